package com.teldavo.navigation;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * What a screen tells about itself: its layout, its screen type ("cit-screen-type") and its host.
 */
public interface IFragmentDetails {

    String getFragmentLayoutName();

    int getFragmentLayoutResourceId();

    /**
     * "cit-normal-content" for a screen pushed into the activity, "cit-tab-content" for a screen
     * inside a tab.
     */
    String getFragmentScreenType();

    INavigationCIT getNavigationDetails();

    View getFragmentViewCIT();

    Fragment getFragment();
}
