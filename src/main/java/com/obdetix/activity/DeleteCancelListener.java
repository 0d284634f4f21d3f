/*
 * Stateless shared dialog action that only dismisses its dialog; EducationBackgroundActivity uses
 * the single INSTANCE as the cancel button of its delete prompt.
 */
package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DeleteCancelListener
        implements QMUIDialogAction.ActionListener {

    public static final DeleteCancelListener INSTANCE;

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    static {
        INSTANCE = new DeleteCancelListener();
    }
}
