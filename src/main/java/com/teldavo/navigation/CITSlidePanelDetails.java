/*
 * Holds the settings of one slide panel, left or right, that CITActivity.pushSlidePanel reads. It
 * is plain fields with getters and setters, and no checks. SlidePanelTest shows that the layout
 * name tags the panel's first screen, and that this same object, not a copy, is handed to that
 * screen and to screens pushed later inside the panel.
 */
package com.teldavo.navigation;

import android.graphics.drawable.Drawable;

/**
 * A slide panel that pushSlidePanel sets up.
 */
public class CITSlidePanelDetails {

    /** SlidingMenu.LEFT or SlidingMenu.RIGHT. */
    @CITNavigationConstants.SlidePanelMode
    private int slidePanelType;
    /**
     * Layout name of the panel's first screen; it is also that fragment's tag in the container's
     * child fragment manager, where SlidePanelTest finds the caller's own fragment by it.
     */
    private String layoutName;
    /** The panel's first screen; a plain CITFragment when null. */
    private CITFragment sidePanelFragment;
    /** The panel's width on CITActivity.BASE_WIDTH's scale. */
    private int slideWidth;
    /**
     * When unset, these five keep Java's defaults: 0, null, 0f, false and false.
     */
    private int shadowWidth;
    private Drawable shadowDrawable;
    private float fadeDegree;
    private boolean swipeEnable;
    private boolean slideWithActionBar;

    @CITNavigationConstants.SlidePanelMode
    public int getSlidePanelType() {
        return slidePanelType;
    }

    public void setSlidePanelType(@CITNavigationConstants.SlidePanelMode int slidePanelType) {
        this.slidePanelType = slidePanelType;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public CITFragment getSidePanelFragment() {
        return sidePanelFragment;
    }

    public void setSidePanelFragment(CITFragment sidePanelFragment) {
        this.sidePanelFragment = sidePanelFragment;
    }

    public int getSlideWidth() {
        return slideWidth;
    }

    /**
     * SlidePanelTest shows the width is scaled by getPercentage and set as the right margin of the
     * left panel's view. A second pushSlidePanel with 160 keeps the same SlidingMenu and changes
     * that margin to getPercentage(160).
     */
    public void setSlideWidth(int slideWidth) {
        this.slideWidth = slideWidth;
    }

    public int getShadowWidth() {
        return shadowWidth;
    }

    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public Drawable getShadowDrawable() {
        return shadowDrawable;
    }

    public void setShadowDrawable(Drawable shadowDrawable) {
        this.shadowDrawable = shadowDrawable;
    }

    public float getFadeDegree() {
        return fadeDegree;
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public boolean isSlideWithActionBar() {
        return slideWithActionBar;
    }

    public void setSlideWithActionBar(boolean slideWithActionBar) {
        this.slideWithActionBar = slideWithActionBar;
    }
}
