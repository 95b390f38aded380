// Stand-in for the Play Billing client library's SkuDetails: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    // Original JSON and the parsed JSON
    public final String a;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
    }

    public String getType() {
        return b.optString("type");
    }

    // Package name of the SKU (empty for this app's own products)
    public String b() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
