// Stand-in for the Play Billing client library's plain buy intent request: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class BuyIntentCall implements Callable<Bundle> {

    private final BillingClientImpl client;
    private final String sku;
    private final String type;

    public BuyIntentCall(BillingClientImpl client, String sku, String type) {
        this.client = client;
        this.sku = sku;
        this.type = type;
    }

    @Override
    public Bundle call() throws Exception {
        return client.service.getBuyIntent(3, client.context.getPackageName(), sku, type);
    }
}
