package app.billing;

import app.core.ui.AdsRemovedRunnable;

import com.brasanex.pixelcity.Setting;

import e.b.a.a.b_2;
import e.b.a.a.BillingResult;

import java.util.Objects;

import multidex.GamePreference;

public class BillingSetupListener implements b_2 {
    public final BillingActivity activity;

    public BillingSetupListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(BillingResult billingResult) {
        if (billingResult == null || billingResult.a != 0) {
            return;
        }
        Setting setting = (Setting) activity;
        Objects.requireNonNull(setting);
        GamePreference.putBoolean("rad", true);
        setting.runOnUiThread(new AdsRemovedRunnable(setting));
    }
}
