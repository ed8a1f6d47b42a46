package com.teldavo.navigation;

import android.support.annotation.Nullable;

import teldavo.citnavigationlib.R;

/**
 * The right slide panel's container: its screens go into the frame cit_right_slide_container.
 */
public class CITRightSlideContainer extends CITSlideContainer {

    public CITRightSlideContainer() {
        super(R.id.cit_right_slide_container);
    }

    /**
     * The panel's first screen; a plain CITFragment is used when it is null.
     */
    public void setCustomRightSlideFragment(@Nullable CITFragment customRightSlideFragment) {
        // Read only on the container's first onViewCreated, so setting it later has no effect.
        setCustomSlideFragment(customRightSlideFragment);
    }
}
