// Stand-in for the Play Billing client library's SKU details request: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Sends the product ids as ITEM_ID_LIST, parses DETAILS_LIST only on response 0, and posts the
 * result to the listener on the main thread; any exception, bad JSON included, gives
 * SERVICE_DISCONNECTED and a null list.
 */
public class SkuDetailsCall implements Callable<Void> {

    private final BillingClientImpl client;
    private final String type;
    private final List<ProductRequest> products;
    private final SkuDetailsResponseListener listener;

    public SkuDetailsCall(BillingClientImpl client, String type, List<ProductRequest> products,
                          SkuDetailsResponseListener listener) {
        this.client = client;
        this.type = type;
        this.products = products;
        this.listener = listener;
    }

    // Runs on the client's executor; the listener hears the answer on the main thread
    @Override
    public Void call() {
        ArrayList<String> ids = new ArrayList<>();
        for (ProductRequest product : products) {
            ids.add(product.productId);
        }
        Bundle request = new Bundle();
        request.putStringArrayList("ITEM_ID_LIST", ids);
        request.putString("playBillingLibraryVersion", client.libraryVersion);
        BillingResult result;
        List<SkuDetails> details = null;
        try {
            Bundle reply = client.service.getSkuDetails(3, client.context.getPackageName(), type, request);
            result = BillingResults.of(reply);
            if (result.responseCode == 0) {
                details = new ArrayList<>();
                for (String json : reply.getStringArrayList("DETAILS_LIST")) {
                    details.add(new SkuDetails(json));
                }
            }
        } catch (Exception e) {
            zzb.zzo("BillingClient", "querySkuDetailsAsync got an exception.", e);
            result = BillingResults.SERVICE_DISCONNECTED;
            details = null;
        }
        BillingResult answer = result;
        List<SkuDetails> list = details;
        client.mainHandler.post(() -> listener.onSkuDetailsResponse(answer, list));
        return null;
    }
}
