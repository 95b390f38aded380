// Stand-in for the Play Billing client library's BillingBroadcastManager: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import android.content.Context;

public class t {

    public final Context a;

    public final s b;

    public t(Context context, k_2 listener) {
        this.a = context;
        this.b = new s(listener, this);
    }

    // Stops the purchases-updated receiver
    public void a() {
        if (b.b) {
            a.unregisterReceiver(b);
            b.b = false;
        }
    }
}
