// Stand-in for the Play Billing client library's BillingClient (the client's base type): a small working replacement, written from this project's callers.
package com.android.billingclient.api;

public abstract class BillingClient {
}
