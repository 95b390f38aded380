// Stand-in for the Play Billing client library's product entry of a SKU details query: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

public class ProductRequest {

    // Product id
    public final String productId;

    public ProductRequest(String sku) {
        this.productId = sku;
    }
}
