// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a request. Loads answer on the
// main looper, filled unless a test sets failLoads.
package com.google.android.gms.ads;

public class AdRequest {

    // Only a test sets this: every load then fails with no fill.
    public static boolean failLoads;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
