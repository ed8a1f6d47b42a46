/*
 * Builds the tab bar: it inflates a bottom or top layout by alignment, sets up a FragmentTabHost
 * on the child fragment manager, and adds one tab per TabSpecDetails. Each tab is backed by a
 * CITTabContainer that gets its index, layout name and default index through the tab bundle.
 * setTabBarDetails has to be called before the view is created, since onCreateView reads those
 * details. Tab changes go to the CITActivity with the tab id prefix removed, and the host and
 * child fragment manager are handed to the activity.
 */
package com.teldavo.navigation;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import teldavo.citnavigationlib.R;

import java.util.ArrayList;

public class CITTabFragment extends Fragment {

    private View v;
    private Bundle bundle;
    private CITTabBarDetails citTabBarDetails;

    /**
     * Set tab bar details
     *
     * @param citTabBarDetails
     */
    public void setTabBarDetails(@NonNull CITTabBarDetails citTabBarDetails) {
        this.citTabBarDetails = citTabBarDetails;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v == null) {
            // Alignment 0 picks the bottom layout; any other value picks the top layout.
            if (citTabBarDetails.getTabBarAlignment() == 0) {
                v = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_tabbar, container, false);
            } else {
                v = LayoutInflater.from(getActivity()).inflate(R.layout.top_tabbar, container, false);
            }
            // Runs only when the view is first inflated, so tabs are not added twice.
            initilizeTabBar(v);
        }
        return v;
    }

    private TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            if (CITActivity.class.isInstance(getActivity())) {
                CITActivity citActivity = (CITActivity) getActivity();
                // Tab ids are built as "cit_tab_container_" plus the layout name, so removing the
                // prefix hands over the layout name, e.g. "cit_tab_container_home" becomes "home".
                citActivity.onTabChanged(tabId.contains("cit_tab_container_") ? tabId.replace("cit_tab_container_", "") : tabId);
            }
        }
    };

    /**
     * Initialize tab bar
     *
     * @param v
     */
    public void initilizeTabBar(View v) {
        FragmentTabHost mTabHost = (FragmentTabHost) v.findViewById(android.R.id.tabhost);
        INavigationCIT navigationCIT = (INavigationCIT) getActivity();

        // Alignment 1 uses the platform tabcontent id; any other value uses the library's own
        // container.
        int tabFragmentContainer = (citTabBarDetails.getTabBarAlignment() == 1) ? android.R.id.tabcontent : R.id.tabFragmentContainer;

        mTabHost.setup(navigationCIT.getActivityCIT(), getChildFragmentManager(), tabFragmentContainer);
        mTabHost.setOnTabChangedListener(tabChangeListener);

        ArrayList<TabSpecDetails> listTabSpecDetails = citTabBarDetails.getListTabSpecDetails();

        LinearLayout.LayoutParams tabWidgetParams = (LinearLayout.LayoutParams) mTabHost.getTabWidget().getLayoutParams();
        tabWidgetParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Tabs wrap their content unless fit-to-width is set.
        if (citTabBarDetails.isTabsFitToWidth()) {
            tabWidgetParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }

        // For a bottom bar the widget wraps its height and is centred.
        if (citTabBarDetails.getTabBarAlignment() == 0) {
            tabWidgetParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            tabWidgetParams.gravity = Gravity.CENTER_HORIZONTAL;
        }

        mTabHost.getTabWidget().setLayoutParams(tabWidgetParams);
        mTabHost.getTabWidget().setDividerDrawable(citTabBarDetails.getTabDivider());
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        if (!listTabSpecDetails.isEmpty()) {
            int i = 0;
            for (TabSpecDetails tabSpecDetails : listTabSpecDetails) {
                // A bundle supplied with the tab is reused, so the keys below are written into it.
                Bundle tabBundle = tabSpecDetails.getBundleArguments();
                if(tabBundle == null){
                    tabBundle = new Bundle();
                }

                int selectedIndex = getArguments().getInt("default-selected-tab-index", 0);
                tabBundle.putString("layout_name", tabSpecDetails.getLayoutName());
                tabBundle.putString("cit-screen-type", "cit-tab-content");
                tabBundle.putInt("default-selected-tab-index", selectedIndex);
                // i follows list order, so CITTabContainer looks up the same TabSpecDetails by
                // this index; the third entry gets 2.
                tabBundle.putInt("cit-tab-index", i);

                String indicatorText = "";
                // A resource id of 0 means no text, and an empty string resource also leaves the
                // label empty.
                if (tabSpecDetails.getTabBarText() != 0) {
                    indicatorText = (CITActivity.isEmpty(getString(tabSpecDetails.getTabBarText()))) ? "" : getString(tabSpecDetails.getTabBarText());
                }

                // A selector id of 0 means no icon.
                Drawable drawable = (tabSpecDetails.getTabButtonSelector() != 0) ? CITActivity.getDrawable(navigationCIT.getActivityCIT(), tabSpecDetails.getTabButtonSelector()) : null;

                FragmentTabHost.TabSpec tabButtonSpec = mTabHost.newTabSpec("cit_tab_container_" + tabSpecDetails.getLayoutName());

                // A custom view takes precedence. Without text, the label is empty, with the icon
                // if there is one.
                if(tabSpecDetails.getTabButtonView() != null){
                    tabButtonSpec.setIndicator(tabSpecDetails.getTabButtonView());
                }else{
                    // Text with icon, text alone, or otherwise an empty label carrying the icon,
                    // which may be null.
                    if (!TextUtils.isEmpty(indicatorText) && (drawable != null)) {
                        tabButtonSpec.setIndicator(indicatorText, drawable);
                    } else if (!TextUtils.isEmpty(indicatorText)) {
                        tabButtonSpec.setIndicator(indicatorText);
                    } else {
                        tabButtonSpec.setIndicator("", drawable);
                    }
                }

                // FragmentTabHost creates the CITTabContainer with tabBundle as its arguments when
                // the tab is shown.
                mTabHost.addTab(tabButtonSpec, CITTabContainer.class, tabBundle);

                i++;
            }
            mTabHost.setCurrentTab(getArguments().getInt("default-selected-tab-index", 0));

            if (citTabBarDetails.getTabBarStripBackground() != null) {
                View vLinear = v.findViewById(R.id.tabBackground);
                // View.setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    vLinear.setBackground(citTabBarDetails.getTabBarStripBackground());
                } else {
                    vLinear.setBackgroundDrawable(citTabBarDetails.getTabBarStripBackground());
                }
            }

            // The child manager is handed over only when at least one tab exists, while the tab
            // host is always handed over.
            navigationCIT.setFragmentManagerCIT(getChildFragmentManager());
        }
        navigationCIT.setTabHost(mTabHost);
    }

}
