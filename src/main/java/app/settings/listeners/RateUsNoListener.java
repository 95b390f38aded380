/*
 * Answers a dialog button by only dismissing the dialog. No preference is written and no screen is
 * opened, so nothing records the choice.
 */
package app.settings.listeners;

import android.content.DialogInterface;

import com.brasanex.pixelcity.Setting;

public class RateUsNoListener implements DialogInterface.OnClickListener {

    public final Setting setting;

    public RateUsNoListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
