package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

import h.y.d.j_2;

/**
 * Stateless shared instance. Closes the dialog and does nothing else.
 */
final class DismissListener implements c.b {
    public static final DismissListener INSTANCE = new DismissListener();

    DismissListener() {
    }

    @Override
    public final void a(b dialog, int i) {
        j_2.e(dialog, "dialog");
        dialog.dismiss();
    }

}
