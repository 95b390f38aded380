// Stand-in for the Play Billing client library's SKU details timeout callback: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

public class SkuDetailsTimeout implements Runnable {

    private final SkuDetailsResponseListener listener;

    public SkuDetailsTimeout(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null);
    }
}
