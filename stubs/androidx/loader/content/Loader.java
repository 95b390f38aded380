// Stand-in for AndroidX Loader's Loader: a minimal replacement, written from this project's
// callers; zbc extends it.
package androidx.loader.content;

import android.content.Context;

/**
 * Base of a loader: keeps the application context it loads for.
 */
public class Loader<D> {
    private final Context context;

    public Loader(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
