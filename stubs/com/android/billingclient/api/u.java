// Stand-in for the Play Billing client library's acknowledge timeout callback: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

public class u implements Runnable {

    private final b_2 listener;

    public u(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(q.l);
    }
}
