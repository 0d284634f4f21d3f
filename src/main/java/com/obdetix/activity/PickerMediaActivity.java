/*
 * Asks for the image-read permission, then fills a four-column grid with every image path in the
 * MediaStore, newest first. The adapter exists only after the permission callback, so 确定 checks
 * both the adapter and the selection. A selection goes back under RESULT as a parcelable list,
 * which PickerMediaContract reads.
 */
package com.obdetix.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.obdetix.R;
import com.obdetix.ViewIds;
import com.obdetix.adapter.MediaPickerAdapter;
import com.obdetix.config.BaseActivity;
import com.obdetix.entity.MediaModel;
import com.obdetix.util.PermissionHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

/**
 * Lists the device's images, newest first, for picking one; 确定 returns it to the caller.
 */
public final class PickerMediaActivity extends BaseActivity {
    /**
     * Extra key shared with PickerMediaContract.parseResult.
     */
    public static final String RESULT = "RESULT";

    private MediaPickerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picker_media;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(ViewIds.topbar);
        topBar.setTitle("选择图片");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("确定", R.id.top_bar_right_text).setOnClickListener(v -> {
            if (adapter == null || adapter.getSelectedItems().isEmpty()) {
                ToastUtils.showShort("请选择图片");
                return;
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT, adapter.getSelectedItems()));
            finish();
        });
        // From API 33, image access is covered by READ_MEDIA_IMAGES; older versions need
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        // If the user refuses, this callback never runs: no grid appears, and 确定 keeps showing
        // 请选择图片.
        PermissionHelper.requestPermission(this, () -> {
            adapter = new MediaPickerAdapter(loadImages(), 1);
            RecyclerView recyclerView = findViewById(ViewIds.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            recyclerView.setAdapter(adapter);
        }, permission);
    }

    /**
     * Reads only the DATA column, sorted by DATE_ADDED descending, and turns each row into an
     * image MediaModel with flag 0 and no duration. A null cursor gives an empty list, and
     * try-with-resources closes a non-null one.
     */
    private ArrayList<MediaModel> loadImages() {
        ArrayList<MediaModel> images = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(new MediaModel(cursor.getString(0), 0, null));
            }
        }
        return images;
    }
}
