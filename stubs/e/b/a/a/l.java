// Stand-in for the Play Billing client library's SkuDetailsResponseListener: a small working replacement, written from this project's callers.
package e.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface l {

    void a(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
