/*
 * Immutable value pairing a required Context with an optional zzdj, which toString labels as
 * FlagsContext with hermetic file overrides. equals accepts any zzda and compares through its
 * accessors. Two values are equal when their contexts are equal and both zzdj values are null or
 * equal. hashCode mixes the same two parts with the multiplier 1000003, so equal values hash
 * alike.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;

import java.util.Objects;

import javax.annotation.Nullable;

public final class zzcd extends zzda {
    private final Context zza;
    @Nullable
    private final zzdj zzb;

    @Override
    public final Context zza() {
        return this.zza;
    }

    @Nullable
    @Override
    public final zzdj zzb() {
        return this.zzb;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = false;
        if (obj == this) {
            return true;
        }
        // Any zzda subtype can be equal to this one, because comparison uses only the two
        // accessors.
        if (!(obj instanceof zzda)) {
            return false;
        }
        zzda other = (zzda) obj;
        if (this.zza.equals(other.zza())) {
            zzdj overrides = this.zzb;
            zzdj otherOverrides = other.zzb();
            // Null is equal only to null; a null value here never calls equals on the other side.
            if (overrides == null) {
                if (otherOverrides == null) {
                    equal = true;
                }
            } else if (overrides.equals(otherOverrides)) {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Int multiplication may overflow and wraps silently, which is harmless for a hash.
        int hashCode = (this.zza.hashCode() ^ 1000003) * 1000003;
        zzdj overrides = this.zzb;
        // A null zzdj contributes 0, so the hash then depends on the context alone.
        return hashCode ^ (overrides == null ? 0 : overrides.hashCode());
    }

    @Override
    public final String toString() {
        String contextText = this.zza.toString();
        String overridesText = String.valueOf(this.zzb);
        // The extra 56 is only an initial capacity; the builder grows if the text is longer.
        StringBuilder sb = new StringBuilder(contextText.length() + 56 + overridesText.length());
        sb.append("FlagsContext{context=");
        sb.append(contextText);
        sb.append(", hermeticFileOverrides=");
        sb.append(overridesText);
        sb.append("}");
        return sb.toString();
    }

    public zzcd(Context context, @Nullable zzdj overrides) {
        // A null context throws NullPointerException with the message "Null context"; overrides
        // may be null.
        Objects.requireNonNull(context, "Null context");
        this.zza = context;
        this.zzb = overrides;
    }
}
