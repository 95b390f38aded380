// Stand-in for AndroidX's Loader (named DataLoader here): a minimal replacement, written from this
// project's callers; zbc extends it.
package support.loader.content;

import android.content.Context;

/**
 * Base of a loader: keeps the application context it loads for.
 */
public class DataLoader {
    private final Context context;

    public DataLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
