/*
 * Answers a dialog button by sending a VIEW intent for a market: URI built from the app's own
 * package name at run time. The link therefore follows whatever package id the build has.
 */
package app.settings.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brasanex.pixelcity.Setting;

/**
 * Opens this game's page in the store.
 */
public class RateUsYesListener implements DialogInterface.OnClickListener {

    public final Setting setting;

    public RateUsYesListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        setting.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + setting.getPackageName())));
    }
}
