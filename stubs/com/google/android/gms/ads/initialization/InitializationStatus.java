// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads),
// written for this app only; the app never reads it, and there are no ad networks to describe.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
