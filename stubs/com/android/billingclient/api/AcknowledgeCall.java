// Stand-in for the Play Billing client library's acknowledge request: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Callable;

public class AcknowledgeCall implements Callable<Void> {

    private final BillingClientImpl client;
    private final AcknowledgePurchaseParams params;
    private final AcknowledgePurchaseResponseListener listener;

    public AcknowledgeCall(BillingClientImpl client, AcknowledgePurchaseParams params,
                           AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    // Runs on the client's executor; the listener hears the answer on the main thread
    @Override
    public Void call() {
        BillingResult result;
        try {
            Bundle extras = new Bundle();
            extras.putString("playBillingLibraryVersion", client.libraryVersion);
            result = BillingResults.of(client.service.acknowledgePurchase(9, client.context.getPackageName(), params.purchaseToken, extras));
        } catch (Exception e) {
            zzb.zzo("BillingClient", "Error acknowledge purchase!", e);
            result = BillingResults.SERVICE_DISCONNECTED;
        }
        BillingResult answer = result;
        client.mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(answer));
        return null;
    }
}
