package com.teldavo.navigation.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example's host: Robolectric stands in for the device. It starts ExampleActivity, takes a
 * few steps as a user would, and after each prints the fragments that show, by tag, with their
 * text. It asserts nothing, and its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    private ExampleActivity activity;

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so the tab bar and panel
        // are pushed before the first printout.
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        show("Started");
        activity.getSlidingMenu().toggle(true);
        show("Opened the slide panel");
        // With the panel open, this back only closes the panel and leaves the screens in place.
        activity.onBackPressed();
        activity.getTabHost().setCurrentTab(1);
        show("Closed the panel with back, switched to the second tab");
        // The second-to-last argument names the entry after the tab's root screen; true keeps a
        // back-stack entry for this push.
        activity.pushInsideTab("example_detail", null, null, "example_profile", true);
        show("Pushed a screen inside the tab");
    }

    private void show(String step) {
        // Fragment commits run on the main looper, so it is drained first; otherwise the printout
        // would show the step before.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + step);
        print(activity.getSupportFragmentManager(), "  ");
    }

    private static void print(FragmentManager manager, String indent) {
        if (manager.getFragments() == null) {
            return;
        }
        for (Fragment fragment : manager.getFragments()) {
            // Only fragments whose view is shown are printed; a hidden tab or a closed panel is
            // skipped along with its children.
            if (fragment != null && fragment.getView() != null && fragment.getView().isShown()) {
                String text = (fragment.getView() instanceof TextView) ? ": " + ((TextView) fragment.getView()).getText() : "";
                System.out.println(indent + fragment.getTag() + text);
                // Recursing lists screens held in the tab and panel containers' child managers one
                // level deeper.
                print(fragment.getChildFragmentManager(), indent + "  ");
            }
        }
    }
}
