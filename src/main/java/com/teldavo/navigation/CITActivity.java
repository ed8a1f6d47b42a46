/*
 * Runs a single-activity navigation layer: a white root frame holds plain screens and the tab bar,
 * a lazily created SlidingMenu holds left and right panel containers, and each tab keeps its own
 * child back stack. The push methods fill an argument bundle with "layout_name" and
 * "cit-screen-type", replace a container, and then either add a back-stack entry named
 * previousFragmentTag or swap out the top entry in place. pop, popBackStack and pushInsideTab act
 * on the manager that getFragmentManagerCIT returns. That choice depends on the fragment
 * registered through setCurrentFragment, so until a tab-content fragment is registered the
 * activity's own manager is used. Back first closes an open side panel, then pops inside the
 * current tab, then pops the activity stack, and finishes the activity at its last entry.
 * pushTabBar supplies the tab state (tabBarDetails, listTabSpec), and the tab-root methods return
 * early without it.
 */
package com.teldavo.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import teldavo.citnavigationlib.R;

import java.util.ArrayList;

public class CITActivity extends AppCompatActivity implements INavigationCIT {

    /**
     * Set from outside through setTabHost. Its current tab index picks the listTabSpec entry whose
     * child manager tab navigation uses, and a null host makes the tab methods return early.
     */
    private FragmentTabHost fragmentTabHost;
    /**
     * The fragment last passed to setCurrentFragment. Its screen type, read through
     * IFragmentDetails, decides whether navigation targets the current tab's manager or the
     * activity's. A null value leads to the activity's manager.
     */
    private Fragment currentFragment;
    private Fragment rightSideFragment;
    private Fragment leftSideFragment;
    /**
     * Tab specs indexed like the tab host's tabs. The list is taken from the tab bar details in
     * pushTabBar, and a single index can be replaced through updateTabChildTabManager.
     */
    private ArrayList<TabSpecDetails> listTabSpec;
    /**
     * Holds the manager last chosen by getFragmentManagerCIT or set through setFragmentManagerCIT.
     */
    private FragmentManager tabFragmentManager;
    /**
     * Created on the first pushSlidePanel call and reused by later calls, which overwrite its
     * settings instead of building a new menu.
     */
    private SlidingMenu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundColor(Color.WHITE);
        // push and pushTabBar place their fragments in this frame by this id.
        frameLayout.setId(R.id.cit_activity_framecontent);
        setContentView(frameLayout);
    }

    /**
     * Reference width that slide widths are measured against. The field is not final, so assigning
     * it rescales every offset getPercentage computes afterwards.
     */
    public static int BASE_WIDTH = 320;

    /**
     * Turns a slide width measured against BASE_WIDTH into a pixel behind offset for SlidingMenu.
     * The width is subtracted from BASE_WIDTH and the remainder is scaled to the screen width. For
     * a width of 260 on a 1080-pixel screen: 320 - 260 = 60, then 1080 * 60 / 320 = 202 after
     * integer division. A width above BASE_WIDTH gives a negative result.
     */
    public int getPercentage(int value) {

        value = BASE_WIDTH - value;
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = 0;
        // Display.getSize exists only from API 13, so older devices fall back to the deprecated
        // getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        } else {
            screenWidth = display.getWidth();
        }

        // Multiplying before dividing keeps integer precision, since 60 / 320 alone would round
        // down to 0.
        return screenWidth * value / BASE_WIDTH;
    }

    public void pushSlidePanel(CITSlidePanelDetails citSlidePanelDetails) {
        if(menu==null)
            menu = new SlidingMenu(this);

        // Touch mode, shadow, offset and fade are reapplied on every call, so a second call
        // retunes the shared menu.
        menu.setTouchModeAbove(citSlidePanelDetails.isSwipeEnable() ? SlidingMenu.TOUCHMODE_FULLSCREEN : SlidingMenu.TOUCHMODE_NONE);
        menu.setFadeEnabled(true);
        menu.setShadowWidth(citSlidePanelDetails.getShadowWidth());
        menu.setShadowDrawable(citSlidePanelDetails.getShadowDrawable());
        menu.setBehindOffset(getPercentage(citSlidePanelDetails.getSlideWidth()));
        menu.setFadeDegree(citSlidePanelDetails.getFadeDegree());
        // A reused menu is attached already and can't be attached again.
        if (menu.getParent() == null)
            menu.attachToActivity(this, citSlidePanelDetails.isSlideWithActionBar() ? SlidingMenu.SLIDING_WINDOW : SlidingMenu.SLIDING_CONTENT);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundColor(Color.WHITE);
        // The two side checks are separate ifs. A panel type that is neither LEFT nor RIGHT sets
        // no menu view and commits no container.
        if(citSlidePanelDetails.getSlidePanelType()==SlidingMenu.LEFT) {
            frameLayout.setId(R.id.cit_left_slide_view);
            menu.setMode(SlidingMenu.LEFT);
            menu.setMenu(frameLayout);
            Bundle bundleLeftSide = new Bundle();
            bundleLeftSide.putString("cit-screen-type", "left-slide-content");
            bundleLeftSide.putString("layout_name", citSlidePanelDetails.getLayoutName());
            CITLeftSlideContainer citLeftSlideContainer=new CITLeftSlideContainer();
            citLeftSlideContainer.setCustomLeftSlideFragment(citSlidePanelDetails.getSidePanelFragment());
            citLeftSlideContainer.setLeftSlidePanelDetails(citSlidePanelDetails);
            citLeftSlideContainer.setArguments(bundleLeftSide);
            // The tag cit_slide_left_container is how popSlidePanelScreen, pushInsideSlidePanel
            // and getLeftSliderContainer find this container later. replace removes any container
            // that an earlier call put in the same view.
            getSupportFragmentManager().beginTransaction().replace(R.id.cit_left_slide_view, citLeftSlideContainer, "cit_slide_left_container").commit();

        }if(citSlidePanelDetails.getSlidePanelType()==SlidingMenu.RIGHT) {
            frameLayout.setId(R.id.cit_right_slide_view);
            menu.setMode(SlidingMenu.RIGHT);
            menu.setMenu(frameLayout);
            Bundle bundleRightSide = new Bundle();
            bundleRightSide.putString("cit-screen-type", "right-slide-content");
            bundleRightSide.putString("layout_name", citSlidePanelDetails.getLayoutName());
            CITRightSlideContainer citRightSlideContainer=new CITRightSlideContainer();
            citRightSlideContainer.setCustomRightSlideFragment(citSlidePanelDetails.getSidePanelFragment());
            citRightSlideContainer.setRightSlidePanelDetails(citSlidePanelDetails);
            citRightSlideContainer.setArguments(bundleRightSide);
            // Tagged cit_slide_right_container for the same lookups on the right side.
            getSupportFragmentManager().beginTransaction().replace(R.id.cit_right_slide_view, citRightSlideContainer, "cit_slide_right_container").commit();

        }

    }

    /**
     * Only the left details set swipe, shadow, offset, fade degree and attach style for the whole
     * menu. The right details supply just the layout name, the panel fragment and the details
     * handed to the right container.
     */
    public void pushSlidePanel(CITSlidePanelDetails leftSlidePanelDetails, CITSlidePanelDetails rightSlidePanelDetails) {
        if(menu==null)
            menu = new SlidingMenu(this);

        menu.setTouchModeAbove(leftSlidePanelDetails.isSwipeEnable() ? SlidingMenu.TOUCHMODE_FULLSCREEN : SlidingMenu.TOUCHMODE_NONE);
        menu.setShadowWidth(leftSlidePanelDetails.getShadowWidth());
        menu.setShadowDrawable(leftSlidePanelDetails.getShadowDrawable());
        menu.setBehindOffset(getPercentage(leftSlidePanelDetails.getSlideWidth()));
        menu.setFadeDegree(leftSlidePanelDetails.getFadeDegree());
        if (menu.getParent() == null)
            menu.attachToActivity(this, leftSlidePanelDetails.isSlideWithActionBar() ? SlidingMenu.SLIDING_WINDOW : SlidingMenu.SLIDING_CONTENT);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundColor(Color.WHITE);
        frameLayout.setId(R.id.cit_left_slide_view);
        // In LEFT_RIGHT mode setMenu fills the left panel and setSecondaryMenu the right one.
        menu.setMode(SlidingMenu.LEFT_RIGHT);
        menu.setMenu(frameLayout);
        Bundle bundleLeftSide = new Bundle();
        bundleLeftSide.putString("cit-screen-type", "left-slide-content");
        bundleLeftSide.putString("layout_name", leftSlidePanelDetails.getLayoutName());
        CITLeftSlideContainer citLeftSlideContainer=new CITLeftSlideContainer();
        citLeftSlideContainer.setCustomLeftSlideFragment(leftSlidePanelDetails.getSidePanelFragment());
        citLeftSlideContainer.setLeftSlidePanelDetails(leftSlidePanelDetails);
        citLeftSlideContainer.setArguments(bundleLeftSide);
        getSupportFragmentManager().beginTransaction().replace(R.id.cit_left_slide_view, citLeftSlideContainer, "cit_slide_left_container").commit();
        // A second frame is built because each menu slot needs its own view with its own id for
        // the replace transactions.
        frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundColor(Color.WHITE);
        frameLayout.setId(R.id.cit_right_slide_view);
        menu.setSecondaryMenu(frameLayout);
        Bundle bundleRightSide = new Bundle();
        bundleRightSide.putString("cit-screen-type", "right-slide-content");
        bundleRightSide.putString("layout_name", rightSlidePanelDetails.getLayoutName());
        CITRightSlideContainer citRightSlideContainer=new CITRightSlideContainer();
        citRightSlideContainer.setCustomRightSlideFragment(rightSlidePanelDetails.getSidePanelFragment());
        citRightSlideContainer.setRightSlidePanelDetails(rightSlidePanelDetails);
        citRightSlideContainer.setArguments(bundleRightSide);
        getSupportFragmentManager().beginTransaction().replace(R.id.cit_right_slide_view, citRightSlideContainer, "cit_slide_right_container").commit();

    }

    /**
     * Clears the entire child back stack of one side container, because a null name with
     * POP_BACK_STACK_INCLUSIVE pops every entry. Any mode other than LEFT targets the right
     * container, and nothing happens when that container is absent.
     */
    public void popSlidePanelScreen(@CITNavigationConstants.SlidePanelMode int mode, String name) {
        if (mode == SlidingMenu.LEFT) {
            CITFragment frag = (CITFragment) getSupportFragmentManager().findFragmentByTag("cit_slide_left_container");
            if (frag != null) {
                FragmentManager childFragmentManager = frag.getChildFragmentManager();
                childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }
        } else {
            CITFragment frag = (CITFragment) getSupportFragmentManager().findFragmentByTag("cit_slide_right_container");
            if (frag != null) {
                FragmentManager childFragmentManager = frag.getChildFragmentManager();
                childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

        }

    }

    public void onLeftMenuOpened() {

    }

    public void onLeftMenuClosed() {

    }

    /**
     * Shows a screen inside a side container's child manager, in the inner view
     * cit_left_slide_container or cit_right_slide_container. The screen inherits the container's
     * panel details, so the fragment found by tag is cast to CITFragment.
     */
    public void pushInsideSlidePanel(@CITNavigationConstants.SlidePanelMode int mode, @NonNull String name, @Nullable CITFragment fragment, @Nullable Bundle bundle, @Nullable String previousFragmentTag, boolean shouldCallOnBackPress) {
        Fragment slideContainer = getSupportFragmentManager().findFragmentByTag(SlidingMenu.LEFT == mode ? "cit_slide_left_container" : "cit_slide_right_container");
        if (slideContainer != null) {
            CITFragment citSlideContainer = (CITFragment) slideContainer;

            FragmentManager supportFragmentManager = slideContainer.getChildFragmentManager();

            CITFragment slideFragment = fragment;
            if (slideFragment == null) {
                slideFragment = new CITFragment();
            }
            if(SlidingMenu.LEFT == mode){
                slideFragment.setLeftSlidePanelDetails(citSlideContainer.getLeftSlidePanelDetails());
            }else{
                slideFragment.setRightSlidePanelDetails(citSlideContainer.getRightSlidePanelDetails());
            }
            // An explicit bundle wins, then the fragment's existing arguments, then a new bundle.
            // In every case layout_name and the screen type are overwritten afterwards.
            if (bundle == null && slideFragment.getArguments() != null) {
                bundle = slideFragment.getArguments();
            } else if (bundle == null) {
                bundle = new Bundle();
            }
            if(mode==SlidingMenu.LEFT)
                bundle.putString("cit-screen-type", "left-slide-content");
            else
                bundle.putString("cit-screen-type", "right-slide-content");
            bundle.putString("layout_name", name);
            slideFragment.setArguments(bundle);

            FragmentTransaction ft = supportFragmentManager.beginTransaction();
            if(mode==SlidingMenu.LEFT)
                ft.replace(R.id.cit_left_slide_container, slideFragment, name);
            else
                ft.replace(R.id.cit_right_slide_container, slideFragment, name);
            // The incoming screen is marked with setShouldCall(true), and in the in-place branch
            // the outgoing top fragment gets false.
            slideFragment.setShouldCall(true);
            // With shouldCallOnBackPress the screen is stacked under a new entry named
            // previousFragmentTag. Otherwise it takes the place of the top entry: that entry is
            // popped and a new one added, so a stack of 2 stays at 2.
            if (shouldCallOnBackPress) {
                ft.addToBackStack(previousFragmentTag);
            } else {
                int stackCount = supportFragmentManager.getBackStackEntryCount() - 1;
                if (stackCount >= 0) {
                    FragmentManager.BackStackEntry backEntry = supportFragmentManager.getBackStackEntryAt(stackCount);
                    if (backEntry != null) {
                        // The fragment is looked up by the entry's name, so when found its tag
                        // equals that name and the new entry keeps the popped entry's name.
                        CITFragment topFragment = (CITFragment) supportFragmentManager.findFragmentByTag(backEntry.getName());
                        if (topFragment != null) {
                            previousFragmentTag = topFragment.getTag();
                            topFragment.setShouldCall(false);
                        }
                    }
                }
                // Called even on an empty stack, where it pops nothing and returns false. The new
                // entry then becomes the only one.
                supportFragmentManager.popBackStackImmediate();
                ft.addToBackStack(previousFragmentTag);
            }
            ft.commit();
        }
    }


    /**
     * Treats null and whitespace-only text as empty: "  " is empty, while " a " is not.
     */
    public static boolean isEmpty(@Nullable final CharSequence str) {
        return str ==null||TextUtils.isEmpty(str.toString().trim());
    }

    /**
     * Searches the activity's back stack for an entry named name, ignoring case. On the first
     * match it calls pop(name) and pushes nothing; otherwise it calls push. Entries added by push
     * carry the previousFragmentTag given at that time, so the match is against those names.
     * pop(name) tries the active manager first, which may hold the entry that actually gets
     * popped.
     */
    public void pushButPopIfLoaded(@NonNull String name, @Nullable CITFragment fragment, Bundle bundle, String previousFragmentTag, boolean checkAndPop, boolean shouldCallOnBackPress) {
        if (checkAndPop) {
            int stackCount = getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i < stackCount; i++) {
                FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(i);
                if(name.equalsIgnoreCase(backEntry.getName())){
                    pop(name);
                    return;
                }
            }

        }
        push(name, fragment, bundle, previousFragmentTag, shouldCallOnBackPress);
    }

    /**
     * Only logs the tab name, at error level.
     */
    public void onTabChanged(String tabName) {
        Log.e("onTabChanged", tabName);
    }

    /**
     * Same as pushButPopIfLoaded, but the entry search is on the stack that pop(name) acts on, the
     * current tab's, and a new screen goes into the current tab.
     */
    public void pushInsideTabButPopIfLoaded(@NonNull String name, @Nullable CITFragment fragment, Bundle bundle, String previousFragmentTag, boolean checkAndPop, boolean shouldCallOnBackPress) {
        if (checkAndPop) {
            FragmentManager fragmentManager = getFragmentManagerCIT();
            int stackCount = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < stackCount; i++) {
                FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(i);
                if(name.equalsIgnoreCase(backEntry.getName())){
                    pop(name);
                    return;
                }
            }

        }
        // With no match, or with checkAndPop false, the screen goes into the current tab.
        // pushInsideTab returns without effect when no tab bar is set up.
        pushInsideTab(name, fragment, bundle, previousFragmentTag, shouldCallOnBackPress);

    }

    /**
     * Set by pushTabBar. While it is null, the tab-root methods return early and getTabContainer
     * returns null.
     */
    private CITTabBarDetails tabBarDetails;

    /**
     * Returns a tab to its root screen. For the selected tab it clears the active manager's stack
     * at once; for any other tab it only passes the container a "popToRootViewController" update.
     * An index outside listTabSpec throws IndexOutOfBoundsException from get.
     */
    public void popRootViewController(int tabIndex) {

        if (getTabHost() == null || tabBarDetails == null || getListTabSpec() == null || getListTabSpec().isEmpty()) {
            return;
        }

        CITTabContainer tabContainer = getTabContainer(tabIndex);
        TabSpecDetails currentRootTabDetails = getListTabSpec().get(tabIndex);

        if (tabContainer != null) {

            if (getTabHost().getCurrentTab() != tabIndex) {
                tabContainer.updateTabSpecDetailsMap("popToRootViewController", currentRootTabDetails);
            } else {
                // pop(null) clears the active manager's stack, which is the current tab's stack
                // only while a tab-content fragment is current.
                pop(null);
            }

        }

    }

    /**
     * Finds a tab's container in the tab bar fragment's child manager, by the tag
     * cit_tab_container_ plus the tab's root layout name. Alignment 1 gives top_tabbar and any
     * other value bottom_tabbar; for 0 and 1 this matches the tag pushTabBar used. Returns null
     * without a tab bar, when the bar or container is missing, or when the fragment is not a
     * CITTabContainer.
     */
    @Nullable
    public CITTabContainer getTabContainer(int tabIndex) {
        if (tabBarDetails == null || getListTabSpec() == null || getListTabSpec().isEmpty()) {
            return null;
        }
        String tabBarTag = tabBarDetails.getTabBarAlignment() == 1 ? "top_tabbar" : "bottom_tabbar";

        TabSpecDetails currentRootTabDetails = tabBarDetails.getListTabSpecDetails().get(tabIndex);
        String oldTabRootScreenName = currentRootTabDetails.getLayoutName();
        Fragment tabBarFragment = getSupportFragmentManager().findFragmentByTag(tabBarTag);
        if (tabBarFragment != null) {

            Fragment tabContainer = tabBarFragment.getChildFragmentManager().findFragmentByTag("cit_tab_container_" + oldTabRootScreenName);

            if (CITTabContainer.class.isInstance(tabContainer)) {
                return (CITTabContainer) tabContainer;
            }
        }

        return null;
    }

    /**
     * Replaces a tab's root screen with name and currentFragment, using a new CITFragment when
     * currentFragment is null. The change is written into the tab's spec before it is applied.
     */
    public void changeRootViewController(int tabIndex, @Nullable CITFragment currentFragment, @NonNull String name) {

        if (getTabHost() == null || tabBarDetails == null || tabBarDetails.getListTabSpecDetails().isEmpty()) {
            return;
        }
        // The container is looked up before the spec is renamed, because its tag is built from the
        // old root layout name. Renaming first would make the lookup miss.
        CITTabContainer tabContainer = getTabContainer(tabIndex);
        TabSpecDetails currentRootTabDetails = tabBarDetails.getListTabSpecDetails().get(tabIndex);
        String oldTopScreenName = currentRootTabDetails.getLayoutName();
        if (tabContainer != null) {

            currentRootTabDetails.setLayoutName(name);
            if (currentFragment == null) {
                currentFragment = new CITFragment();
            }

            currentRootTabDetails.setFragment(currentFragment);
            // A background tab only gets a "changeRootViewController" update. The selected tab is
            // cleared with pop(null), and the new root is pushed at once with the old root name as
            // previousFragmentTag.
            if (getTabHost().getCurrentTab() != tabIndex) {
                tabContainer.updateTabSpecDetailsMap("changeRootViewController", currentRootTabDetails);
            } else {
                pop(null);
                // Once pop(null) has emptied this manager's stack, pushInsideTab finds no top
                // entry and commits the new root without any back-stack entry.
                pushInsideTab(name, currentFragment, null, oldTopScreenName, false);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows a plain screen in the root frame, tagged with name, using the same argument precedence
     * and the same two back-stack modes as pushInsideSlidePanel.
     */
    public void push(@NonNull String name, @Nullable CITFragment fragment, @Nullable Bundle bundle, @Nullable String previousFragmentTag, boolean shouldCallOnBackPress) {
        try{
        if (fragment == null) {
            fragment = new CITFragment();
        }
        if (bundle == null && fragment.getArguments() != null) {
            bundle = fragment.getArguments();
        } else if (bundle == null) {
            bundle = new Bundle();
        }
        // The screen type "cit-normal-content" marks the fragment as a plain screen, not a tab or
        // panel screen.
        bundle.putString("layout_name", name);
        bundle.putString("cit-screen-type", "cit-normal-content");
        fragment.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.cit_activity_framecontent, fragment, name);
        fragment.setShouldCall(true);
            if (shouldCallOnBackPress) {
                ft.addToBackStack(previousFragmentTag);
            } else {
                int stackCount = getSupportFragmentManager().getBackStackEntryCount() - 1;
                if (stackCount >= 0) {
                    FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(stackCount);
                    if (backEntry != null) {
                        CITFragment topFragment = (CITFragment) getSupportFragmentManager().findFragmentByTag(backEntry.getName());
                        if (topFragment != null) {
                            previousFragmentTag = topFragment.getTag();
                            topFragment.setShouldCall(false);
                        }
                    }
                }

                // Runs even on an empty stack, so push always ends with at least one entry. For
                // example, an empty stack becomes 1, and a stack of 3 stays at 3.
                getSupportFragmentManager().popBackStackImmediate();

                ft.addToBackStack(previousFragmentTag);
            }
        ft.commit();
    } catch (Exception e) {
        // Any exception, such as the cast above failing when the top fragment is not a
        // CITFragment, is printed and not rethrown. Steps already done, such as the pop, stay
        // done.
        e.printStackTrace();
    }
    }

    /**
     * An open side panel consumes the back press: it is closed with animation and nothing is
     * popped. popBackStack runs only when both panels are closed or there is no menu.
     * super.onBackPressed is never called, so the activity finishes only through popBackStack.
     */
    public void onBackPressed() {

        boolean isSideMenuShowing = false;

        if (getSlidingMenu() != null) {
            isSideMenuShowing = getSlidingMenu().isMenuShowing() || getSlidingMenu().isSecondaryMenuShowing();
            if (getSlidingMenu().isMenuShowing()) {
                getSlidingMenu().toggle(true);

            } else if (getSlidingMenu().isSecondaryMenuShowing()) {
                getSlidingMenu().toggle(true);
            }

        }

        if (!isSideMenuShowing) {

            popBackStack();

        }

    }

    /**
     * Tab screens pop within their tab first. If nothing was popped there, the activity's stack is
     * used, and the last remaining entry, or none, finishes the activity instead of leaving an
     * empty frame.
     */
    public void popBackStack() {
        boolean popped = false;
        String backScreenType = "";
        // A null current fragment, or one that is not an IFragmentDetails, counts as a non-tab
        // screen.
        if (IFragmentDetails.class.isInstance(getCurrentFragment())) {
            IFragmentDetails fragmentDetails = (IFragmentDetails) getCurrentFragment();
            backScreenType = fragmentDetails.getFragmentScreenType();
        }

        if ("cit-tab-content".equalsIgnoreCase(backScreenType) && getFragmentManagerCIT() != null) {
            // The count is checked first so that an empty tab stack counts as not popped and falls
            // through to the activity stack.
            popped = getFragmentManagerCIT().getBackStackEntryCount() > 0 && getFragmentManagerCIT().popBackStackImmediate();
        }

        if (!popped) {
            // At a count of 1 or 0 the activity finishes instead of popping. A single pushed
            // screen followed by back therefore closes the activity.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                finish();
            } else {
                getSupportFragmentManager().popBackStackImmediate();
            }
        }

    }

    /**
     * Uses the theme-aware overload from API 21 on, and the deprecated one-argument call on older
     * versions.
     */
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resourceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(resourceId, context.getTheme());
        } else {
            return context.getResources().getDrawable(resourceId);
        }
    }

    /**
     * Shows the tab bar fragment in the root frame and makes its details the source of
     * tabBarDetails and listTabSpec for every tab method. Alignment 0 tags the bar bottom_tabbar,
     * and any other value tags it top_tabbar.
     */
    public void pushTabBar(CITTabBarDetails citTabBarDetails, @Nullable String previousFragmentTag, boolean shouldCallOnBackPress) {

        //Push Tab Bar Fragment
        Bundle bundle = new Bundle();
        CITTabFragment citTabFragment = new CITTabFragment();
        citTabFragment.setTabBarDetails(citTabBarDetails);
        tabBarDetails = citTabBarDetails;
        listTabSpec=tabBarDetails.getListTabSpecDetails();
        String tabBarFragmentName = "";
        if (citTabBarDetails.getTabBarAlignment() == 0) {
            tabBarFragmentName = "bottom_tabbar";
        } else {
            tabBarFragmentName = "top_tabbar";
        }
        bundle.putString("layout_name", tabBarFragmentName);
        bundle.putInt("default-selected-tab-index", citTabBarDetails.getDefaultSelectedTab());
        citTabFragment.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (!isEmpty(tabBarFragmentName)) {
            ft.replace(R.id.cit_activity_framecontent, citTabFragment, tabBarFragmentName);
        } else {
            ft.replace(R.id.cit_activity_framecontent, citTabFragment);
        }

        // Without shouldCallOnBackPress the bar replaces the current screen with no entry of its
        // own. Unlike push, it leaves the top entry in place.
        if (shouldCallOnBackPress) {
            ft.addToBackStack(previousFragmentTag);
        }
        ft.commit();

    }

    /**
     * Shows a screen in R.id.cit_tab_container through getFragmentManagerCIT. That manager is the
     * current tab's child manager only while a tab-content fragment is current, and the activity's
     * otherwise. Any Fragment is accepted, but setShouldCall applies only to CITFragment ones.
     */
    public void pushInsideTab(@NonNull String name, @Nullable Fragment fragment, Bundle bundle, @Nullable String previousFragmentTag, boolean shouldCallOnBackPress) {
        try {
            if (getTabHost() == null || getListTabSpec() == null || getListTabSpec().isEmpty())
                return;

            FragmentManager supportFragmentManager = getFragmentManagerCIT();

            if (supportFragmentManager != null) {
                Fragment currentFragment = fragment;
                if (currentFragment == null)
                    currentFragment = new CITFragment();


                if (bundle == null && currentFragment.getArguments() != null) {
                    bundle = currentFragment.getArguments();
                } else if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("layout_name", name);
                bundle.putString("cit-screen-type", "cit-tab-content");
                currentFragment.setArguments(bundle);

                FragmentTransaction ft = supportFragmentManager.beginTransaction();
                ft.replace(R.id.cit_tab_container, currentFragment, name);

                if (CITFragment.class.isInstance(currentFragment)) {
                    CITFragment navFragment = (CITFragment) currentFragment;
                    navFragment.setShouldCall(true);
                }

                // Unlike push, the in-place branch pops and adds an entry only when the stack is
                // non-empty. On an empty stack the screen is committed without any back-stack
                // entry.
                if (shouldCallOnBackPress) {
                    ft.addToBackStack(previousFragmentTag);
                } else {
                    int stackCount = supportFragmentManager.getBackStackEntryCount() - 1;
                    if (stackCount >= 0) {
                        FragmentManager.BackStackEntry backEntry = supportFragmentManager.getBackStackEntryAt(stackCount);
                        if (backEntry != null) {
                            Fragment topFragment = supportFragmentManager.findFragmentByTag(backEntry.getName());
                            if (topFragment != null) {
                                previousFragmentTag = topFragment.getTag();
                                if (CITFragment.class.isInstance(topFragment)) {
                                    CITFragment navFragment = (CITFragment) topFragment;
                                    navFragment.setShouldCall(false);
                                }
                            }
                        }

                        supportFragmentManager.popBackStackImmediate();

                        ft.addToBackStack(previousFragmentTag);
                    }
                }
                ft.commit();

                // Stores the manager just used, though the next getFragmentManagerCIT call
                // recomputes it.
                setFragmentManagerCIT(supportFragmentManager);

            }
        } catch (Exception e) {
            // Exceptions are printed and not rethrown, just as in push.
            e.printStackTrace();
        }
    }

    /**
     * Pops through the named entry inclusively in the active manager first, then in the activity's
     * manager if nothing popped. A null name clears the whole stack of the active manager only.
     */
    public void pop(@Nullable String name) {

        boolean popped = false;

        if (getFragmentManagerCIT() != null) {
            popped = getFragmentManagerCIT().popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (!popped && name != null) {
            getSupportFragmentManager().popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

    }

    /**
     * Clears the activity's whole back stack and never touches a tab stack.
     */
    public void pop() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void setTabHost(@Nullable FragmentTabHost tabHost) {
        this.fragmentTabHost = tabHost;
    }

    @Nullable
    @Override
    public FragmentTabHost getTabHost() {
        return fragmentTabHost;
    }

    /**
     * Registering a fragment here changes which manager getFragmentManagerCIT, pop, pushInsideTab
     * and popBackStack use.
     */
    @Override
    public void setCurrentFragment(@NonNull Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    @Override
    public void setRightSideFragment(@NonNull Fragment fragment) {
        this.rightSideFragment = fragment;
    }

    @Override
    public void setLeftSideFragment(@NonNull Fragment fragment) {
        this.leftSideFragment = fragment;
    }

    @Nullable
    @Override
    public Fragment getRightSideFragment() {
        return rightSideFragment;
    }

    @Nullable
    @Override
    public Fragment getLeftSideFragment() {
        return leftSideFragment;
    }

    @NonNull
    @Override
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @NonNull
    @Override
    public CITActivity getActivityCIT() {
        return this;
    }

    @Nullable
    @Override
    public ArrayList<TabSpecDetails> getListTabSpec() {
        return listTabSpec;
    }

    /**
     * Recomputes the active manager on every call and caches it in tabFragmentManager. A non-tab
     * current fragment gives the activity's manager, and tab content gives the selected tab's
     * child manager. When no tab is selected (index -1), the host or specs are missing, or the
     * spec has no child manager, the previously cached manager is returned, which may be null.
     */
    @Nullable
    @Override
    public FragmentManager getFragmentManagerCIT() {
        String backScreenType = "";
        if (IFragmentDetails.class.isInstance(getCurrentFragment())) {
            IFragmentDetails fragmentDetails = (IFragmentDetails) getCurrentFragment();
            backScreenType = fragmentDetails.getFragmentScreenType();
        }

        if ("cit-tab-content".equalsIgnoreCase(backScreenType)) {
            if (getTabHost() != null && getListTabSpec() != null && !getListTabSpec().isEmpty()) {
                int index = getTabHost().getCurrentTab();
                if (index != -1) {
                    TabSpecDetails tabSpecDetails = getListTabSpec().get(index);
                    if (tabSpecDetails != null) {
                        if (tabSpecDetails.getChildFragmentManager() != null) {
                            tabFragmentManager = tabSpecDetails.getChildFragmentManager();
                        }
                    }
                }
            }
        } else {
            tabFragmentManager = getSupportFragmentManager();
        }

        return tabFragmentManager;
    }

    /**
     * Replaces the spec at tabIndex so that getFragmentManagerCIT sees that spec's child manager.
     * The call is ignored before pushTabBar or for index -1.
     */
    protected void updateTabChildTabManager(int tabIndex, TabSpecDetails tabSpecDetails) {
        if (listTabSpec != null && tabIndex != -1) {
            listTabSpec.set(tabIndex, tabSpecDetails);
        }
    }

    /**
     * Overwrites the cache, which lasts only until getFragmentManagerCIT next finds a manager to
     * assign.
     */
    @Override
    public void setFragmentManagerCIT(@NonNull FragmentManager fragmentManager) {
        this.tabFragmentManager = fragmentManager;
    }

    /**
     * Null until pushSlidePanel first runs, which onBackPressed checks for.
     */
    @Nullable
    @Override
    public SlidingMenu getSlidingMenu() {
        return menu;
    }

    /**
     * Finds the container by the tag pushSlidePanel committed it under, and returns null when no
     * fragment carries that tag.
     */
    @Nullable
    @Override
    public CITLeftSlideContainer getLeftSliderContainer() {
        Fragment frag = getSupportFragmentManager().findFragmentByTag("cit_slide_left_container");
        if (frag != null) {
            return (CITLeftSlideContainer) frag;
        }
        return null;
    }

    @Nullable
    @Override
    public CITRightSlideContainer getRightSliderContainer() {
        Fragment frag = getSupportFragmentManager().findFragmentByTag("cit_slide_right_container");
        if (frag != null) {
            return (CITRightSlideContainer) frag;
        }
        return null;
    }
}
