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
 * Opens PickerMediaActivity with a PickerMediaParameter and reads the picked media back.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {
    private int requestCode;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        requestCode = input.getRequestCode();
        return new Intent(context, PickerMediaActivity.class).putExtra(PickerMediaActivity.PARAMETER, input);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        ArrayList<MediaModel> picked = intent == null ? null : intent.getParcelableArrayListExtra(PickerMediaActivity.RESULT);
        boolean ok = resultCode == Activity.RESULT_OK && picked != null && !picked.isEmpty();
        return new PickerMediaResult(requestCode, ok, ok ? picked : new ArrayList<>());
    }
}
