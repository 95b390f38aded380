// Stand-in for the Play Billing client library's AcknowledgePurchaseResponseListener: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
