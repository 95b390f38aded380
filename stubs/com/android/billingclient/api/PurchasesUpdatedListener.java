// Stand-in for the Play Billing client library's PurchasesUpdatedListener: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
