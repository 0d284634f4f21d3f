package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Stateless shared listener for the exit prompt's cancel action. Dismissing it keeps the user on
 * this screen.
 */
final class ExitCancelListener
        implements QMUIDialogAction.ActionListener {
    public static final ExitCancelListener INSTANCE;

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    static {
        INSTANCE = new ExitCancelListener();
    }
}
