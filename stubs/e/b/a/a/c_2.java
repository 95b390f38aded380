// Stand-in for the Play Billing client library's BillingClient (the client's base type): a small working replacement, written from this project's callers.
package e.b.a.a;

public abstract class c_2 {
}
