/*
 * Receives the SKU details result and stores the list, even when null, in both the activity's
 * skuDetails field and the Setting's skuDetailsList. When the list has entries, the "price" field
 * of the first entry becomes the text of the btnRA button. Any further entries are kept but not
 * displayed.
 */
package app.billing;

import android.util.Log;
import android.widget.Button;

import com.android.billingclient.api.SkuDetails;
import com.brasanex.pixelcity.R;
import com.brasanex.pixelcity.Setting;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public class SkuDetailsListener implements SkuDetailsResponseListener {

    public final BillingActivity activity;
    public SkuDetailsListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        Log.d("PurchaseHelper___","onSkuDetailsResponse: -> "+ " " + skuDetailsList);
        activity.skuDetails = skuDetailsList;

        // This cast requires the activity to be a Setting; otherwise it throws ClassCastException.
        Setting setting = (Setting) activity;
        setting.skuDetailsList = skuDetailsList;


        // The listener is also called with a null list when the query could not be started.
        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
            Button btnRA = setting.findViewById(R.id.btnRA);
            btnRA.setText(setting.skuDetailsList.get(0).parsedJson.optString("price"));
        }
    }
}
