/*
 * Interview-tips tab page with two lists built in initData: a horizontal row of video cards from a
 * fixed set and a vertical list of skill entries. Tapping a video starts the player with its title
 * and video address. Tapping a skill opens a detail screen that carries the whole model under the
 * "MODEL" key. Views come from an id-keyed map that onDestroyView clears, and because initData
 * runs once, the lists are set up only once per fragment instance.
 */
package com.obdetix.preview;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.R;
import com.obdetix.ViewIds;
import com.obdetix.activity.SimplePlayer;
import com.obdetix.activity.SkillActivity;
import com.obdetix.entity.SkillModel;
import com.obdetix.config.BaseFragment;
import com.obdetix.util.ResumeData;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class SkillFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_skill;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).setTitle("面试技巧");

        // Both lists need the view, so this relies on initData running after the view exists;
        // before then getCachedView returns null.
        setupVideoList();
        setupSkillList();
    }

    private void setupVideoList(){
        // Uses an anonymous adapter over ResumeData.defaultSkills because video cards need an
        // image load that SkillAdapter does not do.
        final BaseQuickAdapter<SkillModel, BaseViewHolder> adapter = new BaseQuickAdapter<SkillModel, BaseViewHolder>(R.layout.item_video_list, ResumeData.defaultSkills) {
            @Override
            protected void convert(BaseViewHolder holder, SkillModel item) {
                // The 10 dp corner radius is converted to pixels first because RoundedCorners
                // takes pixels. The rounded image is then loaded into the row's image view.
                Glide.with(SkillFragment.this.mContext).load(item.imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10.0F))))
                        .into((ImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_title, item.title);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> source, View itemView, int position) {
                // Reads from the captured adapter instead of the source argument; here both are
                // the same adapter.
                SkillModel video = adapter.getItem(position);
                SimplePlayer.start(getActivity(), video.title, video.videoUrl);
            }
        });

        RecyclerView recycler_view_video = (RecyclerView)this.getCachedView(ViewIds.recycler_view_video);
        recycler_view_video.setAdapter(adapter);
        RecyclerView recycler_view_video_ = (RecyclerView)this.getCachedView(ViewIds.recycler_view_video);
        // Orientation 0 is horizontal in LinearLayoutManager, so the cards scroll sideways.
        recycler_view_video_.setLayoutManager(new LinearLayoutManager(mContext,0,false));
        ((RecyclerView)this.getCachedView(ViewIds.recycler_view_video)).setHasFixedSize(true);

    }

    private void setupSkillList(){
        // Data comes from ResumeData.getSkills, while the video row uses the defaultSkills field.
        final SkillAdapter adapter = new SkillAdapter(R.layout.item_skill_list, ResumeData.getSkills());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> source, View itemView, int position) {
                SkillModel skill = adapter.getItem(position);
                // The model is sent as the single extra keyed "MODEL", so the receiving screen has
                // to read that same key.
                Pair[] params = new Pair[]{TuplesKt.to("MODEL", skill)};
                AnkoInternals.internalStartActivity(SkillFragment.this.requireActivity(), SkillActivity.class, params);
            }
        });

        RecyclerView recycler_view_skill = (RecyclerView)this.getCachedView(ViewIds.recycler_view_skill);
        recycler_view_skill.setAdapter(adapter);
        RecyclerView recycler_view_skill_ = (RecyclerView)this.getCachedView(ViewIds.recycler_view_skill);
        // The one-argument constructor gives a vertical list.
        recycler_view_skill_.setLayoutManager(new LinearLayoutManager(mContext));
        ((RecyclerView)this.getCachedView(ViewIds.recycler_view_skill)).setHasFixedSize(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the lookups so views from the destroyed layout are not handed out after the view
        // is rebuilt.
        clearViewCache();
    }

    /**
     * Maps a view id to the view found for it; created on the first lookup.
     */
    private HashMap viewCache;

    public void clearViewCache() {
        HashMap cache =  this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    // looks a view up once and keeps it until the view is destroyed
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A cached null counts as a miss, so a missing id is searched on every call. With no view
        // yet, null is returned and nothing is cached.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
