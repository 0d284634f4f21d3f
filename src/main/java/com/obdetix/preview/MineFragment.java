/*
 * Profile tab page. Once its view exists, initData sets the top bar title and wires four buttons
 * to this fragment. onClick matches the tapped view against the same cached lookups to open the
 * feedback, about, privacy policy or user agreement screen. Views are found through an id-keyed
 * map that onDestroyView empties, so a rebuilt layout is looked up again.
 */
package com.obdetix.preview;

import android.view.View;

import com.obdetix.R;
import com.obdetix.ViewIds;
import com.obdetix.activity.AboutUsActivity;
import com.obdetix.activity.FeedbackActivity;
import com.obdetix.activity.PrivacyActivity;
import com.obdetix.config.BaseFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

import kotlin.Pair;

public final class MineFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Every view here comes from getCachedView, which returns null while the fragment has no view,
     * so this code depends on running after the view is created.
     */
    @Override
    protected void initData() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topbar)).setTitle("我的");

        ((QMUIAlphaImageButton)getCachedView(ViewIds.feedback)).setOnClickListener(this);
        ((QMUIAlphaImageButton)getCachedView(ViewIds.about_us)).setOnClickListener(this);

        ((QMUIAlphaImageButton)getCachedView(ViewIds.privacy_policy)).setOnClickListener(this);
        ((QMUIAlphaImageButton)getCachedView(ViewIds.user_agreement)).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed layout's views so the next lookup searches the new
        // view.
        clearViewCache();
    }

    /**
     * Maps a view id to the view found for it; created lazily on the first lookup.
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
        // A cached null counts as a miss, so an id absent from the layout is searched again on
        // every call.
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

    @Override
    public void onClick(View view) {
        // Compares by identity against the cached instances, which are the same objects that got
        // the listener in initData.
        if(view == getCachedView(ViewIds.feedback)){
            AnkoInternals.internalStartActivity(
                    requireActivity(), FeedbackActivity.class, new Pair[0]
            );
        } else if(view == getCachedView(ViewIds.about_us)){
            AnkoInternals.internalStartActivity(
                    requireActivity(), AboutUsActivity.class, new Pair[0]
            );
        }else if(view == getCachedView(ViewIds.privacy_policy)){
            // The second argument picks the page: 0 for the privacy policy button and 1 for the
            // user agreement button.
            PrivacyActivity.Companion.start(getContext(),0);
        }else if(view == getCachedView(ViewIds.user_agreement)){
            PrivacyActivity.Companion.start(getContext(),1);
        }
    }
}
