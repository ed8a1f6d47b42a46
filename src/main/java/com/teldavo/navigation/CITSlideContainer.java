package com.teldavo.navigation;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a slide panel's screens in its child fragment manager, inside a frame with the given id.
 * Its own arguments carry the panel's screen type and first layout name.
 */
abstract class CITSlideContainer extends CITFragment {

    /**
     * Used both as the frame's view id and as the replace target, so both always match.
     */
    private final int containerId;
    private CITFragment customSlideFragment;
    private FrameLayout frameLayout;
    /**
     * Set on the first onViewCreated, so a view created again later does not replace what the
     * panel shows.
     */
    private boolean isActivate = false;

    CITSlideContainer(int containerId) {
        this.containerId = containerId;
    }

    void setCustomSlideFragment(@Nullable CITFragment customSlideFragment) {
        this.customSlideFragment = customSlideFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame is built once and returned again on later calls, keeping its id, size and
        // white background.
        if (frameLayout == null) {
            frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.setBackgroundColor(Color.WHITE);
            frameLayout.setId(containerId);
        }
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Places the panel's first screen once; it stays under every screen pushed in the panel.
        if (!isActivate) {
            isActivate = true;
            CITFragment fragment = (customSlideFragment != null) ? customSlideFragment : new CITFragment();
            // Any arguments already on a custom fragment are kept; only these two keys are
            // overwritten.
            Bundle bundle = (fragment.getArguments() != null) ? fragment.getArguments() : new Bundle();
            bundle.putString("cit-screen-type", getFragmentScreenType());
            bundle.putString("layout_name", getFragmentLayoutName());
            fragment.setArguments(bundle);
            // Handed on so the first screen reports the panel details it was set up from.
            fragment.setLeftSlidePanelDetails(getLeftSlidePanelDetails());
            fragment.setRightSlidePanelDetails(getRightSlidePanelDetails());
            // Tagged with the layout name, which is the name popSlidePanelScreen pops back to.
            getChildFragmentManager().beginTransaction().replace(containerId, fragment, getFragmentLayoutName()).commit();
        }
    }
}
