// Stand-in for the Play Store's in-app billing service (package com.android.vending): a plain
// Binder service that knows one product, "pixelcityremoveads" at $0.99, written from this
// project's callers. It answers unpaid: nothing is owned and the purchase screen ends with no
// purchase, unless a test calls completePurchases() or reportOwned(). A run installs it with
// PlayStore.install() (src/test/java).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingService extends Service {

    public static final String PACKAGE = "com.android.vending";
    public static final String SKU = "pixelcityremoveads";
    public static final String PRICE = "$0.99";

    // Store state: the purchase screen completes a purchase, the item is owned, its token
    static boolean paid;
    static boolean owned;
    static String token;

    // Test only: the next purchase screen completes the purchase
    public static void completePurchases() {
        paid = true;
    }

    // Test only: the item is already owned
    public static void reportOwned() {
        owned = true;
        token = "owned-" + SKU;
    }

    // Back to unpaid
    static void reset() {
        paid = false;
        owned = false;
        token = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IInAppBillingService.Stub() {

            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                boolean known = "inapp".equals(type) || "subs".equals(type);
                return known && apiVersion >= 3 && apiVersion <= 17 ? 0 : 3;
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
                ArrayList<String> details = new ArrayList<>();
                if ("inapp".equals(type) && skus.getStringArrayList("ITEM_ID_LIST").contains(SKU)) {
                    try {
                        details.add(new JSONObject()
                                .put("productId", SKU)
                                .put("type", "inapp")
                                .put("price", PRICE)
                                .put("price_amount_micros", 990000)
                                .put("price_currency_code", "USD")
                                .put("title", "Remove ads")
                                .put("skuDetailsToken", "token-" + SKU)
                                .toString());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
                Bundle reply = reply(0);
                reply.putStringArrayList("DETAILS_LIST", details);
                return reply;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type) {
                return buyIntent(packageName, sku);
            }

            @Override
            public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                                  Bundle extras) {
                return buyIntent(packageName, sku);
            }

            @Override
            public Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken,
                                              Bundle extras) {
                // 8: item not owned
                return reply(owned && purchaseToken.equals(token) ? 0 : 8);
            }
        };
    }

    // 4: item unavailable, 7: already owned
    private Bundle buyIntent(String packageName, String sku) {
        if (!SKU.equals(sku)) {
            return reply(4);
        }
        if (owned) {
            return reply(7);
        }
        Intent screen = new Intent(this, PurchaseActivity.class);
        screen.putExtra("packageName", packageName);
        screen.putExtra("productId", sku);
        Bundle reply = reply(0);
        reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(this, 0, screen,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return reply;
    }

    private static Bundle reply(int responseCode) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", responseCode);
        return reply;
    }
}
