/*
 * Builds the example's navigation when the activity is created. It first sets up a tab bar with
 * two tabs, whose roots are the layouts example_home and example_profile, then a left slide panel
 * whose first screen is example_menu.
 */
package com.teldavo.navigation.example;

import android.os.Bundle;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.teldavo.navigation.CITActivity;
import com.teldavo.navigation.CITSlidePanelDetails;
import com.teldavo.navigation.CITTabBarDetails;
import com.teldavo.navigation.TabSpecDetails;

import teldavo.citnavigationlib.R;

/**
 * The example app: a bottom tab bar of two tabs and a left slide panel.
 */
public class ExampleActivity extends CITActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alignment and default tab are left at 0, which gives a bottom bar opening on the first
        // tab.
        CITTabBarDetails tabBar = new CITTabBarDetails();
        tabBar.getListTabSpecDetails().add(tab("example_home", R.string.example_tab_home));
        tabBar.getListTabSpecDetails().add(tab("example_profile", R.string.example_tab_profile));
        // With false the tab bar gets no back-stack entry, so back at a tab's root finishes the
        // activity.
        pushTabBar(tabBar, null, false);

        CITSlidePanelDetails menu = new CITSlidePanelDetails();
        menu.setSlidePanelType(SlidingMenu.LEFT);
        menu.setLayoutName("example_menu");
        // 260 is on CITActivity.BASE_WIDTH's scale.
        menu.setSlideWidth(260);
        pushSlidePanel(menu);
    }

    /**
     * Only the label is set, so the tab's icon id stays 0.
     */
    private static TabSpecDetails tab(String layoutName, int label) {
        TabSpecDetails tab = new TabSpecDetails();
        tab.setLayoutName(layoutName);
        tab.setTabBarText(label);
        return tab;
    }
}
