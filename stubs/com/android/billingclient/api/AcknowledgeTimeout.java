// Stand-in for the Play Billing client library's acknowledge timeout callback: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

public class AcknowledgeTimeout implements Runnable {

    private final AcknowledgePurchaseResponseListener listener;

    public AcknowledgeTimeout(AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(BillingResults.SERVICE_TIMEOUT);
    }
}
