// Stand-in for AndroidX Loader's LoaderManager: a minimal replacement, written from this
// project's callers; zbw implements its LoaderCallbacks.
package androidx.loader.app;

import android.os.Bundle;

import androidx.loader.content.Loader;

public abstract class LoaderManager {
    /**
     * Callbacks a loader manager calls to create a loader, hand over its data, and reset it.
     */
    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }
}
