// Stand-in for the Play Billing client library's BillingResults (the fixed results the client reports): a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;

public class BillingResults {

    public static final BillingResult b = of(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult c = of(3, "Billing service unavailable on device.");
    public static final BillingResult d = of(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult f = of(5, "SKU type can't be empty.");
    public static final BillingResult g = of(-2, "Client does not support extra params.");
    public static final BillingResult h = of(5, "Invalid purchase token.");
    public static final BillingResult i = of(6, "An internal error occurred.");
    public static final BillingResult j = of(0, "");
    public static final BillingResult k = of(-1, "Service connection is disconnected.");
    public static final BillingResult l = of(-3, "Timeout communicating with service.");
    public static final BillingResult m = of(-2, "Client does not support subscriptions.");
    public static final BillingResult n = of(-2, "Client does not support multi-item purchases.");
    public static final BillingResult o = of(-2, "Client does not support offer_id_token.");
    public static final BillingResult p = of(-2, "Client does not support ProductDetails.");
    public static final BillingResult q = of(-2, "Client does not support alternative billing.");

    static BillingResult of(int code, String message) {
        BillingResult result = new BillingResult();
        result.a = code;
        result.b = message;
        return result;
    }

    // The result a service reply carries
    static BillingResult of(Bundle reply) {
        return of(zzb.zzb(reply, "BillingClient"), zzb.zzj(reply, "BillingClient"));
    }
}
