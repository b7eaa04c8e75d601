// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing 3.x), written for this app only.
// As in the real library, it is read from the store's JSON ("productId", "description", "price"); the
// stand-in client has no store, so it never makes one itself.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getPrice() {
        return json.optString("price");
    }
}
