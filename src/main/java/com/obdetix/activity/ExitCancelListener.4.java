package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Shared stateless instance; cancelling only dismisses and stays on the screen.
 */
final class ExitCancelListener implements QMUIDialogAction.ActionListener {
    static final ExitCancelListener INSTANCE = new ExitCancelListener();

    ExitCancelListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
