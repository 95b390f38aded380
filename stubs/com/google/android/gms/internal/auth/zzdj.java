// Stand-in for Google Play services' zzdj: the hermetic file overrides that zzcd carries; zzcd
// calls only equals, hashCode and toString on it.
package com.google.android.gms.internal.auth;

public final class zzdj {
}
