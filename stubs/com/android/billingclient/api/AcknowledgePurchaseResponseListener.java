// Stand-in for com.android.billingclient.api.AcknowledgePurchaseResponseListener (Play Billing 3.x), written for this app only.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
