/*
 * Shared stateless dialog action that only dismisses its dialog, so choosing cancel on the
 * unsaved-changes prompt keeps the user on the screen.
 */
package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class CancelExitListener implements QMUIDialogAction.ActionListener {
    public static final CancelExitListener INSTANCE = new CancelExitListener();

    CancelExitListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int i) {
        dialog.dismiss();
    }

}
