/*
 * Robolectric tests of the skill and mine tabs of the main screen. Each test obtains the main
 * activity through Ui.main and switches tabs with page. It then opens a row or entry and checks
 * the screen it leads to by its top bar title and texts, along with toasts and whether screens
 * finish.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.activity.AboutUsActivity;
import com.obdetix.activity.FeedbackActivity;
import com.obdetix.activity.LauncherActivity;
import com.obdetix.activity.PrivacyActivity;
import com.obdetix.activity.SimplePlayer;
import com.obdetix.activity.SkillActivity;
import com.obdetix.util.ResumeData;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SkillsAndMineTest {

    /**
     * Clicks the tab for position (0 home, 1 skill, 2 mine) and idles. It then finds the page by
     * the tag FragmentPagerAdapter gives it, for example android:switcher:<pager id>:2 for the
     * mine tab, and looks up id in that page's view; requireView throws if the page has no view
     * yet.
     */
    private static View page(LauncherActivity main, int position, int id) {
        main.findViewById(new int[]{R.id.tab_home, R.id.tab_skill, R.id.tab_mine}[position]).performClick();
        Ui.idle();
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return page.requireView().findViewById(id);
    }

    private static String title(Activity activity, int id) {
        return ((QMUITopBarLayout) activity.findViewById(id)).getTopBar().getTitle().toString();
    }

    @Test
    public void videoOpensThePlayer() {
        LauncherActivity main = Ui.main();
        RecyclerView videos = (RecyclerView) page(main, 1, R.id.recycler_view_video);
        // The video list shows exactly ResumeData.defaultSkills, while the skill list in the next
        // test is checked against getSkills.
        assertEquals(ResumeData.defaultSkills.size(), videos.getAdapter().getItemCount());
        assertEquals("如何提高面试技巧", Ui.text(Ui.row(videos, 1), R.id.tv_title));
        Ui.row(videos, 1).performClick();
        Ui.idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The controller is kept so the player can be paused, stopped and destroyed at the end.
        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        SimplePlayer player = controller.get();
        assertEquals("如何提高面试技巧", title(player, R.id.topbar));
        NiceVideoPlayer video = player.findViewById(R.id.video_player);
        assertTrue(video.isPlaying());

        // With the player full screen, the first back press only leaves full screen and keeps the
        // activity; the second finishes it.
        video.enterFullScreen();
        player.onBackPressed();
        assertFalse(video.isFullScreen());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // Playback must have stopped once the activity has gone through pause, stop and destroy.
        controller.pause().stop().destroy();
        assertFalse(video.isPlaying());
    }

    @Test
    public void articleOpensFromTheSkillList() {
        LauncherActivity main = Ui.main();
        RecyclerView skills = (RecyclerView) page(main, 1, R.id.recycler_view_skill);
        assertEquals(ResumeData.getSkills().size(), skills.getAdapter().getItemCount());
        assertEquals("如何做好自我介绍", Ui.text(Ui.row(skills, 1), R.id.tv_title));
        SkillActivity article = Ui.open(main, Ui.row(skills, 1));
        assertEquals("如何做好自我介绍", title(article, R.id.topbar));
        assertTrue(Ui.text(article, R.id.tv_context).startsWith("自我介绍不是背简历"));

        // Built without extras, so no article reaches it: it must toast an error and finish
        // itself.
        SkillActivity empty = Robolectric.buildActivity(SkillActivity.class).setup().get();
        assertEquals("数据有误", Ui.toast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void feedbackThanksAndCloses() {
        LauncherActivity main = Ui.main();
        FeedbackActivity feedback = Ui.open(main, page(main, 2, R.id.feedback));
        // Submitting with nothing entered still thanks the user and closes.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("谢谢您的宝贵建议~", Ui.toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        LauncherActivity main = Ui.main();
        AboutUsActivity about = Ui.open(main, page(main, 2, R.id.about_us));
        assertEquals("简历制作", Ui.text(about, R.id.tv_name));
        assertEquals("版本号：1.0", Ui.text(about, R.id.tv_version));
    }

    @Test
    public void privacyPolicyAndUserAgreement() {
        LauncherActivity main = Ui.main();
        PrivacyActivity policy = Ui.open(main, page(main, 2, R.id.privacy_policy));
        assertEquals("隐私政策", title(policy, R.id.topbar));
        assertTrue(Ui.text(policy, R.id.tv_context).contains("只保存在本机"));
        // Both entries open the same PrivacyActivity class, which must show a different title and
        // text for each entry.
        PrivacyActivity agreement = Ui.open(main, page(main, 2, R.id.user_agreement));
        assertEquals("用户协议", title(agreement, R.id.topbar));
        assertTrue(Ui.text(agreement, R.id.tv_context).startsWith("用户协议"));
    }
}
