// Stand-in for the Play Billing client library's BillingFlowParams: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {

    // The first SKU names a package
    public boolean a;

    // Obfuscated account id
    public String b;

    // Old purchase token (upgrade or downgrade)
    public String c;

    // Obfuscated profile id
    public String d;

    // Proration mode
    public int e;

    public List<ProductDetailsParams> f;

    public ArrayList<SkuDetails> g;

    // VR purchase
    public boolean h;
}
