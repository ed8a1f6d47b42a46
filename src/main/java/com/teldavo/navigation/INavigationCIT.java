/*
 * Lets the library's screens reach the activity that hosts them. Through it they get the tab host
 * and tab list, the screen now showing in the main area and in each slide panel, the panel
 * containers, the sliding menu and a fragment manager. With only a right panel pushed,
 * SlidePanelTest finds getLeftSliderContainer returns null.
 */
package com.teldavo.navigation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

/**
 * What the library's fragments need from the activity that hosts them; CITActivity implements it.
 */
public interface INavigationCIT {

    void setTabHost(@Nullable FragmentTabHost tabHost);

    @Nullable
    FragmentTabHost getTabHost();

    void setCurrentFragment(@NonNull Fragment currentFragment);

    void setRightSideFragment(@NonNull Fragment fragment);

    void setLeftSideFragment(@NonNull Fragment fragment);

    @Nullable
    Fragment getRightSideFragment();

    @Nullable
    Fragment getLeftSideFragment();

    /**
     * Tests find it is the screen just shown, whether in the main frame or in the current tab.
     */
    @NonNull
    Fragment getCurrentFragment();

    @NonNull
    CITActivity getActivityCIT();

    @Nullable
    ArrayList<TabSpecDetails> getListTabSpec();

    @Nullable
    FragmentManager getFragmentManagerCIT();

    void setFragmentManagerCIT(@NonNull FragmentManager fragmentManager);

    @Nullable
    SlidingMenu getSlidingMenu();

    @Nullable
    CITLeftSlideContainer getLeftSliderContainer();

    @Nullable
    CITRightSlideContainer getRightSliderContainer();
}
