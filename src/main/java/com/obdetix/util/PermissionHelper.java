/*
 * Checks each requested permission and skips the granted ones. If all-files access is missing, the
 * user is sent to its settings page and the method stops without running the callback. Any other
 * missing permission is requested, together with the rest, through a one-off launcher. The
 * callback runs only when every answer is a grant, and a refusal runs nothing.
 */
package com.obdetix.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * Runs an action once the given runtime permissions are granted, asking for the missing ones
 * first. All-files access is no runtime permission: it is given on the system's settings page,
 * which returns to the activity with request code 1025.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void requestPermission(ComponentActivity activity, PermissionCallback callback, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                continue;
            }
            if (isAllFilesAccess(permission)) {
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())), 1025);
                return;
            }
            granted = false;
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        // A one-element array lets the result lambda reach its own launcher, so the launcher can
        // unregister itself.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // System.nanoTime makes the key unique per request, so repeated calls don't share a
        // registration.
        launcher[0] = activity.getActivityResultRegistry().register("permission" + System.nanoTime(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    // An empty map, as when the request is cancelled, counts as refusal; for
                    // example, one true answer and one false answer run nothing.
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        callback.onGranted();
                    }
                });
        launcher[0].launch(permissions);
    }

    public static boolean isGranted(Context context, String permission) {
        if (isAllFilesAccess(permission)) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Before Android 11 (API R), MANAGE_EXTERNAL_STORAGE is checked and requested like any other
     * runtime permission.
     */
    private static boolean isAllFilesAccess(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission);
    }

    public interface PermissionCallback {
        void onGranted();
    }
}
