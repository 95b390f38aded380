// Stand-in for Google Sign-In's SignInHubActivity: a minimal replacement, written from this
// project's callers (zbw reads its result through zba/zbb and finishes it).
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;

/**
 * The sign-in activity; holds the result code and data it will return.
 */
public class SignInHubActivity extends Activity {
    public int resultCode;
    public Intent resultData;

    public static int zba(SignInHubActivity activity) {
        return activity.resultCode;
    }

    public static Intent zbb(SignInHubActivity activity) {
        return activity.resultData;
    }
}
