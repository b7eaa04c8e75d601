/*
 * Shows the settings screen: the signed-in user's email, three in-app products from Google Play
 * Billing, a rewarded video ad and a sign-out option. onCreate binds views and click handlers in
 * init, then opens a billing connection whose successful setup queries product details and fills
 * the product rows, and loads a rewarded ad that recolors the video row when ready. Tapping a
 * product row launches the billing flow, and results return to onPurchasesUpdated, which stores
 * unlock flags in SharedPref under the product IDs, saves the purchase remotely when signed in,
 * and acknowledges it. Watching an ad to the reward stores an expiry one hour ahead under
 * "time_for_hologram".
 */
package com.telvovik.clkgraphs.Setting;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.telvovik.clkgraphs.MainPage.MainActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.firestore.BillingMethods;
import com.telvovik.clkgraphs.firestore.SetUserLogs;
import com.telvovik.clkgraphs.utils.OptionsDialog;
import com.telvovik.clkgraphs.utils.SharedPref;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *  Additionally:
 *  *        For this activity
 *  *       display setting page.
 */
public class SettingsActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Built in setupAppBilling and used for the product query, purchase launch and
     * acknowledgement, so those calls rely on setupAppBilling having run in onCreate.
     */
    private BillingClient billingClient;

    private TextView tv_ads_sku,tv_ads_sum,tv_ads_price;
    private TextView tv_hologram_sku,tv_hologram_sum,tv_hologram_price;
    private TextView tv_premium_sku,tv_premium_sum,tv_premium_price;
    private TextView tv_email;
    private TextView tv_video_ads;
    private TextView tv_video_ads_sum;

    private RelativeLayout layout_remove_ads,layout_remove_hologram,layout_get_premium, layout_info,layoutVideoAds;

    private FirebaseAuth auth;
    private FirebaseUser fireUser;

    /**
     * Filled in getSkuList's callback and null until the query returns; the buy methods pass them
     * straight to buyProduct.
     */
    SkuDetails skuRemoveAds,skuRemoveHologram,skuGetPremium;
    /**
     * Static, so it is shared across instances of this activity; reset to an empty list each time
     * getSkuList runs and then replaced by the returned list.
     */
    private static List<SkuDetails> mySkuDetailsList;
    private ImageButton bttn_back;

    private AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;

    //For log
    private static final String TAG = "clk_" + SettingsActivity.class.getSimpleName();
    /**
     * Reference to the activity for use inside anonymous callbacks, where "this" would mean the
     * callback object.
     */
    private SettingsActivity activity = this;

    /**
     * Holds a loaded ad between load and show; null means no ad is ready, which videoAdsLoad
     * checks before showing.
     */
    private RewardedAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
            Inflate the layout for this activity
         */
        setContentView(R.layout.settings_activity);

        // init must run first, since the billing and ad callbacks write into the views it looks
        // up.
        init();
        setupAppBilling();

        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; exactly one of the two callbacks below runs when it completes.
        RewardedAd.load(this, getString(R.string.admob_video), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.getMessage());

                // With the field cleared, a tap on the video row shows the please-wait toast
                // instead of an ad.
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd incomingRewardedAd) {
                rewardedAd = incomingRewardedAd;

                // The colors mark the video row as available; callBackRewarded greys them again
                // once the ad is shown.
                tv_video_ads.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                tv_video_ads_sum.setTextColor(activity.getResources().getColor(R.color.colorPrimaryOpen));

                // The content callback belongs to this particular ad object, so it has to be
                // attached again for every newly loaded ad.
                callBackRewarded();

                Log.d(TAG, "Ad was loaded.");
            }
        });

    }

    private void callBackRewarded() {

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad was shown.");

                tv_video_ads.setTextColor(activity.getResources().getColor(R.color.grey_light));
                tv_video_ads_sum.setTextColor(activity.getResources().getColor(R.color.grey_light));

                // A shown ad cannot be shown a second time, so the field is cleared; the next ad
                // is requested only on dismissal.
                rewardedAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.d(TAG, "Ad failed to show.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {

                Log.d(TAG, "Ad was dismissed.");

                // Reloading on dismissal chains each watched ad into the next load, so the row
                // becomes available again.
                loadRewardedVideoAd();
            }
        });

    }

    private void videoAdsLoad() {

        if (rewardedAd != null){
            // The reward lambda runs when the user earns the reward, not merely when the ad opens.
            rewardedAd.show(activity, rewardItem -> {
                int rewardAmount = rewardItem.getAmount();
                String rewardType = rewardItem.getType();

                Log.d(TAG, "onRewarded: " + rewardItem.toString());

                // Example: a reward earned at 14:20 stores the epoch milliseconds of 15:20 the
                // same day.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR, 1);
                // A later reward overwrites the value with a fresh hour from that moment rather
                // than adding to the remaining time.
                SharedPref.saveLong(activity,"time_for_hologram",calendar.getTimeInMillis());

                Toast.makeText(activity, getString(R.string.remove_hologram_for_hour), Toast.LENGTH_LONG).show();
            });
        }
        else {

            Log.d(TAG, "The rewarded ad wasn't ready yet.");
            Toast.makeText(activity, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        }

    }

    private void init(){
        //Firebase instance
        auth = FirebaseAuth.getInstance();
        // Null when no one is signed in; the email is shown only for a user whose address is
        // verified, otherwise the view keeps its layout text.
        fireUser = auth.getCurrentUser();

        tv_email = findViewById(R.id.tv_email);
        if (auth!=null && fireUser !=null) {
            if (fireUser.isEmailVerified())
                tv_email.setText(fireUser.getEmail());
        }

        bttn_back = findViewById(R.id.bttn_back);
        //Buy layout
        layout_remove_ads = findViewById(R.id.layout_remove_ads);
        layout_remove_hologram = findViewById(R.id.layout_remove_hologram);
        layout_get_premium = findViewById(R.id.layout_get_premium);
        layout_info = findViewById(R.id.layout_info);

        tv_ads_sku = findViewById(R.id.tv_ads_sku);
        tv_ads_sum = findViewById(R.id.tv_ads_sum);
        tv_ads_price = findViewById(R.id.tv_ads_price);

        tv_hologram_sku = findViewById(R.id.tv_hologram_sku);
        tv_hologram_sum = findViewById(R.id.tv_hologram_sum);
        tv_hologram_price = findViewById(R.id.tv_hologram_price);

        tv_premium_sku = findViewById(R.id.tv_premium_sku);
        tv_premium_sum = findViewById(R.id.tv_premium_sum);
        tv_premium_price = findViewById(R.id.tv_premium_price);

        layoutVideoAds = findViewById(R.id.layoutVideoAds);
        tv_video_ads = findViewById(R.id.tv_video_ads);
        tv_video_ads_sum = findViewById(R.id.tv_video_ads_sum);

        // Each product row passes whichever SkuDetails field holds its product at click time to
        // buyProduct.
        bttn_back.setOnClickListener(v -> back());
        layout_remove_hologram.setOnClickListener(v -> buyRemoveHologram());
        layout_get_premium.setOnClickListener(v -> buyGetPremium());
        layout_remove_ads.setOnClickListener(v -> buyRemoveAds());
        layoutVideoAds.setOnClickListener(v -> videoAdsLoad());

        layout_get_premium.setActivated(false);
    }

    /**
     * Public with a View parameter, so it can be bound as an onClick handler from the layout. The
     * OK button is fetched after showing so the listener attaches to the dialog just opened.
     */
    public void logout(View v){
        OptionsDialog.showWithCancel(activity, activity.getString(R.string.sure_logout),activity.getString(R.string.sign_out), Gravity.BOTTOM);
        OptionsDialog.getButton_ok().setOnClickListener(v1 -> signOut());
    }

    private void signOut() {

        // Signs out of Firebase, then out of the Google Sign-In client built with these options.
        auth.signOut();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();

        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this,gso);
        googleSignInClient.signOut();

        Toast.makeText(activity, getString(R.string.sign_out_info), Toast.LENGTH_LONG).show();
        // Turning off "sync_to_account" and clearing MainActivity.check_signin mark the user as
        // signed out; check_signin also decides whether onPurchasesUpdated saves purchases
        // remotely.
        SharedPref.saveBoolean(activity,"sync_to_account",false);

        // finish only schedules the activity's close, so the static flag below is still set.
        finish();
        MainActivity.check_signin = false;
    }

    private void setupAppBilling(){

        // Receives the result of each acknowledgePurchase call made in handlePurchase; the result
        // is not examined.
        acknowledgePurchaseResponseListener = billingResult -> {

        };

        // The Play Billing library requires enablePendingPurchases when building the client;
        // setListener routes purchase results to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // Products are queried only after a successful connection; with any other code the
                // rows keep their layout state.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    getSkuList();

                }

            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    private void getSkuList(){

        // Reset before the asynchronous query, so the list is empty until the callback assigns the
        // returned one.
        mySkuDetailsList = new ArrayList<>();

         List<String> skuList = new ArrayList<> ();
         // These IDs have to match the products configured in Play Console; the same strings serve
         // as SharedPref keys, since onPurchasesUpdated stores flags under purchase.getSku().
         skuList.add("remove_ads");
         skuList.add("remove_holograms");
         skuList.add("get_premium");

         SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
         builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

         // The callback runs once the query finishes; each returned product fills its own row, and
         // rows for products not returned keep their layout state.
         billingClient.querySkuDetailsAsync(builder.build(), (result, skuDetailsList) -> {
             if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                 // Process the result.
                 if (skuDetailsList != null) {

                     for(SkuDetails skuDetails: skuDetailsList){

                         mySkuDetailsList = skuDetailsList;

                         // Example: if "remove_holograms" is returned, its row shows its
                         // description and price, or the purchased label when the
                         // "remove_holograms" flag is already true.
                         if (skuDetails.getSku().equals("remove_ads")) {

                             skuRemoveAds = skuDetails;

                             layout_remove_ads.setVisibility(View.VISIBLE);

                             tv_ads_sku.setText(getString(R.string.remove_ads));
                             tv_ads_sum.setText(skuDetails.getDescription());
                             tv_ads_price.setText(SharedPref.getBoolean(activity,"remove_ads",false)?getString(R.string.purchased): skuDetails.getPrice());

                             // The info layout is hidden as soon as any one recognised product
                             // arrives.
                             layout_info.setVisibility(View.GONE);

                         } else if (skuDetails.getSku().equals("remove_holograms")) {

                             skuRemoveHologram = skuDetails;

                             layout_remove_hologram.setVisibility(View.VISIBLE);

                             tv_hologram_sku.setText(getString(R.string.remove_holograms));
                             tv_hologram_sum.setText(skuDetails.getDescription());
                             tv_hologram_price.setText(SharedPref.getBoolean(activity,"remove_holograms",false)?getString(R.string.purchased): skuDetails.getPrice());

                             layout_info.setVisibility(View.GONE);

                         } else if (skuDetails.getSku().equals("get_premium")) {

                             skuGetPremium = skuDetails;

                             layout_get_premium.setVisibility(View.VISIBLE);

                             tv_premium_sku.setText(getString(R.string.get_premium));
                             tv_premium_sum.setText(skuDetails.getDescription());
                             tv_premium_price.setText(SharedPref.getBoolean(activity,"get_premium",false)?getString(R.string.purchased): skuDetails.getPrice());

                             layout_info.setVisibility(View.GONE);

                         }

                     }

                 }
             }
             Log.d(TAG, "getSkuList: response code :" + result.getResponseCode());
         });


    }

    public void buyRemoveAds(){

        buyProduct(skuRemoveAds);
    }

    public void buyRemoveHologram(){

        buyProduct(skuRemoveHologram);
    }

    public void buyGetPremium(){

        buyProduct(skuGetPremium);
    }

    public void buyProduct(SkuDetails skuDetails){

        // The outcome of the flow is not returned here; it arrives asynchronously in
        // onPurchasesUpdated.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        billingClient.launchBillingFlow(this,flowParams);
    }

    public void back(){
        onBackPressed();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        int responseCode = billingResult.getResponseCode();

        // Results other than OK with a list, such as a user cancellation, go to the else branch
        // and are logged remotely with the billing debug message.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {

            for(final Purchase purchase: purchases) {

                // Pending purchases are skipped, so they are neither flagged nor acknowledged
                // until a later update reports them as purchased.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                    continue;

                if (MainActivity.check_signin)
                    BillingMethods.savePurchase(purchase);

                // The product ID itself is the key, so getSkuList shows the purchased label for
                // that product next time.
                SharedPref.saveBoolean(activity, purchase.getSku(), true);

                // Premium also sets both other flags, so after a premium purchase get_premium,
                // remove_ads and remove_holograms are all true.
                if (purchase.getSku().equals("get_premium")) {

                    SharedPref.saveBoolean(activity ,"remove_ads",true);
                    SharedPref.saveBoolean(activity ,"remove_holograms",true);

                    Toast.makeText(activity, getString(R.string.paid_for_premium_ok),Toast.LENGTH_LONG).show();

                } else if (purchase.getSku().endsWith("remove_ads")) {

                    Toast.makeText(activity, getString(R.string.paid_for_ads_ok),Toast.LENGTH_LONG).show();

                } else if (purchase.getSku().equals("remove_holograms")) {

                    Toast.makeText(activity, getString(R.string.paid_for_holograms_ok),Toast.LENGTH_LONG).show();

                }

                // Play Billing refunds purchases that are not acknowledged within three days, so
                // each completed purchase is acknowledged here.
                handlePurchase(purchase);

            }

        } else {

            SetUserLogs.exception(activity,"onPurchasedUpdated",billingResult.getDebugMessage(), Calendar.getInstance().getTime());

        }
    }

    private void handlePurchase(Purchase purchase) {

        // Repeats the state check, so the method does nothing for a purchase that is not in the
        // purchased state, whoever calls it.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            // Purchases already acknowledged are skipped, so each purchase is acknowledged once.
            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);

            }

        }
    }

}
