/*
 * Writes the switch's new state to GamePreference as a boolean on every change. Unlike the music
 * listener, it starts or stops nothing itself, so the value matters only where read.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import com.brasanex.pixelcity.Setting;

import multidex.GamePreference;

/**
 * Stores the sound switch under "iss".
 */
public class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final Setting setting;

    public SoundCheckListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        GamePreference.putBoolean("iss", isChecked);
    }
}
