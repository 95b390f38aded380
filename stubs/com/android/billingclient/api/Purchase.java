// Stand-in for the Play Billing client library's Purchase: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    // Original JSON, its signature and the parsed JSON
    public final String originalJson;
    public final String signature;
    public final JSONObject parsedJson;

    public Purchase(String json, String signature) throws JSONException {
        this.originalJson = json;
        this.signature = signature;
        this.parsedJson = new JSONObject(json);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
