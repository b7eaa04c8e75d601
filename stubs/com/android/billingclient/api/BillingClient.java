// Stand-in for com.android.billingclient.api.BillingClient (Play Billing 3.x), written for this app only.
// There is no store here: connecting reports BILLING_UNAVAILABLE, the client never becomes ready, and
// so product queries, purchase flows and acknowledgements answer SERVICE_DISCONNECTED. No purchase
// ever arrives, and the app's products stay unpaid. Listeners are called on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** No purchase ever arrives here, so the purchases listener is never called. */
    public static final class Builder {

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    /** Reports, later on the main thread, that billing is unavailable (there is no store). */
    public void startConnection(BillingClientStateListener listener) {
        BillingResult result = result(BillingResponseCode.BILLING_UNAVAILABLE, "There is no store here.");
        mainHandler.post(() -> listener.onBillingSetupFinished(result));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        BillingResult result = notConnected();
        mainHandler.post(() -> listener.onSkuDetailsResponse(result, null));
    }

    /** Starts no purchase flow; the PurchasesUpdatedListener is not called. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return notConnected();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = notConnected();
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private static BillingResult notConnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected: there is no store here.");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
