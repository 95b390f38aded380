/*
 * Covers Playing's core play on the first levels: painting cells with the chosen swatch, finishing
 * a level with the Done button, moving on, retrying and quitting. Levels are solved through
 * GameStart.paintAll, which picks each unfilled cell's own colour. The preference values cl, lpl,
 * ls0 and li_1 are then read back to check what was saved. AdsTest also uses solveAndContinue.
 */
package com.brasanex.pixelcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import game.board.PixelView;
import multidex.GamePreference;

@RunWith(RobolectricTestRunner.class)
public class PlayingTest {

    static String text(Playing playing, int id) {
        return ((TextView) playing.findViewById(id)).getText().toString();
    }

    /**
     * The first Done tap on a full board solves the level. After idling, the same button reads
     * NEXT, and the second tap moves on, with another idle so the new level is loaded.
     */
    static void solveAndContinue(Playing playing) {
        GameStart.paintAll(playing);
        playing.findViewById(R.id.ivDone).performClick();
        GameStart.idle();
        playing.findViewById(R.id.ivDone).performClick();
        GameStart.idle();
    }

    @Test
    public void solvingALevelShowsStarsAndMovesToTheNext() {
        Playing playing = GameStart.startPlaying().get();
        GameStart.paintAll(playing);
        playing.findViewById(R.id.ivDone).performClick();
        GameStart.idle();

        assertTrue(playing.solved);
        // Solving the first level stores 3 under ls0, labels the Done button NEXT and starts the
        // overlay.
        assertEquals(3, GamePreference.getInt("ls0"));
        assertEquals("NEXT", text(playing, R.id.tvDone));
        assertTrue(playing.overlay.running);

        playing.findViewById(R.id.ivDone).performClick();
        GameStart.idle();
        assertEquals(1, GamePreference.getInt("lpl"));
        assertEquals(1, GamePreference.getInt("cl"));
        assertEquals("LEVEL 2", text(playing, R.id.tvLevel));
        assertEquals(4, playing.topRows.size());
        // After moving on, solved and the overlay are both cleared for the four-row level, and a
        // picture is saved under li_1.
        assertFalse(playing.solved || playing.overlay.running);
        assertTrue(GamePreference.preferences.contains("li_1"));
    }

    @Test
    public void onlyTheCellsColourPaintsIt() {
        Playing playing = GameStart.startPlaying().get();
        PixelView red = playing.topRows.get(0).getBlock(1);
        // paint selects the swatch whose colorName matches and then touches the cell's centre; a
        // swatch of another colour leaves the cell unfilled.
        GameStart.paint(playing, red, "#FF1E88E5");
        assertFalse(red.filled);
        GameStart.paint(playing, red, "#FFE53935");
        assertTrue(red.filled);
    }

    @Test
    public void doneOnAnUnfilledBoardOnlyWarns() {
        Playing playing = GameStart.startPlaying().get();
        // Done on a board with unfilled cells only shows a toast and does not solve the level.
        playing.findViewById(R.id.ivDone).performClick();
        assertEquals("Please, fill all pixels!", ShadowToast.getTextOfLatestToast());
        assertFalse(playing.solved);
    }

    @Test
    public void afterTheLastLevelLevelsOpens() {
        GamePreference.putInt("cl", 3);
        // With cl and lpl at 3, the game starts on the level at index 3, the last of the four
        // cells Levels shows.
        GamePreference.putInt("lpl", 3);
        Playing playing = GameStart.startPlaying().get();
        // Skipping it with an ad opens Levels too, with nothing past the last level saved.
        AdsTest.watchAd(playing, R.id.ivSkip);
        // A skip taken through the ad starts Levels instead of another level, and both values stay
        // 3.
        assertEquals(Levels.class.getName(), shadowOf(playing).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, GamePreference.getInt("lpl"));
        assertEquals(3, GamePreference.getInt("cl"));

        solveAndContinue(playing);
        // Solving the level and pressing NEXT also starts Levels, leaving lpl at 3.
        Intent next = shadowOf(playing).getNextStartedActivity();
        assertEquals(Levels.class.getName(), next.getComponent().getClassName());
        assertEquals(3, GamePreference.getInt("lpl"));
    }

    @Test
    public void replayingAnEarlierLevelKeepsTheReachedOne() {
        GamePreference.putInt("cl", 2);
        Playing playing = GameStart.startPlaying().get();
        // With cl at 2 the first level is already passed, so the skip button reads NEXT; replaying
        // it moves lpl to 1 and leaves cl at 2.
        assertEquals("NEXT", text(playing, R.id.tvSkip));
        solveAndContinue(playing);
        assertEquals(1, GamePreference.getInt("lpl"));
        assertEquals(2, GamePreference.getInt("cl"));
    }

    @Test
    public void retryRebuildsTheLevelEmpty() {
        Playing playing = GameStart.startPlaying().get();
        GameStart.paint(playing, playing.topRows.get(0).getBlock(1), "#FFE53935");
        // Retry after one painted cell rebuilds level 1 with that cell unfilled.
        playing.findViewById(R.id.btnRetry).performClick();
        GameStart.idle();
        assertEquals("LEVEL 1", text(playing, R.id.tvLevel));
        assertFalse(playing.topRows.get(0).getBlock(1).filled);
    }

    @Test
    public void quitDialogQuitsOrKeepsPlaying() {
        Playing playing = GameStart.startPlaying().get();
        // Back opens the quit dialog; Keep Playing closes it and the activity stays open.
        playing.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvKeepPlaying).performClick();
        assertFalse(dialog.isShowing() || playing.isFinishing());

        // The exit button opens the same choice, and Quit finishes Playing.
        playing.findViewById(R.id.btnExit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvQuit).performClick();
        assertTrue(playing.isFinishing());
    }
}
