/*
 * Links the result API to PickerMediaActivity; the parameter has no effect on the intent, and the
 * RESULT extra decides the outcome.
 */
package com.obdetix.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.obdetix.activity.PickerMediaActivity;
import com.obdetix.entity.MediaModel;
import com.obdetix.entity.PickerMediaParameter;
import com.obdetix.entity.PickerMediaResult;

import java.util.ArrayList;

/**
 * Opens PickerMediaActivity and reads the picked media back.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        return new Intent(context, PickerMediaActivity.class);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        ArrayList<MediaModel> picked = intent == null ? null : intent.getParcelableArrayListExtra(PickerMediaActivity.RESULT);
        // Pressing back gives RESULT_CANCELED and a null intent, so picked is null, ok is false
        // and an empty list is returned. RESULT_OK with an empty list ends the same way.
        boolean ok = resultCode == Activity.RESULT_OK && picked != null && !picked.isEmpty();
        return new PickerMediaResult(ok, ok ? picked : new ArrayList<>());
    }
}
