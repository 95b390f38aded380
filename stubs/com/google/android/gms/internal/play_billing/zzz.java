// Stand-in for the Play Billing client library's iterable helper: a small working replacement, written from this project's callers.
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

public class zzz {

    // First element, or the fallback when there is none
    public static <T> T zza(Iterable<? extends T> items, T fallback) {
        Iterator<? extends T> iterator = items.iterator();
        return iterator.hasNext() ? iterator.next() : fallback;
    }
}
