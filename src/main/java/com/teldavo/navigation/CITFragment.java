package com.teldavo.navigation;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * <h1>CITFragment</h1>
 *
 * @ Description: CITFragment is a fragment class in which you'll create base
 * fragment for CIT Library and its related objects will be stored.
 * It extends fragment class provided by android SDK. Responsibilities
 * of this class is, it will provide convenience method for developer
 * that can be utilized during development. Life cycle methods of this
 * class, will perform insertion of library object too.
 *
 * @ Library : CITNavigationLibrary
 */
public class CITFragment extends Fragment implements IFragmentDetails {

    private String layout;
    private String screenType;
    private int layoutID;
    /**
     * Holds the inflated view so onCreateView returns the same instance when the fragment's view
     * is rebuilt, keeping view state across back stack returns.
     */
    private View v = null;
    private boolean tabFragment;
    private Bundle bundle;
    private CITSlidePanelDetails citLeftSlidePanelDetails;
    private CITSlidePanelDetails citRightSlidePanelDetails;


    /**
     * Starts true; setShouldCall(false) lasts only until the next onStop, which sets it back to
     * true.
     */
    private boolean shouldCall = true;

    public boolean isTabFragment() {
        return tabFragment;
    }

    public void setTabFragment(boolean tabFragment) {
        this.tabFragment = tabFragment;
    }

    /**
     * Set Left panel details
     *
     * @param citLeftSlidePanelDetails
     */
    public void setLeftSlidePanelDetails(@Nullable CITSlidePanelDetails citLeftSlidePanelDetails) {
        this.citLeftSlidePanelDetails = citLeftSlidePanelDetails;
    }

    /**
     * Set right panel details
     *
     * @param citRightSlidePanelDetails
     */
    public void setRightSlidePanelDetails(@Nullable CITSlidePanelDetails citRightSlidePanelDetails) {
        this.citRightSlidePanelDetails = citRightSlidePanelDetails;
    }

    /**
     * To save needed instance state
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Get Left slide details
     *
     * @return
     */
    @Nullable
    public CITSlidePanelDetails getLeftSlidePanelDetails() {
        return citLeftSlidePanelDetails;
    }

    /**
     * Get right slide details
     *
     * @return
     */
    @Nullable
    public CITSlidePanelDetails getRightSlidePanelDetails() {
        return citRightSlidePanelDetails;
    }

    /**
     * Check that the fragments of this class will be responsible for insertion of library objects
     *
     * @return
     */
    public boolean shouldCall() {
        return shouldCall;
    }

    /**
     * Make sure that the fragment must be responsible for insertion of library objects
     *
     * @param shouldCall
     */
    public void setShouldCall(boolean shouldCall) {
        this.shouldCall = shouldCall;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the flag so a false set for one visible period does not carry into the next
        // start.
        if (!shouldCall()) {
            shouldCall = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be set before this fragment is added, or the reads below fail
        // on a null bundle.
        bundle = getArguments();
        // The getString overload with a default exists from API 12; below that a missing key
        // leaves layout and screenType null instead of "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            layout = bundle.getString("layout_name", "");
            screenType = bundle.getString("cit-screen-type", "");
        } else {
            layout = bundle.getString("layout_name");
            screenType = bundle.getString("cit-screen-type");
        }

        // An empty layout name gives 0. A name with no matching layout resource also gives 0 from
        // getIdentifier, and onCreateView then inflates resource 0.
        layoutID = (!CITActivity.isEmpty(layout)) ? getActivity().getResources().getIdentifier(layout, "layout", getActivity().getPackageName()) : 0;

        // The host activity must be a CITActivity. Screen type picks the slot this fragment fills:
        // left panel, right panel, or current content.
        if ("left-slide-content".equalsIgnoreCase(screenType)) {
            ((CITActivity) getActivity()).setLeftSideFragment(this);
        } else if ("right-slide-content".equalsIgnoreCase(screenType)) {
            ((CITActivity) getActivity()).setRightSideFragment(this);
        } else {
            ((CITActivity) getActivity()).setCurrentFragment(this);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once; later calls return the cached view even if the container differs.
        if (v == null) {
            v = inflater.inflate(layoutID, container, false);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers again on each view creation so the activity points at this fragment after
        // returning from the back stack.
        if ("left-slide-content".equalsIgnoreCase(screenType)) {
            ((CITActivity) getActivity()).setLeftSideFragment(this);
        } else if ("right-slide-content".equalsIgnoreCase(screenType)) {
            ((CITActivity) getActivity()).setRightSideFragment(this);
        } else {
            ((CITActivity) getActivity()).setCurrentFragment(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers once more after the activity is created, so the slot is set even if the
        // activity replaced its reference between onCreate and this point.
        if ("left-slide-content".equalsIgnoreCase(screenType)) {
            ((CITActivity) getActivity()).setLeftSideFragment(this);
        } else if ("right-slide-content".equalsIgnoreCase(screenType)) {
            ((CITActivity) getActivity()).setRightSideFragment(this);
        } else {
            ((CITActivity) getActivity()).setCurrentFragment(this);
        }
    }

    @Override
    public String getFragmentLayoutName() {
        return layout;
    }

    @Override
    public int getFragmentLayoutResourceId() {
        return layoutID;
    }

    @Override
    public String getFragmentScreenType() {
        return screenType;
    }

    @Override
    public INavigationCIT getNavigationDetails() {
        // Cast fails unless the host activity implements INavigationCIT.
        return (INavigationCIT) getActivity();
    }

    @Override
    public View getFragmentViewCIT() {
        return v;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
