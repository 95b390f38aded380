/*
 * Two-level string lookup: the outer map, keyed by the URI's string form, gives an inner map,
 * which is then searched by key. It returns null when the uri is null, the outer map has no entry,
 * or the inner map lacks the key.
 */
package com.google.android.gms.internal.auth;

import android.net.Uri;

import androidx.collection.SimpleArrayMap;

import javax.annotation.Nullable;

public final class zzci {
    private final SimpleArrayMap zza;

    public zzci(SimpleArrayMap map) {
        this.zza = map;
    }

    @Nullable
    public final String zza(@Nullable Uri uri, @Nullable String first, @Nullable String second, String key) {
        if (uri == null) {
            return null;
        }
        // The cast requires outer values to be SimpleArrayMap; any other type throws
        // ClassCastException.
        SimpleArrayMap values = (SimpleArrayMap) this.zza.get(uri.toString());
        if (values == null) {
            return null;
        }
        // String.valueOf turns a null key into the text "null" before lookup, and stored values
        // must be Strings for the cast.
        return (String) values.get("".concat(String.valueOf(key)));
    }
}
