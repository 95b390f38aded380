// Stand-in for Google Play services' zzda: the abstract flags context (a context and optional
// overrides) that zzcd implements and compares through.
package com.google.android.gms.internal.auth;

import android.content.Context;

import javax.annotation.Nullable;

public abstract class zzda {
    public abstract Context zza();

    @Nullable
    public abstract zzdj zzb();
}
