/*
 * Checks the state right after Splash opens Playing: screen metrics in GameData, looping music,
 * and level 1's board of three rows, two swatches and an already filled block.
 */
package com.brasanex.pixelcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.board.GameData;
import game.board.SoundPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensPlayingWithTheFirstLevel() {
        Playing playing = GameStart.startPlaying().get();

        assertTrue(GameData.density > 0 && GameData.screenWidth > 0 && GameData.screenHeight > 0);
        assertTrue(SoundPlayer.music.isLooping() && SoundPlayer.music.isPlaying());
        assertEquals("LEVEL 1", ((android.widget.TextView) playing.findViewById(R.id.tvLevel)).getText().toString());
        assertEquals(3, playing.topRows.size());
        assertEquals(3, playing.bottomRows.get(2).getBlockCount());
        assertEquals(2, playing.swatches.size());
        assertEquals("#FFE53935", playing.currentColor);
        // Block 0 of the first row starts filled, so it never needs painting.
        assertTrue(playing.topRows.get(0).getBlock(0).filled);   // white in the picture
    }
}
