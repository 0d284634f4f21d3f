/*
 * Shared dialog action listener that only dismisses the dialog it is attached to, reused as one
 * instance.
 */
package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class CancelListener implements QMUIDialogAction.ActionListener {
    public static final CancelListener INSTANCE = new CancelListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
