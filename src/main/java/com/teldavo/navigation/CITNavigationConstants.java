package com.teldavo.navigation;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The annotations keep only source retention: lint checks the passed values, and nothing is left
 * at runtime.
 */
public class CITNavigationConstants {

    /**
     * The side of a slide panel.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SlidingMenu.LEFT, SlidingMenu.RIGHT})
    public @interface SlidePanelMode {
    }

    /**
     * A change waiting for a tab that is not showing.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({"popToRootViewController", "changeRootViewController"})
    public @interface ChangeTabProperty {
    }
}
