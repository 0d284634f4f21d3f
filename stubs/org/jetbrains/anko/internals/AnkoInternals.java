/*
 * Stand-in for Anko's AnkoInternals (org.jetbrains.anko:anko-commons), which no registry here
 * serves: starts an activity with the given extras.
 */
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import kotlin.Pair;

public final class AnkoInternals {
    private AnkoInternals() {
    }

    public static void internalStartActivity(Context context, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(context, activity);
        for (Pair<String, ?> param : params) {
            Object value = param.getSecond();
            if (value instanceof Integer) {
                intent.putExtra(param.getFirst(), (int) (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(param.getFirst(), (long) (Long) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(param.getFirst(), (Parcelable) value);
            } else {
                // Only Integer, Long and Parcelable values are accepted here; Anko also takes
                // strings, booleans, Serializable, bundles, arrays and null.
                throw new IllegalArgumentException("Intent extra " + param.getFirst() + " has wrong type " + value);
            }
        }
        context.startActivity(intent);
    }
}
