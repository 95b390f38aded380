/*
 * Loader callbacks for SignInHubActivity. The loader they create is a zbc built from the activity
 * and every GoogleApiClient instance. When that loader finishes, the activity's result is set from
 * its two static accessors and the activity closes. The loaded data itself is not read.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Set;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public final class zbw implements LoaderManager.LoaderCallbacks
{
    public final SignInHubActivity zba;
    
    public zbw(SignInHubActivity activity, zbv callbacks)
    {this.zba = activity;}
    
    @Override
    public final void onLoaderReset(Loader baseLoader) {}
    
    @Override
    public final Loader onCreateLoader(int i, Bundle bundle)
    {
        Set<GoogleApiClient> allClients = GoogleApiClient.getAllClients();
        return new zbc(this.zba, allClients);
    }
    
    @Override
    public final void onLoadFinished(Loader loader, Object data)
    {
        // The result code and intent come from the activity, not from the loader's data argument.
        zba.setResult(SignInHubActivity.zba(zba), SignInHubActivity.zbb(zba));
        zba.finish();
    }
}
