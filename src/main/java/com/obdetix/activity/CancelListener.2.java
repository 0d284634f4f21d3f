package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * One shared stateless instance; it only dismisses the dialog.
 */
final class CancelListener implements QMUIDialogAction.ActionListener {
    static final CancelListener INSTANCE = new CancelListener();

    CancelListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
