package app.ui.base;

import android.view.MotionEvent;
import android.view.View;

import com.brasanex.pixelcity.Playing;

import game.board.PixelView;
import game.board.SoundPlayer;

/**
 * Paints the board cell under the finger, by its visibleRect, when the current colour is the
 * colour the cell asks for. Dragging paints every matching cell it crosses.
 */
public class TouchListener implements View.OnTouchListener {

    public final Playing playing;

    public TouchListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        for (int r = 0; r < playing.topRows.size(); r++) {
            for (int c = 0; c < playing.topRows.get(r).getBlockCount(); c++) {
                PixelView cell = playing.topRows.get(r).getBlock(c);
                if (!cell.filled && cell.visibleRect.contains(x, y)
                        && cell.getFillColorName().equals(playing.currentColor)) {
                    cell.setFilled(true);
                    cell.updateView();
                    SoundPlayer.getInstance(playing.getApplicationContext()).playSound(SoundPlayer.fillSoundId);
                }
            }
        }
        return true;
    }
}
