// Stand-in for the Play Billing client library's AcknowledgePurchaseParams: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    // Purchase token
    public String purchaseToken;
}
