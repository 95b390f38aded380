package app.ads;

/**
 * Receives the outcome of AdsHelper.showRewardedAd or of an interstitial show.
 */
public abstract class AdCallback
{
    public abstract void onAdClosedWithoutReward(); // ad closed, failed or unavailable, no reward earned
    public abstract void onAdRewarded();    // need rewarding
}
