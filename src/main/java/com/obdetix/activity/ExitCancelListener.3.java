package com.obdetix.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless shared instance; it closes the prompt and keeps the screen open.
 */
final class ExitCancelListener implements c.b {
  static final ExitCancelListener INSTANCE = new ExitCancelListener();

  private ExitCancelListener() {
  }

  @Override
  public final void a(b dialog, int index) {
    dialog.dismiss();
  }
}
