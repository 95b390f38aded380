/*
 * Stores the switch's state as a boolean each time it changes. Nothing is triggered here; whatever
 * reacts to the setting must read GamePreference when it needs it.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import com.brasanex.pixelcity.Setting;

import multidex.GamePreference;

/**
 * Stores the vibrate switch under "isv".
 */
public class VibrateCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final Setting setting;

    public VibrateCheckListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        GamePreference.putBoolean("isv", isChecked);
    }
}
