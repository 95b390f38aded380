// Stand-in for the Play Billing client library's AcknowledgePurchaseParams: a small working replacement, written from this project's callers.
package e.b.a.a;

public class a {

    // Purchase token
    public String a;
}
