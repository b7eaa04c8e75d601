// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads), written for this app only.
// The app builds plain requests, with no targeting.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code of a request that was fine but found no ad to serve. */
    static final int NO_FILL = 3;
    static final String NO_FILL_MESSAGE = "No fill: there is no ad service here, so no ad was returned.";

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
