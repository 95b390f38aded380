/*
 * Prints the view trees of the Playing, Levels and Settings screens and one line about the board,
 * asserting nothing. Playing is started through GameStart. Each later screen is built from the
 * intent that a Playing button started, so those buttons run as they do in play.
 */
package com.brasanex.pixelcity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.vending.billing.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not part of the suite: the README's run command. Starts the game from its launcher activity,
 * with the stand-in store installed as on a device, and prints what the first screens hold.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

    // Every text, switch and image on a screen, in layout order.
    static void show(String title, View view, String indent) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        // CheckBox is tested before TextView because a CheckBox is also a TextView; views that are
        // neither and have no id print nothing, though their children are still visited below.
        if (view instanceof CheckBox)
            System.out.println(indent + id + " [" + (((CheckBox) view).isChecked() ? "on" : "off") + "]");
        else if (view instanceof TextView)
            System.out.println(indent + id + " \"" + ((TextView) view).getText() + "\"");
        else if (!id.isEmpty())
            System.out.println(indent + id + " (" + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + ")");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                show(title, ((ViewGroup) view).getChildAt(i), indent + "  ");
    }

    static void screen(String title, Activity activity) {
        System.out.println("== " + title);
        show(title, activity.findViewById(android.R.id.content), "");
    }

    @Test
    public void run() {
        // PlayStore.install runs before GameStart, so it is in place before any activity is
        // created.
        PlayStore.install();
        Playing playing = GameStart.startPlaying().get();
        screen("Playing", playing);
        System.out.println("board " + playing.topRows.size() + "x" + playing.topRows.get(0).getBlockCount()
                + ", swatches " + playing.swatches.size() + ", current colour " + playing.currentColor);

        playing.findViewById(R.id.btnLevels).performClick();
        screen("Levels", Robolectric.buildActivity(Levels.class, shadowOf(playing).getNextStartedActivity()).setup().get());

        playing.findViewById(R.id.btnSettings).performClick();
        Setting setting = Robolectric.buildActivity(Setting.class, shadowOf(playing).getNextStartedActivity()).setup().get();
        // Posted work, animations included, runs before the Settings tree is printed, so the tree
        // shows its settled state.
        GameStart.idle();
        screen("Settings", setting);
    }
}
