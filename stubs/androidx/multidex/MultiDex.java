// Stand-in for AndroidX MultiDex: the platform loads every dex itself, so installing has nothing
// to do.
package androidx.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
