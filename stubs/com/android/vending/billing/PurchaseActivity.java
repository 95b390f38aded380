// Stand-in for the Play Store's purchase screen (package com.android.vending), written from this
// project's callers: it ends at once, unpaid (canceled, no purchase) unless a test has called
// BillingService.completePurchases(); then it returns the purchase and the item is owned.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (!BillingService.paid) {
            // 1: user canceled
            result.putExtra("RESPONSE_CODE", 1);
            setResult(RESULT_CANCELED, result);
        } else {
            String sku = getIntent().getStringExtra("productId");
            String token = "purchase-" + sku + "-" + System.currentTimeMillis();
            try {
                // purchaseState 0: purchased
                result.putExtra("INAPP_PURCHASE_DATA", new JSONObject()
                        .put("orderId", "GPA.0000-" + System.currentTimeMillis())
                        .put("packageName", getIntent().getStringExtra("packageName"))
                        .put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("purchaseToken", token)
                        .put("acknowledged", false)
                        .toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            result.putExtra("INAPP_DATA_SIGNATURE", "");
            result.putExtra("RESPONSE_CODE", 0);
            BillingService.owned = true;
            BillingService.token = token;
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
