// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads), written for this
// app only. No reward is ever granted by this stand-in.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
