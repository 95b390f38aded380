// Stand-in for the Play Billing client library's BillingClientStateListener (setup finished): a small working replacement, written from this project's callers.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);
}
