/*
 * Checks tab bars on a CITActivity subclass that records the name passed to onTabChanged. It
 * covers the tab widget and its three kinds of button, opening on the default tab, switching tabs,
 * and pushes and pops inside a tab. It also covers the root changes made by popRootViewController
 * and changeRootViewController, on the showing tab and on a hidden one. Each tab keeps its screens
 * in its own child fragment manager, found through its TabSpecDetails and shown in the frame
 * cit_tab_container. The helpers idle the main looper after each change so posted fragment commits
 * have run before the asserts.
 */
package com.teldavo.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import teldavo.citnavigationlib.R;

@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

    /**
     * Keeps the last name passed to onTabChanged for the switching test.
     */
    public static class TabActivity extends CITActivity {
        String changedTab;

        @Override
        public void onTabChanged(String tabName) {
            changedTab = tabName;
        }
    }

    private TabActivity activity;
    private TextView customButton;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        // A plain view given to the third tab as its button; the widget test checks the widget
        // holds this very view.
        customButton = new TextView(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Three tabs: a label, an icon and a custom button, on screen_one, screen_two, screen_three. */
    private CITTabBarDetails pushTabBar(int alignment, int defaultSelectedTab) {
        return pushTabBar(alignment, defaultSelectedTab, false);
    }

    /**
     * Divider and strip background are set so the widget test can find them. With true the tab bar
     * gets its own entry on the activity's back stack, and with false it gets none.
     */
    private CITTabBarDetails pushTabBar(int alignment, int defaultSelectedTab, boolean shouldCallOnBackPress) {
        CITTabBarDetails details = new CITTabBarDetails();
        details.setTabBarAlignment(alignment);
        details.setDefaultSelectedTab(defaultSelectedTab);
        details.setTabsFitToWidth(true);
        details.setTabDivider(new ColorDrawable(0xFF90A4AE));
        details.setTabBarStripBackground(new ColorDrawable(0xFF37474F));
        String[] names = {"screen_one", "screen_two", "screen_three"};
        for (String name : names) {
            TabSpecDetails tab = new TabSpecDetails();
            tab.setLayoutName(name);
            details.getListTabSpecDetails().add(tab);
        }
        details.getListTabSpecDetails().get(0).setTabBarText(R.string.tab_one);
        details.getListTabSpecDetails().get(1).setTabButtonSelector(R.drawable.tab_icon);
        details.getListTabSpecDetails().get(2).setTabButtonView(customButton);
        activity.pushTabBar(details, null, shouldCallOnBackPress);
        idle();
        return details;
    }

    private void selectTab(int index) {
        activity.getTabHost().setCurrentTab(index);
        idle();
    }

    private FragmentManager tabStack(int index) {
        // A tab's stack is the child fragment manager stored on its TabSpecDetails.
        return activity.getListTabSpec().get(index).getChildFragmentManager();
    }

    private Fragment shownInTab(int index) {
        return tabStack(index).findFragmentById(R.id.cit_tab_container);
    }

    private void pushInsideTab(String name, boolean shouldCallOnBackPress) {
        // Names the new entry after the current screen, the top of the showing tab.
        activity.pushInsideTab(name, null, null, activity.getCurrentFragment().getTag(), shouldCallOnBackPress);
        idle();
    }

    @Test
    public void bottomTabBarShowsFirstTabRootWithItsButtons() {
        pushTabBar(0, 0);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("bottom_tabbar"));
        TabWidget tabs = activity.getTabHost().getTabWidget();
        assertEquals(3, tabs.getTabCount());
        // tabsFitToWidth true makes the widget fill the width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, tabs.getLayoutParams().width);
        assertNotNull(tabs.getDividerDrawable());
        // The strip background is set on the widget's parent view.
        assertNotNull(((View) tabs.getParent()).getBackground());
        TextView label = (TextView) tabs.getChildTabViewAt(0).findViewById(android.R.id.title);
        assertEquals("Tab one", label.getText().toString());
        assertNotNull(tabs.getChildTabViewAt(1).findViewById(android.R.id.icon));
        // The custom view is used as the button as it is.
        assertSame(customButton, tabs.getChildTabViewAt(2));

        Fragment root = shownInTab(0);
        assertEquals("screen_one", root.getTag());
        assertEquals("Screen one", ((TextView) root.getView()).getText().toString());
        assertSame(root, activity.getCurrentFragment());
        // Tab roots get the screen type cit-tab-content, where push gives cit-normal-content.
        assertEquals("cit-tab-content", ((CITFragment) root).getFragmentScreenType());
    }

    @Test
    public void topTabBarOpensOnTheDefaultTab() {
        // Alignment 1 with default tab 1 gives a top bar opening on the second tab.
        pushTabBar(1, 1);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("top_tabbar"));
        assertEquals(1, activity.getTabHost().getCurrentTab());
        assertEquals("screen_two", activity.getCurrentFragment().getTag());
    }

    @Test
    public void switchingTabsShowsThatTabAndReportsItsName() {
        pushTabBar(0, 0);
        selectTab(2);
        // The reported name is the tab's layout name.
        assertEquals("screen_three", activity.changedTab);
        assertSame(shownInTab(2), activity.getCurrentFragment());
        assertEquals("Screen three", ((TextView) activity.getCurrentFragment().getView()).getText().toString());
    }

    @Test
    public void pushInsideTabStacksReplacesAndBackPopsTheTabFirst() {
        // With no tab bar yet, pushing inside a tab adds nothing.
        activity.pushInsideTab("screen_two", null, null, null, true);
        idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("screen_two"));

        pushTabBar(0, 0);
        pushInsideTab("screen_two", true);
        assertEquals(1, tabStack(0).getBackStackEntryCount());
        assertEquals("screen_two", shownInTab(0).getTag());
        pushInsideTab("screen_three", false);
        // false replaces the tab's top screen, so the count stays 1.
        assertEquals(1, tabStack(0).getBackStackEntryCount());
        assertEquals("screen_three", shownInTab(0).getTag());

        // Back pops inside the current tab first, back to its root.
        activity.onBackPressed();
        assertEquals(0, tabStack(0).getBackStackEntryCount());
        assertEquals("screen_one", shownInTab(0).getTag());
        assertFalse(activity.isFinishing());

        // The tab bar went in without a back-stack entry, so back now finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushInsideTabButPopIfLoadedReturnsToScreenInTheTab() {
        pushTabBar(0, 0);
        pushInsideTab("screen_two", true);
        pushInsideTab("screen_three", true);
        // screen_two is loaded in the tab, so this pops back to it. The entries were named
        // screen_one and screen_two, and 1 is left.
        activity.pushInsideTabButPopIfLoaded("screen_two", null, null, "screen_three", true, true);
        idle();
        assertEquals(1, tabStack(0).getBackStackEntryCount());
        assertEquals("screen_two", shownInTab(0).getTag());
    }

    @Test
    public void popRootViewControllerClearsShowingTabAtOnceAndOtherTabWhenShown() {
        pushTabBar(0, 0);
        pushInsideTab("screen_two", true);
        // Tab 0 is showing, so its stack is cleared at once, with no idle before the assert.
        activity.popRootViewController(0);
        assertEquals(0, tabStack(0).getBackStackEntryCount());

        selectTab(1);
        pushInsideTab("screen_three", true);
        selectTab(0);
        // Tab 1 is hidden, so the pop waits until it is shown next; then only its root screen_two
        // remains.
        activity.popRootViewController(1);
        selectTab(1);
        assertEquals(0, tabStack(1).getBackStackEntryCount());
        assertEquals("screen_two", shownInTab(1).getTag());

        // The request is consumed: a screen pushed afterwards survives leaving the tab.
        pushInsideTab("screen_three", true);
        selectTab(0);
        selectTab(1);
        assertEquals("screen_three", shownInTab(1).getTag());
    }

    @Test
    public void popRootViewControllerOnAnEmptyTabLeavesTheActivityStack() {
        activity.push("screen_three", null, null, null, true);
        pushTabBar(0, 0, true);
        // Tab 0 has nothing pushed inside it, so nothing is popped: the 2 activity entries,
        // screen_three and the tab bar, both stay.
        activity.popRootViewController(0);
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("bottom_tabbar"));
    }

    @Test
    public void changeRootViewControllerSwapsShowingTabAtOnceAndOtherTabWhenShown() {
        pushTabBar(0, 0);
        pushInsideTab("screen_two", true);
        // On the showing tab the root is swapped at once and the screen pushed inside it is
        // cleared.
        activity.changeRootViewController(0, null, "screen_three");
        idle();
        assertEquals(0, tabStack(0).getBackStackEntryCount());
        assertEquals("screen_three", shownInTab(0).getTag());

        selectTab(1);
        selectTab(0);
        // Tab 1 is hidden, so the swap waits until the tab is shown.
        activity.changeRootViewController(1, null, "screen_one");
        selectTab(1);
        assertEquals("screen_one", shownInTab(1).getTag());
        // The new root's text shows it was built from the screen_one layout.
        assertEquals("Screen one", ((TextView) shownInTab(1).getView()).getText().toString());
    }
}
