/*
 * Robolectric tests that start the app from its launcher and check where the splash hands on. A
 * first launch shows the guide, whose last page leads to Login, and a second launch skips the
 * guide. A stored user with a phone reaches MainActivity with only its home tab showing.
 */
package com.prilevo.plantpro.ui.splash;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydanix.baselibrary.base.BaseFragment;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.ui.home.HomeFragment;
import com.prilevo.plantpro.ui.login.LoginActivity;
import com.prilevo.plantpro.ui.menu.MainActivity;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app from its launcher: the splash hands on to the guide, Login or Main. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsTheGuideOnceThenLogin() {
        app.launch();
        assertTrue(app.current instanceof GuideActivity);
        // The guide's ViewPager is the first child of the bv_banner view.
        ViewPager pager = (ViewPager) ((ViewGroup) app.view(R.id.bv_banner)).getChildAt(0);
        pager.setCurrentItem(2);
        app.settle();
        // ViewPager children are not kept in page order, so the loop looks for the page whose
        // iv_start is visible and taps that page's root.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.iv_start).getVisibility() == View.VISIBLE) {
                page.findViewById(R.id.rl_root_view).performClick();
            }
        }
        app.follow(LoginActivity.class);

        // The second launch runs in the same test, so it sees the state the first one left.
        app.launch();
        assertTrue("a second launch skips the guide", app.current instanceof LoginActivity);
    }

    @Test
    public void storedUserWithPhoneReachesMainWithItsHomeTab() {
        app.storedUser("1").launch();
        assertTrue(app.current.getClass() + " " + app.texts(), app.current instanceof MainActivity);
        Fragment shown = null;
        // Exactly one BaseFragment may be visible, and it must be the HomeFragment.
        for (Fragment f : ((MainActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && !f.isHidden()) {
                assertNull("one tab is shown", shown);
                shown = f;
            }
        }
        assertTrue(shown instanceof HomeFragment);
    }
}
