// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads), written for this app only.
// A banner slot that a layout can hold (any extra XML attributes, such as an ad size or unit id, are
// ignored). There is no ad service here: every loadAd ends in onAdFailedToLoad with a no-fill error,
// and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reports the outcome later on the main thread, to the listener set by then (the app sets it
     * right after calling loadAd).
     */
    public void loadAd(AdRequest adRequest) {
        mainHandler.post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(AdRequest.NO_FILL, AdRequest.NO_FILL_MESSAGE));
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
