// Stand-in for the Play Billing client library's BillingFlowParams: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {

    // The first SKU names a package
    public boolean hasSkuPackageName;

    public String obfuscatedAccountId;

    // Old purchase token (upgrade or downgrade)
    public String oldSkuPurchaseToken;

    public String obfuscatedProfileId;

    public int prorationMode;

    public List<ProductDetailsParams> productDetailsParamsList;

    public ArrayList<SkuDetails> skuDetailsList;

    public boolean vrPurchaseFlow;
}
