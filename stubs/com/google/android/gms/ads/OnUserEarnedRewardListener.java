// Stand-in for com.google.android.gms.ads.OnUserEarnedRewardListener (Google Mobile Ads), written for
// this app only. With no ads to show, this stand-in never calls it.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
