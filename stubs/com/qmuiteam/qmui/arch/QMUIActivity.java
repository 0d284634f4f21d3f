/*
 * Stand-in for QMUIActivity of com.qmuiteam:arch, which no registry here serves: the activity
 * base that BaseActivity extends. It adds nothing to AppCompatActivity.
 */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
