/*
 * Records the reward the ad reports on the shared helper. RewardedCallback then reports
 * onAdRewarded instead of onAdClosedWithoutReward when the ad is dismissed.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardEarnedListener implements OnUserEarnedRewardListener
{
    public final AdsHelper helper;

    public RewardEarnedListener(AdsHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward)
    {

        Log.d("__AdsHelper__", "The user earned the reward.");
        Log.d("__AdsHelper__",
                "onUserEarnedReward: Amount  --->   " + reward.getAmount() + "   |   " +
                        "Type  --->   " + reward.getType());

        // Handle the reward.
        helper.earnedReward = reward;
    }
}
