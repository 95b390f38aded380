// Stand-in for Google Play services' zan: a small working replacement, written from this project's
// callers (zao asks whether registering a receiver needs the export flag).
package com.google.android.gms.internal.base;

import android.os.Build;

public final class zan {
    private zan() {
    }

    /** True when the platform needs the export flag on registerReceiver (API 33 and up). */
    public static boolean zaa() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
