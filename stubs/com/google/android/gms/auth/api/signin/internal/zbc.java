// Stand-in for Google Sign-In's zbc: a minimal replacement, written from this project's callers
// (zbw makes one over all GoogleApiClients).
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Set;

import androidx.loader.content.Loader;

/**
 * A loader over a set of clients.
 */
public final class zbc extends Loader<Void> {
    public final Set<GoogleApiClient> clients;

    public zbc(Context context, Set<GoogleApiClient> clients) {
        super(context);
        this.clients = clients;
    }
}
