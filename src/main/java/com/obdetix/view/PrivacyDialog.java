/*
 * Reads one boolean from the privacy SharedPreferences file. If it is unset, a non-cancelable
 * dialog shows, and its two buttons report to the listener. Only 同意 writes the flag, so a refusal
 * asks again on the next call.
 */
package com.obdetix.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.obdetix.R;

/**
 * First-start consent to the privacy policy and user agreement. Agreeing is kept in
 * SharedPreferences, so the prompt shows only until the user agrees.
 */
public final class PrivacyDialog {
    private static final String PREFS = "privacy";
    private static final String AGREED = "agreed";

    private PrivacyDialog() {
    }

    /**
     * Shows the prompt and returns true when consent is still missing; returns false at once when
     * the user has already agreed.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Returns before any dialog is built, so the listener is never called for a user who
        // already agreed.
        if (prefs.getBoolean(AGREED, false)) {
            return false;
        }
        // Not cancelable, so back or an outside touch can't close it; the listener always hears
        // one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策和用户协议")
                .setMessage(R.string.privacy_prompt)
                .setCancelable(false)
                .setNegativeButton("不同意", (dialog, which) -> listener.onNegtiveClick())
                .setPositiveButton("同意", (dialog, which) -> {
                    // apply writes to disk in the background, but the flag is already set in
                    // memory before onPositiveClick runs.
                    prefs.edit().putBoolean(AGREED, true).apply();
                    listener.onPositiveClick();
                })
                .show();
        return true;
    }

    public interface OnClickBottomListener {
        void onNegtiveClick();

        void onPositiveClick();
    }
}
