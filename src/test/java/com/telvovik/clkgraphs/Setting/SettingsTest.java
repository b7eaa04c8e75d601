/*
 * Checks the settings screen's paid rows and purchases, and their effect on the chart screen:
 * whether it requests a banner and whether its preview draws the watermark. Purchases are fed
 * straight into onPurchasesUpdated as JSON-built Purchase objects, and a fresh chart screen is
 * then built and inspected. Default preferences are cleared between cases because the granted
 * flags live there. The last test shows that a purchase made while signed in is stored under
 * user_billings and restored by main's resume after the flags are wiped.
 */
package com.telvovik.clkgraphs.Setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.telvovik.clkgraphs.ChartScreen.ChartActivity;
import com.telvovik.clkgraphs.Flows;
import com.telvovik.clkgraphs.MainPage.MainActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.firestore.models.UserAppBilling;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends Flows {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SettingsActivity settings() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle(100);
        return s;
    }

    private static Purchase purchase(String sku, int state) throws JSONException {
        // The state goes into purchaseState; these tests pass 0 for a completed purchase and 4 for
        // a pending one, always unacknowledged.
        return new Purchase("{\"productId\":\"" + sku + "\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"tok\","
                + "\"purchaseState\":" + state + ",\"acknowledged\":false}", "sig");
    }

    private static void pay(SettingsActivity s, int code, Purchase p) {
        // Delivers a single purchase with the given response code, then lets the looper run so
        // toasts and preference writes land before the asserts.
        s.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(), Collections.singletonList(p));
        idle(100);
    }

    /**
     * A pie chart screen, opened before any main screen has counted the charts (graphic_size), so
     * an unpaid chart draws the watermark.
     */
    private static ChartActivity chart() {
        // These two extras open the pie sample without going through the main or pick screens.
        Intent intent = new Intent().putExtra("calling_type", "pie_chart_sample").putExtra("chart_type", "pie");
        return Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
    }

    /** Whether the chart screen asked the ads stand-in for a banner (AdsListener sets its listener then). */
    private static boolean bannerRequested(ChartActivity chart) throws Exception {
        // Reads a private AdView field by reflection; if AdView has no field of that name, this
        // throws NoSuchFieldException and the test fails.
        Field listener = AdView.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        return listener.get(chart.findViewById(R.id.adView)) != null;
    }

    /** Whether the chart's preview draws the "Created with clkGraphs" watermark. */
    private static boolean watermark(ChartActivity chart) {
        List<String> texts = new ArrayList<>();
        // Records each text passed to drawText(String, float, float, Paint) and draws nothing;
        // only that overload is overridden, so text drawn through other overloads is not recorded.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        ((ViewGroup) chart.findViewById(R.id.layoutPreview)).getChildAt(0).draw(canvas);
        return texts.contains("Created with clkGraphs");
    }

    @Test
    public void unpaidSettingsShowTheInfoAndTheVideoWithoutAdGrantsNothing() throws Exception {
        SettingsActivity s = settings();
        assertEquals(View.VISIBLE, s.findViewById(R.id.layout_info).getVisibility());
        // While unpaid, all three purchase rows are hidden and only the info layout shows.
        for (int row : new int[]{R.id.layout_remove_ads, R.id.layout_remove_hologram, R.id.layout_get_premium}) {
            assertEquals(View.GONE, s.findViewById(row).getVisibility());
        }
        click(s, R.id.layoutVideoAds);
        // With no ad ready, the video row only shows a please-wait toast and stores no
        // time_for_hologram.
        assertEquals(string(R.string.please_wait), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("time_for_hologram"));
        ChartActivity chart = chart();
        assertTrue(bannerRequested(chart));
        assertTrue(watermark(chart));
    }

    @Test
    public void eachPaidPurchaseTakesItsEffectOnTheChartScreen() throws Exception {
        String[] skus = {"remove_ads", "remove_holograms", "get_premium"};
        int[] toasts = {R.string.paid_for_ads_ok, R.string.paid_for_holograms_ok, R.string.paid_for_premium_ok};
        for (int i = 0; i < 3; i++) {
            // Clears every flag first, so each purchase is judged on its own.
            prefs().edit().clear().commit();
            pay(settings(), BillingClient.BillingResponseCode.OK, purchase(skus[i], 0));
            assertEquals(string(toasts[i]), ShadowToast.getTextOfLatestToast());
            ChartActivity chart = chart();
            // A banner is requested only after remove_holograms (i == 1); the first argument names
            // the SKU in a failure message.
            assertEquals(skus[i], i == 1, bannerRequested(chart));
            // The watermark remains only after remove_ads (i == 0); remove_holograms and
            // get_premium both remove it.
            assertEquals(skus[i], i == 0, watermark(chart));
        }
    }

    @Test
    public void pendingOrFailedPurchasesGrantNothing() throws JSONException {
        SettingsActivity s = settings();
        pay(s, BillingClient.BillingResponseCode.OK, purchase("get_premium", 4));
        pay(s, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, purchase("get_premium", 0));
        // Neither a pending purchase nor a failed billing response writes any preference at all.
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void aPurchaseMadeSignedInIsKeptInTheAccountAndRestoredOnResume() throws Exception {
        String email = newEmail();
        String uid = account(email, "secret1");
        ActivityController<MainActivity> main = launch();
        signIn(main, email, "secret1");
        drawer(main.get(), R.id.settings);
        ActivityController<SettingsActivity> s = next(main.get(), SettingsActivity.class);
        main.pause();
        pay(s.get(), BillingClient.BillingResponseCode.OK, purchase("get_premium", 0));
        back(s, main);
        List<String> kept = new ArrayList<>();
        for (QueryDocumentSnapshot d : FirebaseFirestore.getInstance().collection("user_billings").document(uid)
                .collection("purchases").get().getResult()) {
            UserAppBilling b = d.toObject(UserAppBilling.class);
            kept.add(b.getSku() + " " + b.isStatus() + " " + b.getEmail());
        }
        // Exactly one purchase document, carrying the SKU, a true status and the signed-in
        // address.
        assertEquals(Collections.singletonList("get_premium true " + email), kept);

        // Wipes the local flags so that only the account copy can bring them back on main's
        // resume.
        prefs().edit().clear().commit();
        main.pause().resume();
        idle(100);
        // The restored premium purchase stops the banner and sets remove_holograms again.
        assertFalse(bannerRequested(chart()));
        assertTrue(pref("remove_holograms"));
    }
}
