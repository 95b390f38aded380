package com.brasanex.pixelcity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import game.board.PixelView;
import game.board.SoundPlayer;

/**
 * Starts the game the way the launcher does: Splash, then the Playing it opens.
 */
public class GameStart {

    public static ActivityController<Playing> startPlaying() {
        // Robolectric's MediaPlayer plays only sources it has been told of.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.brasanex.pixelcity/" + R.raw.music_bg),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        SoundPlayer.music = null;
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<Playing> playing = Robolectric.buildActivity(Playing.class, next).setup().windowFocusChanged(true);
        idle();
        // Drops the notification permission request, so the next started activity is the test's.
        shadowOf(playing.get()).getNextStartedActivity();
        return playing;
    }

    // Runs everything posted, animations included.
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    // Picks the swatch of the given colour, then touches the cell.
    public static void paint(Playing playing, PixelView cell, String color) {
        for (int i = 0; i < playing.swatches.size(); i++)
            if (playing.swatches.get(i).colorName.equals(color))
                playing.swatches.get(i).performClick();
        Rect r = cell.visibleRect;
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0);
        playing.findViewById(R.id.frmTouch).dispatchTouchEvent(down);
    }

    public static void paintAll(Playing playing) {
        for (int r = 0; r < playing.topRows.size(); r++)
            for (int c = 0; c < playing.topRows.get(r).getBlockCount(); c++) {
                PixelView cell = playing.topRows.get(r).getBlock(c);
                if (!cell.filled)
                    paint(playing, cell, cell.getFillColorName());
            }
    }
}
