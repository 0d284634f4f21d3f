package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

import h.y.d.j_2;

/**
 * Stateless shared instance. Closes the dialog, leaving the activity open.
 */
final class CancelExitListener implements c.b {
    public static final CancelExitListener INSTANCE = new CancelExitListener();

    CancelExitListener() {
    }

    @Override
    public final void a(b dialog, int i) {
        j_2.e(dialog, "dialog");
        dialog.dismiss();
    }

}
