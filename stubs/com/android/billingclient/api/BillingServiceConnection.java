// Stand-in for the Play Billing client library's BillingServiceConnection: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.internal.play_billing.zzb;

public class BillingServiceConnection implements ServiceConnection {

    // Lock for b and c
    public final Object a = new Object();

    // Set when the client ends the connection
    public boolean b;

    // Setup listener, cleared when the client ends the connection
    public BillingClientStateListener c;

    private final BillingClientImpl client;

    public BillingServiceConnection(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.c = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        zzb.zzm("BillingClient", "Billing service connected.");
        client.f = IInAppBillingService.Stub.asInterface(service);
        // The highest billing API version the service supports for in-app items decides what the
        // client may use; the answer comes back on the main thread.
        if (client.f(() -> {
            String packageName = client.e_4.getPackageName();
            int version = 17;
            while (version >= 3 && client.f.isBillingSupported(version, packageName, "inapp") != 0) {
                version--;
            }
            boolean subs = client.f.isBillingSupported(3, packageName, "subs") == 0;
            int supported = version;
            client.c.post(() -> connected(supported, subs));
            return null;
        }, 30000L, () -> failed(BillingResults.SERVICE_TIMEOUT), client.b()) == null) {
            failed(client.d());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zzb.zzn("BillingClient", "Billing service disconnected.");
        client.f = null;
        client.a = 0;
    }

    private void connected(int version, boolean subs) {
        // The client ended the connection meanwhile
        if (b) {
            return;
        }
        if (version < 3) {
            failed(BillingResults.BILLING_UNAVAILABLE);
            return;
        }
        client.h = subs;
        client.j = version >= 6;
        client.k = version >= 9;
        client.m = version >= 12;
        client.o = version >= 12;
        client.n = version >= 15;
        client.p = version >= 17;
        client.a = 2;
        report(BillingResults.OK);
    }

    private void failed(BillingResult result) {
        if (b) {
            return;
        }
        client.a = 0;
        client.f = null;
        report(result);
    }

    private void report(BillingResult result) {
        synchronized (a) {
            if (c != null) {
                c.onBillingSetupFinished(result);
            }
        }
    }
}
