// Stand-in for Google Play services' GoogleApiClient: a minimal replacement, written from this
// project's callers (zbw reads getAllClients()).
package com.google.android.gms.common.api;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A client of Play services APIs. Every client made is remembered (weakly) until collected.
 */
public abstract class GoogleApiClient {
    private static final Set<GoogleApiClient> ALL =
            Collections.newSetFromMap(new WeakHashMap<GoogleApiClient, Boolean>());

    protected GoogleApiClient() {
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /** A snapshot of all live clients. */
    public static Set<GoogleApiClient> getAllClients() {
        synchronized (ALL) {
            return new HashSet<>(ALL);
        }
    }
}
