/*
 * Loads a banner ad into the given AdView unless the stored "remove_ads" flag is set, and attaches
 * a listener that logs ad lifecycle events. SharedPref supplies the flag, and SetUserLogs records
 * events stamped with the current time. A close is recorded as a status entry, a load failure as
 * an exception entry carrying its error code, and a skipped load as a status entry.
 */
package com.telvovik.clkgraphs.utils;

import android.app.Activity;
import android.util.Log;

import com.telvovik.clkgraphs.firestore.SetUserLogs;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Calendar;

public class AdsListener {

    private static final String TAG = "clk_AdsListener";

    public static void run(Activity activity, AdView adView){
        // A missing flag reads as false, so ads load by default; only an explicit true skips the
        // request.
        if (!SharedPref.getBoolean(activity, "remove_ads", false)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            Log.d(TAG, "run: load AdRequest");
            // Calling run again on the same view replaces this listener; the activity is captured
            // so later callbacks can still write logs.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.d(TAG, "onAdClosed: ");
                    SetUserLogs.status(activity, "onAdClosed", "ok", Calendar.getInstance().getTime());
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    int errorCode = loadAdError.getCode();
                    // Code 3 gets its own descriptive log line, but every failure code, 3
                    // included, is still sent to SetUserLogs as an exception.
                    if (errorCode == 3){
                        Log.d(TAG, "onAdFailedToLoad errorCode = 3 :The ad request was successful, but no ad was returned due to lack of ad inventory.");
                    }else {
                        Log.d(TAG, "onAdFailedToLoad: "+errorCode);
                    }
                    SetUserLogs.exception(activity, "onAdFailedToLoad", "errorCode :"+errorCode, Calendar.getInstance().getTime());
                }

                // Impression and click only call the parent method, so neither event is logged.
                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.d(TAG, "onAdOpened: ");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, "onAdLoaded: ");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
            });
        }else {
            Log.d(TAG, "run: unload AdRequest");
            SetUserLogs.status(activity, "AddListener", "remove_ads true", Calendar.getInstance().getTime());
        }
    }
}
