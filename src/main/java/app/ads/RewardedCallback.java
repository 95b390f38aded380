/*
 * Drives the rewarded-ad lifecycle after show. On show, it pauses music, drops the ad, clears any
 * earlier reward, and preloads the next ad. On failure, it reports no reward and reloads. On
 * dismissal, it reports rewarded or not depending on whether RewardEarnedListener set earnedReward
 * while the ad was open, then clears it.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import game.board.SoundPlayer;

public class RewardedCallback extends FullScreenContentCallback
{
    public final AdsHelper helper;
    public final AdCallback callback;

    public RewardedCallback(AdsHelper helper, AdCallback callback)
    {
        this.helper   = helper;
        this.callback = callback;
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
        SoundPlayer.pauseMusic();
        Log.d("__AdsHelper__", "Ad was shown.");
        // Clearing the ad here lets loadRewardedAd, which returns early while the field is set,
        // start the next load during this show.
        helper.rewardedAd  = null;
        // Clearing the reward stops one left from an earlier show from rewarding this one.
        helper.earnedReward = null;
        helper.loadRewardedAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        // Called when ad fails to show: no reward, and the failed ad is dropped for a new one.
        Log.d("__AdsHelper__", "Ad failed to show.");
        if (callback != null) callback.onAdClosedWithoutReward();
        helper.rewardedAd = null;
        helper.loadRewardedAd();
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        // Called when ad is dismissed.
        Log.d("__AdsHelper__", "Ad was dismissed.");
        if (callback != null)
        {
            // Example: if the user watches to the end, earnedReward is set before dismissal and
            // onAdRewarded runs; if the user closes early, it stays null and
            // onAdClosedWithoutReward runs.
            if (helper.earnedReward == null) callback.onAdClosedWithoutReward();
            else                             callback.onAdRewarded();
        }
        // Reset so the next show starts with no reward recorded.
        helper.earnedReward = null;
    }
}
