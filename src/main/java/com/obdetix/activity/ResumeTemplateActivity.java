/*
 * Lets the user pick a resume template from a two-column grid of thumbnails, preview its larger
 * image, and confirm the choice. Tapping a cell stores its position in selectedPosition and shows
 * the preview scroll view with the large image at the same index. Confirm posts a message with
 * what 9 on the default EventBus and closes the screen. Back hides an open preview before leaving.
 * Views come from findCachedView, which memoises findViewById results in viewCache.
 */
package com.obdetix.activity;

import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.R;
import com.obdetix.ViewIds;
import com.obdetix.config.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 简历模板
 */
public final class ResumeTemplateActivity extends BaseActivity {
    /**
     * Lazily created map from view id to the view found for it; only findCachedView reads or
     * writes it.
     */
    private HashMap viewCache;
    /**
     * Stays -1 until a grid cell is tapped; after that it holds the index of the last tapped cell,
     * used to pick from daTemplateIds.
     */
    private int selectedPosition = -1;

    /**
     * Large preview images, one per template. Index i here must match index i in xiaoTemplateIds,
     * so both lists keep ten entries in the same order.
     */
    private final ArrayList<Integer> daTemplateIds() {
        return CollectionsKt.arrayListOf(R.mipmap.da01,
                R.mipmap.da02,
                R.mipmap.da03,
                R.mipmap.da04,
                R.mipmap.da05,
                R.mipmap.da06,
                R.mipmap.da07,
                R.mipmap.da08,
                R.mipmap.da09,
                R.mipmap.da10);
    }

    /**
     * Thumbnails shown in the grid, rebuilt as a new list on each call.
     */
    private final ArrayList<Integer> xiaoTemplateIds() {
        return CollectionsKt.arrayListOf(R.mipmap.xiao01,
                R.mipmap.xiao02,
                R.mipmap.xiao03,
                R.mipmap.xiao04,
                R.mipmap.xiao05,
                R.mipmap.xiao06,
                R.mipmap.xiao07,
                R.mipmap.xiao08,
                R.mipmap.xiao09,
                R.mipmap.xiao10);
    }

    private final void initRecyclerView() {
        // The adapter holds the thumbnail list, so a click position is an index into it and,
        // because the lists are aligned, into daTemplateIds as well.
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_resume_template,
                xiaoTemplateIds()) {
            protected void convertItem(BaseViewHolder holder, int resId) {
                holder.setImageResource(R.id.iv_item, resId);
            }

            @Override
            public void convert(BaseViewHolder holder, Integer item) {
                // Unboxes the item first, so convertItem works with a plain resource id.
                convertItem(holder, item.intValue());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int i) {
                selectedPosition = i;
                NestedScrollView svLayout = (NestedScrollView) findCachedView(ViewIds.sv_layout);
                svLayout.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) findCachedView(ViewIds.iv_preview);
                // For example, tapping the third cell gives i = 2, so the preview shows
                // R.mipmap.da03.
                Integer integer = daTemplateIds().get(i);
                imageView.setImageResource(integer);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.recycler_view);
        recyclerView2.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resume_template;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("添加简历模板");
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ResumeTemplateActivity.this.onBackPressed();
            }
        });
        initRecyclerView();
        ((TextView) findCachedView(ViewIds.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Message message = new Message();
                // what 9 marks this event. arg1 is the chosen position and arg2 the resource id of
                // its large image, so the receiver gets both without rebuilding the list.
                message.what = 9;
                message.arg1 = selectedPosition;
                Integer integer = daTemplateIds().get(selectedPosition);
                message.arg2 = integer;
                EventBus.getDefault().post(message);
                finish();
            }
        });
        showBanner((FrameLayout) findCachedView(ViewIds.bannerView));
    }

    /**
     * 按 id 查找视图，并缓存查找结果
     *
     * @param i 视图 id
     * @return 对应的视图，可能为空
     */
    @Override
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A view stored as null reads back as null here, so an id with no view is looked up again
        // on every call.
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void handleBackPressed() {
        NestedScrollView svLayout = (NestedScrollView) findCachedView(ViewIds.sv_layout);
        // When the preview is showing, back only hides it and the activity stays; otherwise the
        // base handling runs.
        if (svLayout.getVisibility() == View.VISIBLE) {
            NestedScrollView svLayout2 = (NestedScrollView) findCachedView(ViewIds.sv_layout);
            svLayout2.setVisibility(View.GONE);
            return;
        }
        super.handleBackPressed();
    }
}
