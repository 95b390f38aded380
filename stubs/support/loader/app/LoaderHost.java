// Stand-in for AndroidX's LoaderManager (named LoaderHost here): a minimal replacement, written
// from this project's callers; zbw implements its Callbacks.
package support.loader.app;

import android.os.Bundle;

import support.loader.content.DataLoader;

public interface LoaderHost {
    /**
     * Callbacks a loader host calls to create a loader, hand over its data, and reset it.
     */
    interface Callbacks {
        DataLoader onCreateLoader(int id, Bundle args);

        void onLoadFinished(DataLoader loader, Object data);

        void onLoaderReset(DataLoader loader);
    }
}
