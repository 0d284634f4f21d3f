package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * One shared, stateless listener that only closes the dialog, leaving the screen open.
 */
final class DismissListener implements c.b {
    public static final DismissListener INSTANCE;

    static {
        DismissListener instance = new DismissListener();
        INSTANCE = instance;
    }

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }
}
