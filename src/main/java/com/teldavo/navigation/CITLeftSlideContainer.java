package com.teldavo.navigation;

import android.support.annotation.Nullable;

import teldavo.citnavigationlib.R;

/**
 * The left slide panel's container: its screens go into the frame cit_left_slide_container.
 */
public class CITLeftSlideContainer extends CITSlideContainer {

    /**
     * The frame id is also the one used to find the panel's top screen in the child manager.
     */
    public CITLeftSlideContainer() {
        super(R.id.cit_left_slide_container);
    }

    /**
     * The panel's first screen; a plain CITFragment is used when it is null.
     */
    public void setCustomLeftSlideFragment(@Nullable CITFragment customLeftSlideFragment) {
        // Read only on the container's first onViewCreated, so setting it later has no effect.
        setCustomSlideFragment(customLeftSlideFragment);
    }
}
