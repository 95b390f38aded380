// Stand-in for the Play Billing client library's BillingServiceConnection: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.internal.play_billing.zzb;

public class BillingServiceConnection implements ServiceConnection {

    // Lock for ended and listener
    public final Object lock = new Object();

    // Set when the client ends the connection
    public boolean ended;

    // Setup listener, cleared when the client ends the connection
    public BillingClientStateListener listener;

    private final BillingClientImpl client;

    public BillingServiceConnection(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        zzb.zzm("BillingClient", "Billing service connected.");
        client.service = IInAppBillingService.Stub.asInterface(service);
        // The highest billing API version the service supports for in-app items decides what the
        // client may use; the answer comes back on the main thread.
        if (client.runAsync(() -> {
            String packageName = client.context.getPackageName();
            int version = 17;
            while (version >= 3 && client.service.isBillingSupported(version, packageName, "inapp") != 0) {
                version--;
            }
            boolean subs = client.service.isBillingSupported(3, packageName, "subs") == 0;
            int supported = version;
            client.mainHandler.post(() -> connected(supported, subs));
            return null;
        }, 30000L, () -> failed(BillingResults.SERVICE_TIMEOUT), client.callingThreadHandler()) == null) {
            failed(client.connectionStateResult());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zzb.zzn("BillingClient", "Billing service disconnected.");
        client.service = null;
        client.connectionState = 0;
    }

    private void connected(int version, boolean subs) {
        // The client ended the connection meanwhile
        if (ended) {
            return;
        }
        if (version < 3) {
            failed(BillingResults.BILLING_UNAVAILABLE);
            return;
        }
        client.subscriptionsSupported = subs;
        client.extraParamsSupported = version >= 6;
        client.acknowledgeSupported = version >= 9;
        client.offerIdTokenSupported = version >= 12;
        client.multiItemSupported = version >= 12;
        client.skuPackageNameSupported = version >= 15;
        client.productDetailsSupported = version >= 17;
        client.connectionState = 2;
        report(BillingResults.OK);
    }

    private void failed(BillingResult result) {
        if (ended) {
            return;
        }
        client.connectionState = 0;
        client.service = null;
        report(result);
    }

    private void report(BillingResult result) {
        synchronized (lock) {
            if (listener != null) {
                listener.onBillingSetupFinished(result);
            }
        }
    }
}
