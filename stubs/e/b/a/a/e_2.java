// Stand-in for the Play Billing client library's BillingClientStateListener (setup finished): a small working replacement, written from this project's callers.
package e.b.a.a;

public interface e_2 {

    void a(BillingResult billingResult);
}
