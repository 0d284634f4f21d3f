/*
 * Shared cancel action for the exit confirmation dialog: it only dismisses the dialog and leaves
 * the screen open.
 */
package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class ExitCancelListener implements QMUIDialogAction.ActionListener {
    public static final ExitCancelListener INSTANCE = new ExitCancelListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
