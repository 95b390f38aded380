// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
