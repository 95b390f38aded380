package app.ui.base;

import android.view.View;

import com.brasanex.pixelcity.Playing;

import game.board.SoundPlayer;

/**
 * A tap on swatch number index moves the cursor onto it, which makes its colour current.
 */
public class CellClickListener implements View.OnClickListener {

    public final Playing playing;
    public final int index;

    public CellClickListener(Playing playing, int index) {
        this.playing = playing;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.getInstance(playing.getApplicationContext()).playSound(SoundPlayer.clickSoundId);
        playing.moveCursor(playing.swatches.get(index));
    }
}
