/*
 * Handles full-screen events for an interstitial ad. It pauses game music when the ad appears. On
 * dismissal or failure, it tells the optional caller callback that no reward was earned, drops the
 * used ad, and loads a replacement.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import game.board.SoundPlayer;

public class InterstitialCallback extends FullScreenContentCallback
{
    public final AdsHelper helper;
    public final AdCallback callback;

    public InterstitialCallback(AdsHelper helper, AdCallback callback)
    {
        this.helper   = helper;
        this.callback = callback;
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
        super.onAdShowedFullScreenContent();
        SoundPlayer.pauseMusic();
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        super.onAdDismissedFullScreenContent();
        if (callback != null) callback.onAdClosedWithoutReward();
        // The field must be cleared first because loadInterstitialAd does nothing while it is
        // non-null.
        helper.interstitialAd = null;
        helper.loadInterstitialAd();    //load new Interstitial
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        super.onAdFailedToShowFullScreenContent(adError);
        // Failure to show ends the same way as a dismissal: no reward, and the ad is replaced.
        if (callback != null) callback.onAdClosedWithoutReward();
        helper.interstitialAd = null;
        helper.loadInterstitialAd();    //load new Interstitial
    }

}
