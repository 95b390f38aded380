/*
 * Saves the switch's new state to GamePreference as a boolean the moment it changes. Nothing else
 * happens here, so the change takes effect only where that value is read later.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import com.brasanex.pixelcity.Setting;

import multidex.GamePreference;

/**
 * Stores the notification switch under "isn".
 */
public class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final Setting setting;

    public NotificationCheckListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        GamePreference.putBoolean("isn", isChecked);
    }
}
