// Stand-in for the Play Billing client library's BillingFlowParams.ProductDetailsParams (never filled by this app): a small working replacement, written from this project's callers.
package com.android.billingclient.api;

public class ProductDetailsParams {
}
