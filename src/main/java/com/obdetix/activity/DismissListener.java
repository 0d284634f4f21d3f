/*
 * Shared stateless dialog action that only dismisses its dialog; the delete confirmation uses it
 * for cancel, so nothing is deleted.
 */
package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissListener implements QMUIDialogAction.ActionListener {
    public static final DismissListener INSTANCE = new DismissListener();

    DismissListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int i) {
        dialog.dismiss();
    }

}
