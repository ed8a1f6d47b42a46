/*
 * Checks CITActivity's plain navigation, with no tab bar or panel. Screens are built from their
 * layout names and pushed into the frame cit_activity_framecontent, and the tests follow the
 * activity's own back stack. Each test starts a fresh activity.
 */
package com.teldavo.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import teldavo.citnavigationlib.R;

@RunWith(RobolectricTestRunner.class)
public class PlainScreenTest {

    private CITActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CITActivity.class).setup().get();
    }

    /** Pushes as an app does, naming the entry after the screen that was showing. */
    private void push(String name, boolean shouldCallOnBackPress) {
        // The showing screen's tag names the new back-stack entry, and the first push passes null.
        // Entries are therefore named null, screen_one, screen_two after three pushes.
        Fragment previous = shown();
        activity.push(name, null, null, previous == null ? null : previous.getTag(), shouldCallOnBackPress);
        // Fragment commits are posted to the main looper, so idling is needed before shown() sees
        // the new screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.cit_activity_framecontent);
    }

    private int stackSize() {
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    @Test
    public void pushStacksScreenFromLayoutAndReplacesTopWithoutBackPress() {
        push("screen_one", true);
        push("screen_two", true);
        assertEquals(2, stackSize());
        assertEquals("screen_two", shown().getTag());
        assertEquals("Screen two", ((TextView) shown().getView()).getText().toString());
        assertEquals("cit-normal-content", ((CITFragment) shown()).getFragmentScreenType());
        assertEquals(shown(), activity.getCurrentFragment());

        // false replaces the top screen without a new entry, so the count stays 2 and back skips
        // screen_two for screen_one.
        push("screen_three", false);
        assertEquals(2, stackSize());
        assertEquals("screen_three", shown().getTag());
        activity.onBackPressed();
        assertEquals("screen_one", shown().getTag());
    }

    @Test
    public void pushButPopIfLoadedReturnsToLoadedScreen() {
        push("screen_one", true);
        push("screen_two", true);
        push("screen_three", true);
        // screen_two is already loaded, so this pops back to it, and the asserts right after it,
        // with no idle, show the pop takes effect at once.
        activity.pushButPopIfLoaded("screen_two", null, null, "screen_three", true, true);
        assertEquals(2, stackSize());
        assertEquals("screen_two", shown().getTag());

        // screen_three is no longer loaded, so it is pushed anew and needs the idle: the count
        // goes from 2 to 3.
        activity.pushButPopIfLoaded("screen_three", null, null, "screen_two", true, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, stackSize());
        assertEquals("screen_three", shown().getTag());
    }

    @Test
    public void popByNameAndPopAll() {
        push("screen_one", true);
        push("screen_two", true);
        push("screen_three", true);
        // The entry named screen_one goes along with those above it, leaving 1 entry with
        // screen_one shown.
        activity.pop("screen_one");
        assertEquals(1, stackSize());
        assertEquals("screen_one", shown().getTag());

        // With no name every entry is popped, to a count of 0.
        activity.pop();
        assertEquals(0, stackSize());
    }

    @Test
    public void backPopsOneScreenAndFinishesAtTheLast() {
        push("screen_one", true);
        push("screen_two", true);
        activity.onBackPressed();
        assertEquals("screen_one", shown().getTag());
        assertFalse(activity.isFinishing());

        // With one entry left, back finishes the activity instead of emptying the frame.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
