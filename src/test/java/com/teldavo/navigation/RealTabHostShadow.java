package com.teldavo.navigation;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost and TabSpec shadows replace the tab host with a fake that finds no
 * tab widget before the view is attached and makes no tab buttons; these shadows implement
 * nothing, so the framework's TabHost runs as on a device. robolectric.properties names them.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /**
     * Has no shadow methods; registering it is enough to replace Robolectric's default TabSpec
     * shadow.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
