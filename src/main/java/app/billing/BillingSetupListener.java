/*
 * Receives acknowledgement results from BillingActivity. For a non-null result with response code
 * 0, it sets the "rad" preference to true and posts AdsRemovedRunnable through runOnUiThread,
 * keeping the UI update on the main thread. A null result or any other code changes nothing. The
 * activity must be a Setting, or the cast throws.
 */
package app.billing;

import app.core.ui.AdsRemovedRunnable;

import com.brasanex.pixelcity.Setting;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import java.util.Objects;

import multidex.GamePreference;

public class BillingSetupListener implements AcknowledgePurchaseResponseListener {
    public final BillingActivity activity;

    public BillingSetupListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult == null || billingResult.responseCode != 0) {
            return;
        }
        Setting setting = (Setting) activity;
        Objects.requireNonNull(setting);
        GamePreference.putBoolean("rad", true);
        setting.runOnUiThread(new AdsRemovedRunnable(setting));
    }
}
