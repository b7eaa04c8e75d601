// Stand-in for com.android.billingclient.api.SkuDetailsResponseListener (Play Billing 3.x), written for this app only.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
