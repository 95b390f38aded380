// Stand-in for the Play Billing client library's purchases-updated broadcast receiver: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Turns each relayed purchase broadcast into one onPurchasesUpdated call, with at most one
 * purchase read from INAPP_PURCHASE_DATA; missing or unparsable data gives a null list.
 */
public class BillingBroadcastReceiver extends BroadcastReceiver {

    public final PurchasesUpdatedListener listener;

    public boolean registered;

    public final BillingBroadcastManager manager;

    public BillingBroadcastReceiver(PurchasesUpdatedListener listener, BillingBroadcastManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    // ProxyBillingActivity relays the purchase screen's result here
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        List<Purchase> purchases = null;
        String data = extras == null ? null : extras.getString("INAPP_PURCHASE_DATA");
        if (data != null) {
            try {
                purchases = new ArrayList<>();
                purchases.add(new Purchase(data, extras.getString("INAPP_DATA_SIGNATURE")));
            } catch (JSONException e) {
                zzb.zzo("BillingBroadcastManager", "Got an exception trying to decode the purchase!", e);
                purchases = null;
            }
        }
        listener.onPurchasesUpdated(BillingResults.of(extras), purchases);
    }
}
