// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads), written for this
// app only. There is no ad service here: load always reports no fill, so the app never gets a
// RewardedAd and no reward is ever granted.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private static final int NO_FILL = 3;
    private static final String NO_FILL_MESSAGE = "No fill: there is no ad service here, so no ad was returned.";

    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() {
    }

    /** Reports no fill to the callback later on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(
                () -> loadCallback.onAdFailedToLoad(new LoadAdError(NO_FILL, NO_FILL_MESSAGE)));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Nothing to show: reports the failure to show, and never calls the reward listener. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "There is no ad to show."));
        }
    }
}
