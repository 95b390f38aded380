// Stand-in for the Play Billing client library's immutable list helper: a small working replacement, written from this project's callers.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public class zzu {

    // An empty list
    public static <E> List<E> zzh() {
        return Collections.emptyList();
    }
}
