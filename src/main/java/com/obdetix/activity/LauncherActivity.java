/*
 * Builds the three-page main screen: a ViewPager over the home, skill and mine fragments, plus
 * three text tabs tied to pages by index. A tab click jumps straight to its page. Every page
 * change, whether from a tap or a swipe, moves the selected state to the matching tab.
 */
package com.obdetix.activity;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obdetix.R;
import com.obdetix.ViewIds;
import com.obdetix.adapter.TabPagerAdapter;
import com.obdetix.config.BaseActivity;
import com.obdetix.config.BaseFragment;
import com.obdetix.preview.HomeFragment;
import com.obdetix.preview.MineFragment;
import com.obdetix.preview.SkillFragment;

import java.util.ArrayList;

/**
 * 主界面：制作简历、面试技巧、我的三页，底部标签切换
 */
public final class LauncherActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        // List order sets page order, and tabs[] below must follow it: index 0 home, 1 skill, 2
        // mine.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new SkillFragment());
        fragments.add(new MineFragment());
        ViewPager viewPager = findViewById(ViewIds.view_pager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // Every page stays alive, so Home keeps receiving the editors' events.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        TextView[] tabs = {findViewById(ViewIds.tab_home), findViewById(ViewIds.tab_skill), findViewById(ViewIds.tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            // A per-iteration copy is needed because the lambda can only capture an effectively
            // final value; false skips the scroll animation.
            final int page = i;
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(page, false));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i].setSelected(i == position);
                }
            }
        });
        // onPageSelected doesn't fire for the page shown at start, so tab 0 is marked by hand.
        tabs[0].setSelected(true);
    }
}
