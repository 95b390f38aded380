// Stand-in for the Play Billing client library's BillingBroadcastManager: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import android.content.Context;

public class BillingBroadcastManager {

    public final Context a;

    public final BillingBroadcastReceiver b;

    public BillingBroadcastManager(Context context, PurchasesUpdatedListener listener) {
        this.a = context;
        this.b = new BillingBroadcastReceiver(listener, this);
    }

    // Stops the purchases-updated receiver
    public void a() {
        if (b.b) {
            a.unregisterReceiver(b);
            b.b = false;
        }
    }
}
