// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a reward.
package com.google.android.gms.ads.rewarded;

public class RewardItem {

    public final int amount;
    public final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
