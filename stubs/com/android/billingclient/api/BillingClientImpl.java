// Stand-in for the Play Billing client library's BillingClientImpl (the billing client): a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {

    // Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed
    public volatile int a;

    // Library version sent to the service
    public String b = "5.0.0";

    // Main thread, where listeners are called
    public Handler c = new Handler(Looper.getMainLooper());

    // Purchases-updated receiver and its registration
    public BillingBroadcastManager d;

    public Context e_4;

    // Billing service, set while connected
    public volatile IInAppBillingService f;

    public BillingServiceConnection g;

    // What the connected service supports (set on connection)
    public boolean h; // subscriptions
    public boolean j; // extra params for the buy intent
    public boolean k; // acknowledge
    public boolean m; // offer id tokens
    public boolean n; // sku package name
    public boolean o; // multi-item purchases
    public boolean p; // product details
    public boolean r; // alternative billing (never enabled here)

    // Pending purchases enabled
    public boolean q_2;

    public ExecutorService s;

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.q_2 = enablePendingPurchases;
        this.e_4 = context.getApplicationContext();
        this.d = new BillingBroadcastManager(e_4, listener);
    }

    // isReady
    public boolean a() {
        return a == 2 && f != null && g != null;
    }

    // Handler of the calling thread (the main one when it has no looper)
    public Handler b() {
        return Looper.myLooper() == null ? c : new Handler(Looper.myLooper());
    }

    // Reports a result to the purchases listener on the main thread
    public void c(BillingResult result) {
        c.post(() -> d.b.a.onPurchasesUpdated(result, null));
    }

    // The result for a request that could not be run
    public BillingResult d() {
        return (a == 0 || a == 3) ? BillingResults.SERVICE_DISCONNECTED : BillingResults.INTERNAL_ERROR;
    }

    /**
     * Runs the task on the client's executor. If it is still running after the timeout it is
     * cancelled and onTimeout runs on the handler. Null when the task could not be started.
     */
    public <T> Future<T> f(Callable<T> task, long timeout, Runnable onTimeout, Handler handler) {
        try {
            if (s == null) {
                s = Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "BillingClient");
                    thread.setDaemon(true);
                    return thread;
                });
            }
            Future<T> future = s.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    zzb.zzn("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, timeout * 95 / 100);
            return future;
        } catch (Exception e) {
            zzb.zzo("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }
}
