/*
 * Checks the Levels screen opened from Playing: its grid of level cells, their pictures and stars,
 * and what tapping them does. openLevels sets preferences so that one level is played with three
 * stars and the next is reached. It then starts Playing, taps its Levels button and builds Levels
 * from the intent that button started. cell and picture find a level's views by index in the
 * three-wide grid.
 */
package com.brasanex.pixelcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import multidex.GamePreference;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    /**
     * Kept so a test can hand the intent Levels starts back to the same Playing.
     */
    ActivityController<Playing> playing;

    // Level 1 played (its picture saved and reused for level 2), level 2 reached, 3 stars on level 1.
    Levels openLevels() {
        GamePreference.putInt("cl", 1);
        GamePreference.putInt("ls0", 3);
        playing = GameStart.startPlaying();
        // Copies the string under li_0 into li_1 and commits, so level 2 also has a saved picture;
        // if li_0 is absent, an empty string is copied.
        GamePreference.editor.putString("li_1", GamePreference.preferences.getString("li_0", "")).commit();
        playing.get().findViewById(R.id.btnLevels).performClick();
        Intent intent = shadowOf(playing.get()).getNextStartedActivity();
        Levels levels = Robolectric.buildActivity(Levels.class, intent).setup().get();
        GameStart.idle();
        return levels;
    }

    static ViewGroup cell(Levels levels, int i) {
        ViewGroup rows = levels.findViewById(R.id.llLevels);
        // Cells sit three to a row: index i is row i / 3 and column i % 3, so index 3 is the first
        // cell of the second row.
        return (ViewGroup) ((ViewGroup) rows.getChildAt(i / 3)).getChildAt(i % 3);
    }

    static ImageView picture(Levels levels, int i) {
        return cell(levels, i).findViewById(R.id.ivQ);
    }

    @Test
    public void rowsShowPicturesAndStars() {
        Levels levels = openLevels();
        ViewGroup rows = levels.findViewById(R.id.llLevels);
        // Two rows holding three cells and one cell, so four levels in all.
        assertEquals(2, rows.getChildCount());
        assertEquals(1, ((ViewGroup) rows.getChildAt(1)).getChildCount());

        assertTrue(picture(levels, 0).getDrawable() instanceof BitmapDrawable);
        // The played level shows its saved bitmap untinted and the three stars stored under ls0;
        // level 2 shows none.
        assertNull(picture(levels, 0).getColorFilter());
        assertEquals(R.drawable.img_3_stars, shadowOf(((ImageView) cell(levels, 0).findViewById(R.id.ivStars)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.img_0_stars, shadowOf(((ImageView) cell(levels, 1).findViewById(R.id.ivStars)).getDrawable()).getCreatedFromResId());

        // The reached level: tinted, its picture redrawn at the cell's size.
        ImageView current = picture(levels, 1);
        assertNotNull(current.getColorFilter());
        BitmapDrawable shown = (BitmapDrawable) current.getDrawable();
        // The redrawn bitmap needs to match the view on only one side.
        assertTrue(shown.getBitmap().getWidth() == current.getWidth() || shown.getBitmap().getHeight() == current.getHeight());

        assertEquals(R.drawable.img_que, shadowOf(picture(levels, 2).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aReachedLevelIsPlayedInPlace() {
        Levels levels = openLevels();
        // Tapping the reached level writes 1 to lpl and finishes Levels.
        cell(levels, 1).performClick();
        assertEquals(1, GamePreference.getInt("lpl"));
        assertTrue(levels.isFinishing());

        Intent back = shadowOf(levels).getNextStartedActivity();
        assertEquals(Playing.class.getName(), back.getComponent().getClassName());
        // The intent goes to the existing Playing through newIntent, which loads level 2 with four
        // rows.
        playing.newIntent(back);
        GameStart.idle();
        assertEquals(4, playing.get().topRows.size());
    }

    @Test
    public void aLaterLevelStaysClosed() {
        Levels levels = openLevels();
        // Index 3 lies past the reached level: nothing starts and lpl stays 0.
        cell(levels, 3).performClick();
        assertNull(shadowOf(levels).getNextStartedActivity());
        assertEquals(0, GamePreference.getInt("lpl"));
    }

    @Test
    public void closeLeaves() {
        Levels levels = openLevels();
        levels.findViewById(R.id.btnClose).performClick();
        assertTrue(levels.isFinishing());
    }
}
