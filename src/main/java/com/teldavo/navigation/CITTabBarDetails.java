/*
 * Holds the settings of the tab bar that CITActivity.pushTabBar shows: its side, its tabs in order
 * and how the strip looks. The tab list starts empty and the getter returns the field itself, so
 * callers add tabs through it.
 */
package com.teldavo.navigation;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * The tab bar that pushTabBar shows.
 */
public class CITTabBarDetails {

    /** 0 for a bottom tab bar, 1 for a top one. */
    private int tabBarAlignment;
    /**
     * Order here is tab order: TabBarTest's index 2 selects the third added tab.
     */
    private ArrayList<TabSpecDetails> listTabSpecDetails = new ArrayList<>();
    /**
     * TabBarTest sets it true and finds the tab widget's width is MATCH_PARENT.
     */
    private boolean tabsFitToWidth;
    private Drawable tabDivider;
    private Drawable tabBarStripBackground;
    /**
     * TabBarTest shows 1 opens on the second tab and makes its root the current fragment.
     */
    private int defaultSelectedTab;

    public int getTabBarAlignment() {
        return tabBarAlignment;
    }

    /**
     * TabBarTest shows 0 adds the bar under the tag bottom_tabbar and 1 under top_tabbar.
     */
    public void setTabBarAlignment(int tabBarAlignment) {
        this.tabBarAlignment = tabBarAlignment;
    }

    public ArrayList<TabSpecDetails> getListTabSpecDetails() {
        return listTabSpecDetails;
    }

    public void setListTabSpecDetails(ArrayList<TabSpecDetails> listTabSpecDetails) {
        this.listTabSpecDetails = listTabSpecDetails;
    }

    public boolean isTabsFitToWidth() {
        return tabsFitToWidth;
    }

    public void setTabsFitToWidth(boolean tabsFitToWidth) {
        this.tabsFitToWidth = tabsFitToWidth;
    }

    public Drawable getTabDivider() {
        return tabDivider;
    }

    public void setTabDivider(Drawable tabDivider) {
        this.tabDivider = tabDivider;
    }

    public Drawable getTabBarStripBackground() {
        return tabBarStripBackground;
    }

    public void setTabBarStripBackground(Drawable tabBarStripBackground) {
        this.tabBarStripBackground = tabBarStripBackground;
    }

    public int getDefaultSelectedTab() {
        return defaultSelectedTab;
    }

    public void setDefaultSelectedTab(int defaultSelectedTab) {
        this.defaultSelectedTab = defaultSelectedTab;
    }
}
