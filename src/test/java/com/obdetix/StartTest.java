/*
 * Robolectric tests of the privacy prompt shown by StartActivity. Agreeing must finish the start
 * screen and start LauncherActivity with its three tab pages. The agreement must also be
 * remembered, so a later start skips the prompt and goes straight on. Declining must finish
 * without starting anything. Each click is followed by idling the main looper so the work it posts
 * runs before the checks.
 */
package com.obdetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.obdetix.activity.LauncherActivity;
import com.obdetix.activity.StartActivity;
import com.obdetix.preview.HomeFragment;
import com.obdetix.preview.MineFragment;
import com.obdetix.preview.SkillFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The prompt is found as the most recently shown dialog, cast to the AppCompat AlertDialog.
     */
    private static AlertDialog prompt() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingOpensMainScreenAndIsRemembered() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = prompt();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent StartActivity sent, so the main screen starts as it would after
        // agreeing.
        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The first fragment in the manager is the home page, whose top bar carries the home
        // title.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        QMUITopBarLayout homeBar = main.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.topbar);
        assertEquals("制作简历", homeBar.getTopBar().getTitle().toString());

        ((TextView) main.findViewById(R.id.tab_mine)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the mine tab moves the pager to page 2 and marks the tab selected.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
        // Pages are looked up by the tags FragmentPagerAdapter assigns, android:switcher:<pager
        // id>:<position>; both the skill and mine pages must exist once page 2 is shown.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1") instanceof SkillFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2") instanceof MineFragment);

        // Clears the dialog from the first start, so the null check below sees only dialogs shown
        // by the second start.
        ShadowDialog.reset();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningCloses() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        prompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNotNull(prompt());
    }
}
