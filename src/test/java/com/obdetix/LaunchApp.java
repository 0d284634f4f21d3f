/*
 * Starts the app the way a phone launcher does and prints what each screen shows. launch resolves
 * the package's launcher activity, builds it through its full startup lifecycle and prints its
 * visible texts. If a dialog is showing, it prints that dialog, taps its positive button and idles
 * the main looper so the click's posted work runs. Any activity the first one started is then
 * built from that intent and printed.
 */
package com.obdetix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: the README's start command. It starts the app from its launcher intent, as a phone
 * does, prints the texts on screen, agrees to the privacy prompt and prints the screen that
 * follows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher match; get(0) throws if the package declares none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(activityClass(info.activityInfo.name), launcher).setup().get();
        print(activity.getLocalClassName(), activity.getWindow().getDecorView());
        // Only the most recent dialog is checked; with none, or a dismissed one, the prompt steps
        // are skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog", dialog.getWindow().getDecorView());
            System.out.println("-> tap 同意");
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when the first activity started nothing, in which case only its own screen is
        // printed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            Activity shown = Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next).setup().get();
            // Runs work posted during setup before the texts are read.
            shadowOf(Looper.getMainLooper()).idle();
            print(shown.getLocalClassName(), shown.getWindow().getDecorView());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View root) {
        for (View view : Ui.all(root)) {
            // the top bar's title view measures no width here, so its bar decides whether it shows
            View measured = view instanceof QMUIQQFaceView ? (View) view.getParent() : view;
            // Skips views hidden themselves or through an ancestor, and views with no visible area
            // on screen.
            if (!view.isShown() || !measured.getGlobalVisibleRect(new Rect())) {
                continue;
            }
            // QMUIQQFaceView is not read as a TextView, so it is handled separately; other view
            // types yield null and print nothing, as do empty texts.
            CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                    : view instanceof QMUIQQFaceView ? ((QMUIQQFaceView) view).getText() : null;
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
    }
}
