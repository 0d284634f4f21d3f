package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless shared instance; it only closes the delete prompt.
 */
final class DeleteCancelListener implements c.b {
  static final DeleteCancelListener INSTANCE = new DeleteCancelListener();

  private DeleteCancelListener() {
  }

  @Override
  public final void a(b dialog, int index) {
    dialog.dismiss();
  }
}
