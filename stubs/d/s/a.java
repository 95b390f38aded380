// Stand-in for AndroidX MultiDex under the name the code uses: the platform loads every dex
// itself, so installing has nothing to do.
package d.s;

import android.content.Context;

public class a {

    public static void e(Context context) {
    }
}
