/*
 * Keeps the music preference in step with the settings switch: each change is stored as a boolean,
 * and the background music is paused or resumed at once rather than on a later screen.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import com.brasanex.pixelcity.Setting;

import game.board.SoundPlayer;

import multidex.GamePreference;

/**
 * Stores the music switch under "ism".
 */
public class MusicCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final Setting setting;

    public MusicCheckListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value is written before playback changes, whichever way the switch moved.
        GamePreference.putBoolean("ism", isChecked);
        // Music follows the switch at once.
        if (isChecked) SoundPlayer.resumeMusic();
        else SoundPlayer.pauseMusic();
    }
}
