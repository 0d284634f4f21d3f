package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * A shared stateless listener that only dismisses the dialog it is attached to.
 */
final class CancelListener implements c.b {
    public static final CancelListener INSTANCE = new CancelListener();

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }
}
