/*
 * Checks slide panels on a bare CITActivity. pushSlidePanel adds a container fragment to the
 * activity's manager, tagged cit_slide_left_container or cit_slide_right_container. Each container
 * keeps its screens in its own child fragment manager, shown in the frame cit_left_slide_container
 * or cit_right_slide_container. The tests cover the first screen, pushing a panel again, both
 * panels at once, pushes and pops inside a panel, back with the panel open, and width scaling.
 * Each change is followed by idle() so the posted commits run before the asserts.
 */
package com.teldavo.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import teldavo.citnavigationlib.R;

@RunWith(RobolectricTestRunner.class)
public class SlidePanelTest {

    private CITActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CITActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every panel here is 260 wide; the shadow, fade and swipe settings keep their defaults.
     */
    private static CITSlidePanelDetails panel(int type, String layoutName, CITFragment fragment) {
        CITSlidePanelDetails details = new CITSlidePanelDetails();
        details.setSlidePanelType(type);
        details.setLayoutName(layoutName);
        details.setSidePanelFragment(fragment);
        details.setSlideWidth(260);
        return details;
    }

    private static String text(Fragment fragment) {
        return ((TextView) fragment.getView()).getText().toString();
    }

    private FragmentManager leftStack() {
        return activity.getLeftSliderContainer().getChildFragmentManager();
    }

    /**
     * The left panel's top screen is whatever fragment sits in its frame now.
     */
    private Fragment shownInLeft() {
        return leftStack().findFragmentById(R.id.cit_left_slide_container);
    }

    private void pushInsideLeft(String name, boolean shouldCallOnBackPress) {
        // Names the new entry after the panel's current top screen, so this fails with no panel
        // pushed.
        activity.pushInsideSlidePanel(SlidingMenu.LEFT, name, null, null, shownInLeft().getTag(), shouldCallOnBackPress);
        idle();
    }

    @Test
    public void leftPanelShowsItsFirstScreen() {
        CITSlidePanelDetails details = panel(SlidingMenu.LEFT, "screen_one", null);
        activity.pushSlidePanel(details);
        idle();
        CITLeftSlideContainer container = activity.getLeftSliderContainer();
        // The same container is returned by the getter and added to the activity's manager under
        // its tag.
        assertSame(container, activity.getSupportFragmentManager().findFragmentByTag("cit_slide_left_container"));
        Fragment first = shownInLeft();
        assertEquals("screen_one", first.getTag());
        assertEquals("Screen one", text(first));
        assertSame(first, activity.getLeftSideFragment());
        // The details object itself reaches the first screen.
        assertSame(details, ((CITFragment) first).getLeftSlidePanelDetails());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.findViewById(R.id.cit_left_slide_view).getLayoutParams();
        // 260 is scaled by getPercentage and becomes the right margin of the left panel's view.
        assertEquals(activity.getPercentage(260), params.rightMargin);
    }

    @Test
    public void pushSlidePanelAgainReconfiguresTheSameMenu() {
        activity.pushSlidePanel(panel(SlidingMenu.LEFT, "screen_one", null));
        idle();
        SlidingMenu menu = activity.getSlidingMenu();
        CITSlidePanelDetails narrower = panel(SlidingMenu.LEFT, "screen_two", null);
        narrower.setSlideWidth(160);
        // A second push for the same side keeps the SlidingMenu but shows the new first screen and
        // width.
        activity.pushSlidePanel(narrower);
        idle();
        assertSame(menu, activity.getSlidingMenu());
        assertEquals("Screen two", text(shownInLeft()));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.findViewById(R.id.cit_left_slide_view).getLayoutParams();
        assertEquals(activity.getPercentage(160), params.rightMargin);
    }

    @Test
    public void rightPanelShowsItsOwnFragment() {
        CITFragment own = new CITFragment();
        activity.pushSlidePanel(panel(SlidingMenu.RIGHT, "screen_two", own));
        idle();
        CITRightSlideContainer container = activity.getRightSliderContainer();
        assertSame(container, activity.getSupportFragmentManager().findFragmentByTag("cit_slide_right_container"));
        // The caller's own fragment is the one placed, under the layout name as tag, and it shows
        // screen_two's text.
        assertSame(own, container.getChildFragmentManager().findFragmentByTag("screen_two"));
        assertEquals("Screen two", text(own));
        assertSame(own, activity.getRightSideFragment());
        // Only a right panel was pushed, so there is no left container.
        assertNull(activity.getLeftSliderContainer());
    }

    @Test
    public void twoPanelsAtOnce() {
        // Both sides are set up in one call.
        activity.pushSlidePanel(panel(SlidingMenu.LEFT, "screen_one", null), panel(SlidingMenu.RIGHT, "screen_two", null));
        idle();
        assertEquals("Screen one", text(activity.getLeftSideFragment()));
        assertEquals("Screen two", text(activity.getRightSideFragment()));
        // getRightSideFragment is the fragment in the right container's frame.
        assertSame(activity.getRightSideFragment(), activity.getRightSliderContainer().getChildFragmentManager().findFragmentById(R.id.cit_right_slide_container));
    }

    @Test
    public void pushInsideSlidePanelStacksAndReplacesWithThePanelDetails() {
        // With no panel yet, pushing inside one adds nothing to the activity's manager.
        activity.pushInsideSlidePanel(SlidingMenu.LEFT, "screen_two", null, null, null, true);
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("screen_two"));

        CITSlidePanelDetails details = panel(SlidingMenu.LEFT, "screen_one", null);
        activity.pushSlidePanel(details);
        idle();
        pushInsideLeft("screen_two", true);
        // The first screen went in without an entry, so one push gives a count of 1.
        assertEquals(1, leftStack().getBackStackEntryCount());
        assertEquals("Screen two", text(shownInLeft()));
        // Screens pushed inside the panel get the same panel details as its first screen.
        assertSame(details, ((CITFragment) shownInLeft()).getLeftSlidePanelDetails());
        assertSame(shownInLeft(), activity.getLeftSideFragment());

        // false replaces the top screen, so the count stays 1.
        pushInsideLeft("screen_three", false);
        assertEquals(1, leftStack().getBackStackEntryCount());
        assertEquals("screen_three", shownInLeft().getTag());
    }

    @Test
    public void popSlidePanelScreenReturnsToTheFirstScreen() {
        activity.pushSlidePanel(panel(SlidingMenu.LEFT, "screen_one", null));
        idle();
        pushInsideLeft("screen_two", true);
        pushInsideLeft("screen_three", true);
        // Entries are named screen_one and screen_two; popping the one named screen_one along with
        // the one above it clears both, back to the first screen.
        activity.popSlidePanelScreen(SlidingMenu.LEFT, "screen_one");
        idle();
        assertEquals(0, leftStack().getBackStackEntryCount());
        assertEquals("screen_one", shownInLeft().getTag());
        assertSame(shownInLeft(), activity.getLeftSideFragment());
    }

    @Test
    public void backClosesAnOpenPanelBeforePoppingAScreen() {
        // These pushes are not idled one by one; the idle below runs both commits.
        activity.push("screen_one", null, null, null, true);
        activity.push("screen_two", null, null, "screen_one", true);
        activity.pushSlidePanel(panel(SlidingMenu.LEFT, "screen_three", null));
        idle();
        activity.getSlidingMenu().toggle(true);
        assertTrue(activity.getSlidingMenu().isMenuShowing());

        // While the panel is open, back only closes it and both entries stay.
        activity.onBackPressed();
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

        // With the panel closed, back pops one screen.
        activity.onBackPressed();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("screen_one", activity.getSupportFragmentManager().findFragmentById(R.id.cit_activity_framecontent).getTag());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void percentageScalesFromTheBaseWidth() {
        // The test pins getPercentage(260) to 202 at this screen size.
        assertEquals(202, activity.getPercentage(260));
    }
}
