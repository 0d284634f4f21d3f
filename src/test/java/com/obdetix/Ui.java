package com.obdetix;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.activity.LauncherActivity;
import com.obdetix.preview.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Drives screens the way a user does: taps, typing, wheel pickers. */
final class Ui {
    private Ui() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LauncherActivity main() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    static HomeFragment home(FragmentActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    static View homeView(FragmentActivity main, int id) {
        return home(main).requireView().findViewById(id);
    }

    /** Runs the main thread until the condition holds, for work that other threads finish. */
    static void await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the view and starts, as the system would, the activity that the tap asked for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, View tapped) {
        tapped.performClick();
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void tapRow(Activity activity, int recyclerId, int position) {
        row(activity.findViewById(recyclerId), position).performClick();
        idle();
    }

    /** The row's view, with the list laid out tall enough to hold every row. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View homeRow(FragmentActivity main, int recyclerId, int position) {
        return row((RecyclerView) homeView(main, recyclerId), position);
    }

    /** Types into the shared input panel and taps its confirm button. */
    static void type(Activity activity, int editId, int confirmId, String text) {
        ((EditText) activity.findViewById(editId)).setText(text);
        activity.findViewById(confirmId).performClick();
        idle();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** Sets the picker dialog's wheels in order, then taps its 确定. */
    static void pick(int... values) {
        Dialog dialog = dialog();
        List<View> views = all(dialog.getWindow().getDecorView());
        int wheel = 0;
        for (View view : views) {
            if (view instanceof NumberPicker && wheel < values.length) {
                ((NumberPicker) view).setValue(values[wheel++]);
            }
        }
        tapText(dialog, "确定");
    }

    static void tapText(Dialog dialog, String text) {
        for (View view : all(dialog.getWindow().getDecorView())) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The latest toast's text; utilcode's toasts carry it in their own view. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        for (View view : all(toast.getView())) {
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }
}
