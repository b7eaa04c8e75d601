// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing 3.x), written for this app only.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
