/*
 * Shows one SkillModel passed in the Intent under the key MODEL. Its title goes to the top bar,
 * its context text goes to the body, and the banner is shown below. Views come from
 * findCachedView, which memoises findViewById results in viewCache.
 */
package com.obdetix.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.obdetix.R;
import com.obdetix.ViewIds;
import com.obdetix.config.BaseActivity;
import com.obdetix.entity.SkillModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

/**
 * Description: 专业技能
 */
public final class SkillActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_skill;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        SkillModel model = getIntent().getParcelableExtra("MODEL");
        // Without a model the screen shows a toast and closes, and the return keeps the title,
        // text and banner from being set.
        if (model == null) {
            ToastUtils.showShort("数据有误");
            finish();
            return;
        }
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle(model.title);
        TextView tvContext = (TextView) findCachedView(ViewIds.tv_context);
        tvContext.setText(model.context);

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
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null result is stored too but reads back as null, so a missing id is searched again on
        // each call.
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
