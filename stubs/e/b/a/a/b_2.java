// Stand-in for the Play Billing client library's AcknowledgePurchaseResponseListener: a small working replacement, written from this project's callers.
package e.b.a.a;

public interface b_2 {

    void a(BillingResult billingResult);
}
