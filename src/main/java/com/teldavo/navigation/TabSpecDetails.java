package com.teldavo.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * One tab: its root screen's layout name and fragment, and its button. The child fragment manager
 * is the tab's own stack, set by CITTabContainer.
 */
public class TabSpecDetails {

    /**
     * Also serves as the root screen's fragment tag and as the tab name passed to onTabChanged.
     */
    private String layoutName;
    private Fragment fragment;
    private FragmentManager childFragmentManager;
    private Bundle bundleArguments;
    /** String resource id of the label; 0 for none. */
    private int tabBarText;
    /** Drawable resource id of the icon; 0 for none. */
    private int tabButtonSelector;
    /** A custom button view, used in place of the label and icon. */
    private View tabButtonView;

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public FragmentManager getChildFragmentManager() {
        return childFragmentManager;
    }

    public void setChildFragmentManager(FragmentManager childFragmentManager) {
        this.childFragmentManager = childFragmentManager;
    }

    public Bundle getBundleArguments() {
        return bundleArguments;
    }

    public void setBundleArguments(Bundle bundleArguments) {
        this.bundleArguments = bundleArguments;
    }

    public int getTabBarText() {
        return tabBarText;
    }

    /**
     * The label goes into the button's android.R.id.title view.
     */
    public void setTabBarText(int tabBarText) {
        this.tabBarText = tabBarText;
    }

    public int getTabButtonSelector() {
        return tabButtonSelector;
    }

    /**
     * The icon goes into the button's android.R.id.icon view.
     */
    public void setTabButtonSelector(int tabButtonSelector) {
        this.tabButtonSelector = tabButtonSelector;
    }

    public View getTabButtonView() {
        return tabButtonView;
    }

    /**
     * The view itself becomes the tab's button, so like any view it can have only one parent at a
     * time.
     */
    public void setTabButtonView(View tabButtonView) {
        this.tabButtonView = tabButtonView;
    }
}
