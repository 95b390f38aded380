// Stand-in for the Play Billing client library's SkuDetailsResponseListener: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
