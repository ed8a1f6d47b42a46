/*
 * Stand-in for the SlidingMenu library, which no registry serves. It is a plain view group that
 * holds the activity's content and shows or hides its menu views over it: no touch tracking,
 * shadow, fade or animation, so those setters take their values and do nothing with them.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /** Attaches around the whole window content, action bar included. */
    public static final int SLIDING_WINDOW = 0;
    /** Attaches around the content below the action bar. */
    public static final int SLIDING_CONTENT = 1;

    private int mode = LEFT;
    private int behindOffset;
    private View menu;
    private View secondaryMenu;

    public SlidingMenu(Activity activity) {
        super(activity);
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setFadeEnabled(boolean enabled) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setShadowWidth(int width) {
    }

    public void setShadowDrawable(Drawable drawable) {
    }

    /**
     * Pixels of the content left showing beside an open menu.
     */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        placeMenus();
    }

    /**
     * LEFT or RIGHT puts the menu on that side; LEFT_RIGHT puts it on the left and the secondary
     * menu on the right.
     */
    public void setMode(int mode) {
        this.mode = mode;
        placeMenus();
    }

    public void setMenu(View view) {
        menu = replaceMenu(menu, view);
        placeMenus();
    }

    public void setSecondaryMenu(View view) {
        secondaryMenu = replaceMenu(secondaryMenu, view);
        placeMenus();
    }

    /**
     * Moves the activity's content into this view and puts this view in its place. A menu that is
     * attached already can't be attached again.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (getParent() != null) {
            throw new IllegalStateException("This SlidingMenu is attached already");
        }
        ViewGroup parent = (ViewGroup) (slideStyle == SLIDING_WINDOW ? activity.getWindow().getDecorView() : activity.findViewById(android.R.id.content));
        for (int i = 0; parent.getChildCount() > 0; i++) {
            View content = parent.getChildAt(0);
            parent.removeView(content);
            addView(content, i);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Closes the menu that shows, or opens the menu when none shows.
     */
    public void toggle(boolean animate) {
        // The animate argument is ignored in this stub, so the menu shows or hides at once, unlike
        // the SlidingMenu library, which slides it open or closed when animate is true.
        boolean open = !isMenuShowing() && !isSecondaryMenuShowing();
        show(menu, open);
        show(secondaryMenu, false);
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == VISIBLE;
    }

    public boolean isSecondaryMenuShowing() {
        return secondaryMenu != null && secondaryMenu.getVisibility() == VISIBLE;
    }

    private View replaceMenu(View oldView, View newView) {
        if (oldView != null) {
            removeView(oldView);
        }
        newView.setVisibility(GONE);
        addView(newView);
        return newView;
    }

    private void placeMenus() {
        place(menu, mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT);
        place(secondaryMenu, Gravity.RIGHT);
    }

    private void place(View view, int gravity) {
        if (view == null) {
            return;
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity);
        if (gravity == Gravity.LEFT) {
            params.rightMargin = behindOffset;
        } else {
            params.leftMargin = behindOffset;
        }
        view.setLayoutParams(params);
    }

    private void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
