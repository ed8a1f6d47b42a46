/*
 * Hosts one tab's content in a FrameLayout and swaps that tab's root screen on request. onCreate
 * reads the tab index and default selected index from the arguments, and onCreateView builds the
 * container. On its first run, onViewCreated places the tab's fragment, or a new CITFragment, in
 * the container and reports the child fragment manager to the activity. Requests stored through
 * updateTabSpecDetailsMap are applied in the next onResume, where a pop-to-root request wins over
 * a change-root request. The host activity is cast both to INavigationCIT and to CITActivity.
 */
package com.teldavo.navigation;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import teldavo.citnavigationlib.R;

import java.util.LinkedHashMap;

public class CITTabContainer extends Fragment {

    /**
     * Keyed by action name, so a second request of the same kind replaces the first; insertion
     * order does not set priority, because onResume checks the keys in a fixed order.
     */
    private LinkedHashMap<String, TabSpecDetails> changeTabMap = new LinkedHashMap<>();
    private FrameLayout frameLayout;
    /**
     * Position of this tab in the activity's tab list; it is -1 when the argument is absent, and
     * then onViewCreated adds no content.
     */
    private int tabIndex;
    /**
     * Compared with tabIndex to decide whether this tab's fragment becomes the activity's current
     * fragment.
     */
    private int selectedTabIndex;
    /**
     * Assigned in onViewCreated and used in onResume, which relies on the view being created
     * before the fragment resumes.
     */
    private INavigationCIT navigationCIT;

    /**
     * Update the stack (linked hashMap) with the given tab change action.
     *
     * @param changeTabProperty Stack action property.
     * @param newTabSpecification Object of Root view.
     */
    public void updateTabSpecDetailsMap(@CITNavigationConstants.ChangeTabProperty String changeTabProperty, TabSpecDetails newTabSpecification){
        changeTabMap.put(changeTabProperty, newTabSpecification);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        tabIndex = bundle.getInt("cit-tab-index", -1);
        selectedTabIndex = bundle.getInt("default-selected-tab-index", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is built only once and reused if the view is created again, keeping the id
        // R.id.cit_tab_container that the child transactions target.
        if(frameLayout == null){
            frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.setBackgroundColor(Color.WHITE);
            frameLayout.setId(R.id.cit_tab_container);
        }
        return frameLayout;
    }


    /**
     * Makes onViewCreated add the initial content only once per fragment instance, even when the
     * view is recreated.
     */
    private boolean isActivate = false;

    /**
     * The tab's current root details; replaced when a change-root request is applied.
     */
    private TabSpecDetails tabSpecDetails;

    @Override
    public void onResume() {
        super.onResume();

        CITActivity citActivity = (CITActivity) getActivity();
        if (changeTabMap != null && !changeTabMap.isEmpty() && citActivity != null) {
            // Falls back to the activity's tab list when onViewCreated did not fill this in.
            if (tabSpecDetails == null && citActivity.getListTabSpec() != null && !citActivity.getListTabSpec().isEmpty()) {
                tabSpecDetails = citActivity.getListTabSpec().get(tabIndex);
            }

            // Pop-to-root takes priority over change-root, and also drops any pending change-root
            // request. The pop-to-root request is consumed, so it runs once.
            if (changeTabMap.containsKey("popToRootViewController")) {
                if(tabSpecDetails != null) {
                    changeTabMap.remove("popToRootViewController");
                    changeTabMap.remove("changeRootViewController");
                    // After popping, the child manager is bound to the tab details again and
                    // reported, so the activity keeps tracking this tab's manager.
                    citActivity.pop(null);
                    tabSpecDetails.setChildFragmentManager(getChildFragmentManager());
                    navigationCIT.getActivityCIT().updateTabChildTabManager(tabIndex, tabSpecDetails);
                }
            } else if (changeTabMap.containsKey("changeRootViewController")) {
                TabSpecDetails newRootTabSpecDetails = changeTabMap.get("changeRootViewController");
                if(newRootTabSpecDetails != null) {
                    citActivity.pop(null);
                    // Passes the old root's layout name, which is why tabSpecDetails is replaced
                    // only after this call.
                    citActivity.pushInsideTab(newRootTabSpecDetails.getLayoutName(), newRootTabSpecDetails.getFragment(), null, tabSpecDetails.getLayoutName(), false);
                    tabSpecDetails = newRootTabSpecDetails;
                    tabSpecDetails.setChildFragmentManager(getChildFragmentManager());
                    navigationCIT.getActivityCIT().updateTabChildTabManager(tabIndex, tabSpecDetails);
                }
                // Removed even when the stored value was null, so such a request is dropped rather
                // than retried.
                changeTabMap.remove("changeRootViewController");
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isActivate) {
            isActivate = true;
            navigationCIT = (INavigationCIT) getActivity();
            if (navigationCIT != null && navigationCIT.getListTabSpec() != null && tabIndex != -1) {
                tabSpecDetails = navigationCIT.getListTabSpec().get(tabIndex);
                Fragment fragment = tabSpecDetails.getFragment();

                String layout = tabSpecDetails.getLayoutName();
                Bundle bundle = getArguments();
                // These keys go into this container's own arguments, and the same bundle becomes
                // the child's arguments, so a CITFragment child reads its layout from it and,
                // being neither slide type, registers itself as the current fragment.
                bundle.putString("cit-screen-type", "cit-tab-content");
                bundle.putString("layout_name", layout);
                if(fragment == null){
                    fragment = new CITFragment();
                }
                fragment.setArguments(bundle);
                // Tagged with the layout name so the child can be found by that name in the child
                // fragment manager.
                getChildFragmentManager().beginTransaction().replace(R.id.cit_tab_container, fragment, layout).commit();
                tabSpecDetails.setChildFragmentManager(getChildFragmentManager());
                navigationCIT.getActivityCIT().updateTabChildTabManager(tabIndex, tabSpecDetails);
                // Only the default tab reports its fragment; with tabs 0 to 2 and a default of 1,
                // only tab 1 does.
                if(selectedTabIndex == tabIndex){
                    navigationCIT.setCurrentFragment(fragment);
                }
            }
        }
    }

}
