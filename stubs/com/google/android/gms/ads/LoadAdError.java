// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads), written for this app only:
// why an ad did not load (here always code 3, no fill).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
