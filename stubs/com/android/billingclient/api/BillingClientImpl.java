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
    public volatile int connectionState;

    // Library version sent to the service
    public String libraryVersion = "5.0.0";

    // Main thread, where listeners are called
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    // Purchases-updated receiver and its registration
    public BillingBroadcastManager broadcastManager;

    public Context context;

    // Billing service, set while connected
    public volatile IInAppBillingService service;

    public BillingServiceConnection serviceConnection;

    // What the connected service supports (set on connection)
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported; // extra params for the buy intent
    public boolean acknowledgeSupported;
    public boolean offerIdTokenSupported;
    public boolean skuPackageNameSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean alternativeBillingEnabled; // never enabled here

    public boolean pendingPurchasesEnabled;

    public ExecutorService executor;

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.pendingPurchasesEnabled = enablePendingPurchases;
        this.context = context.getApplicationContext();
        this.broadcastManager = new BillingBroadcastManager(this.context, listener);
    }

    public boolean isReady() {
        return connectionState == 2 && service != null && serviceConnection != null;
    }

    // Handler of the calling thread (the main one when it has no looper)
    public Handler callingThreadHandler() {
        return Looper.myLooper() == null ? mainHandler : new Handler(Looper.myLooper());
    }

    // Reports a result to the purchases listener on the main thread
    public void reportPurchasesUpdated(BillingResult result) {
        mainHandler.post(() -> broadcastManager.receiver.listener.onPurchasesUpdated(result, null));
    }

    // The result for a request that could not be run
    public BillingResult connectionStateResult() {
        return (connectionState == 0 || connectionState == 3) ? BillingResults.SERVICE_DISCONNECTED
                : BillingResults.INTERNAL_ERROR;
    }

    /**
     * Runs the task on the client's executor. If it is still running after the timeout it is
     * cancelled and onTimeout runs on the handler. Null when the task could not be started.
     */
    public <T> Future<T> runAsync(Callable<T> task, long timeout, Runnable onTimeout, Handler handler) {
        try {
            if (executor == null) {
                executor = Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "BillingClient");
                    thread.setDaemon(true);
                    return thread;
                });
            }
            Future<T> future = executor.submit(task);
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
