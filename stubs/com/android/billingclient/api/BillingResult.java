// Stand-in for the Play Billing client library's BillingResult (response code and debug message): a small working replacement, written from this project's callers.
package com.android.billingclient.api;

public class BillingResult {

    // Response code (0 is OK)
    public int responseCode;

    // Debug message
    public String debugMessage = "";
}
