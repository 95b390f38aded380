// Stand-in for the Play Billing client library's buy intent request with extra params: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class BuyIntentExtraParamsCall implements Callable<Bundle> {

    private final BillingClientImpl client;
    private final int apiVersion;
    private final String sku;
    private final String type;
    private final Bundle extras;

    // params is already in extras (zzb.zzf)
    public BuyIntentExtraParamsCall(BillingClientImpl client, int apiVersion, String sku, String type,
                                    BillingFlowParams params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public Bundle call() throws Exception {
        return client.service.getBuyIntentExtraParams(apiVersion, client.context.getPackageName(), sku, type, extras);
    }
}
