// Stand-in for the Play Billing client library's BillingBroadcastManager: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import android.content.Context;

public class BillingBroadcastManager {

    public final Context context;

    public final BillingBroadcastReceiver receiver;

    public BillingBroadcastManager(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.receiver = new BillingBroadcastReceiver(listener, this);
    }

    // Stops the purchases-updated receiver
    public void unregister() {
        if (receiver.registered) {
            context.unregisterReceiver(receiver);
            receiver.registered = false;
        }
    }
}
