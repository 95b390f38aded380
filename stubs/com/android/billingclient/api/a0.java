// Stand-in for the Play Billing client library's SKU details timeout callback: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

public class a0 implements Runnable {

    private final l listener;

    public a0(l listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(q.l, null);
    }
}
