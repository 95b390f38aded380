package app.core.ui;

import android.widget.Button;

import com.brasanex.pixelcity.R;
import com.brasanex.pixelcity.Setting;

// Shows on the settings screen that the ads are removed (after the purchase is acknowledged)
public class AdsRemovedRunnable implements Runnable {

    public final Setting setting;

    public AdsRemovedRunnable(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        ((Button) setting.findViewById(R.id.btnRA)).setText("Removed");
    }
}
