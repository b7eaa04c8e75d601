// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing 3.x), written for this
// app only. The stand-in BillingClient never calls it: no purchase ever arrives from it.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
