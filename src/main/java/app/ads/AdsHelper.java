/*
 * Loads and shows AdMob rewarded and interstitial ads for one activity. It keeps at most one
 * loaded ad of each kind in public fields that the callback classes also read and clear. The
 * constructor starts both loads, and the load callbacks later fill the fields asynchronously.
 * showRewardedAd handles two cases: when nothing is loaded, it reports no reward at once and
 * retries the load; otherwise it shows the ad, RewardEarnedListener records earnedReward, and
 * RewardedCallback picks the outcome on dismissal. Interstitials are not loaded while the "rad"
 * preference is true.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.brasanex.pixelcity.R;

import multidex.GamePreference;

public class AdsHelper
{
    public final Activity activity;
    /**
     * Null until a load succeeds; RewardedCallback sets it back to null once the ad shows or
     * fails, so a shown ad is never shown again.
     */
    public RewardedAd rewardedAd;
    /**
     * Set only during a show, by RewardEarnedListener; a non-null value at dismissal means the
     * user is rewarded.
     */
    public RewardItem earnedReward;
    public InterstitialAd interstitialAd;

    public AdsHelper(Activity activity)
    {
        this.activity = activity;

        loadRewardedAd();
        loadInterstitialAd();
    }


    public void showRewardedAd(AdCallback callback)
    {
        // Null means no load has finished yet or the last load failed; the toast text depends on
        // the network check: no ad available when connected, check internet when offline.
        if (rewardedAd == null) // Rewarded AD not Loaded
        {
            Toast.makeText(activity, (GamePreference.isNetworkConnected(activity) ? activity.getResources().getString(R.string.NoAdAvailable) : activity.getResources().getString(R.string.CheckInternet)), Toast.LENGTH_SHORT).show();
            // The caller gets its result right away, so it is not left waiting on an ad that will
            // never show.
            callback.onAdClosedWithoutReward();
            loadRewardedAd();
        }
        else
        {
            rewardedAd.show(activity, new RewardEarnedListener(this));
            // RewardedCallback is given the caller's callback so that it can report reward or no
            // reward when the ad closes.
            rewardedAd.setFullScreenContentCallback(new RewardedCallback(this, callback));
        }
    }

    public final void loadInterstitialAd()
    {
        // A second load is skipped while an interstitial is already held, and all loading is
        // skipped when the "rad" flag is true.
        if (interstitialAd == null && !GamePreference.getBoolean("rad"))
        {
            InterstitialAd.load(
                    activity, activity.getResources().getString(R.string.id_InterstitialAd),
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback()
                    {
                        @Override
                        public void onAdLoaded(InterstitialAd ad)
                        {
                            // The ad is stored as soon as it arrives; the callback runs later than
                            // the load call, so the field stays null until then.
                            interstitialAd = ad;
                            Log.i("__AdsHelper__", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError)
                        {
                            Log.i("__AdsHelper__", loadAdError.getMessage());
                            interstitialAd = null;
                        }
                   });
        }
    }

    public final void loadRewardedAd()
    {
        // An ad that is already loaded is kept rather than replaced; callers must clear the field
        // first to force a fresh load.
        if (rewardedAd != null) return;

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(
                activity, activity.getResources().getString(R.string.admob_rewardAd), adRequest,
                new RewardedAdLoadCallback()
                {
                    @Override
                    public void onAdLoaded(RewardedAd ad)
                    {
                        rewardedAd = ad;
                        Log.d("__AdsHelper__", "Ad was loaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError)
                    {
                        Log.d("__AdsHelper__", adError.getMessage());
                        // A failure leaves the field null, so the next showRewardedAd shows the
                        // toast and tries loading again.
                        rewardedAd = null;
                    }
                });
    }
}
