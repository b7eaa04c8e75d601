/*
 * Mirrors the signed-in user's in-app purchases between Play Billing, Firestore and local
 * preferences. savePurchase stores one UserAppBilling record under user_billings/{uid}/purchases,
 * and getPurchases reads that subcollection back into SharedPref flags keyed by SKU. Both methods
 * require FirebaseAuth to have a current user, because they read its uid directly.
 */
package com.telvovik.clkgraphs.firestore;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.telvovik.clkgraphs.firestore.models.UserAppBilling;
import com.telvovik.clkgraphs.utils.SharedPref;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

public class BillingMethods {
    private static final String TAG = "clk_BillingMethods";

    // save purchase
    public static void savePurchase(Purchase  purchase) {
        /////////////////////////////////////////////// SAVE INFO TO DB //////////////////////////////////////////////////////////////////
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        CollectionReference userAppBillingRef = db.collection("user_billings");

        UserAppBilling purchaseModel = new UserAppBilling();

        purchaseModel.setEmail(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        purchaseModel.setOrderId(purchase.getOrderId());
        purchaseModel.setSku(purchase.getSku());
        // Status true marks the purchase as active; getPurchases later copies this value into the
        // preference named after the SKU.
        purchaseModel.setStatus(true);

        // The SKU is the document id, so buying the same SKU again replaces the earlier record,
        // including its orderId, instead of adding a second one.
        userAppBillingRef.document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("purchases").document(purchase.getSku()).set(purchaseModel)
                .addOnSuccessListener(aVoid -> {
                })
                .addOnFailureListener(e -> {
                    Log.d(TAG, "onFailure: "+e.getMessage());
                });

    }

    // get all purchases
    public static void getPurchases(Activity activity) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        CollectionReference userAppBillingRef = db.collection("user_billings");

        userAppBillingRef.document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("purchases").get().addOnCompleteListener(task -> {
                    // On a failed read nothing is written, so flags saved by an earlier sync stay
                    // as they were.
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            UserAppBilling case_model = document.toObject(UserAppBilling.class);

                            // Each SKU name becomes a preference key; for example, a stored
                            // get_premium purchase with status true saves get_premium = true.
                            SharedPref.saveBoolean(activity, case_model.getSku(), case_model.isStatus());

                            // Premium also turns on both remove_ads and remove_holograms. A false
                            // status skips this branch, so those two flags are never cleared here.
                            if(case_model.getSku().equals("get_premium") && case_model.isStatus()){
                                SharedPref.saveBoolean(activity, "remove_ads", case_model.isStatus());
                                SharedPref.saveBoolean(activity, "remove_holograms", case_model.isStatus());
                            }
                        }
                    }
                }).addOnFailureListener(e -> {
                });
    }


}
