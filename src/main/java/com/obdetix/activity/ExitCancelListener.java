package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Shared cancel action for the exit dialog, which dismisses and stays.
 */
final class ExitCancelListener implements c.b {
    public static final ExitCancelListener INSTANCE = new ExitCancelListener();

    @Override
    public final void a(b dialog, int index) {
        dialog.dismiss();
    }
}
