package app.ui.screens;

import android.content.Intent;
import android.view.View;

import com.brasanex.pixelcity.Levels;
import com.brasanex.pixelcity.Playing;

import game.board.SoundPlayer;

import multidex.GamePreference;

/**
 * Plays a reached level (index up to "cl"): stores it in "lpl" and brings Playing back, whose
 * onNewIntent reloads in place. Later levels stay closed.
 */
public class LevelClickListener implements View.OnClickListener {

    public final Levels levels;
    public final int index;

    public LevelClickListener(Levels levels, int index) {
        this.levels = levels;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index > GamePreference.getInt("cl"))
            return;
        SoundPlayer.getInstance(levels.getApplicationContext()).playSound(SoundPlayer.clickSoundId);
        GamePreference.putInt("lpl", index);
        Intent intent = new Intent(levels, Playing.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        levels.startActivity(intent);
        levels.finish();
    }
}
