/*
 * Writes a full UserAccount profile to user_accounts/{uid}, replacing the fields of any existing
 * document with that id. The graphics subcollection that GraphicsMethods keeps under the same
 * document is not removed by this set.
 */
package com.telvovik.clkgraphs.firestore;

import android.app.Activity;

import com.telvovik.clkgraphs.firestore.models.UserAccount;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Date;

public class SetUserAccount {
    private static final String TAG = "clk_SetUserAccount";

    static public void add(Activity activity, String user_code, String uid, String email, String name, String profile_img_path, String app_language, String app_version, Date app_ins_time, Date last_usage, String sdk_version, String logs){
        UserAccount userModel = new UserAccount(user_code, uid, email, name, profile_img_path, app_language, app_version, app_ins_time, last_usage, sdk_version, logs);

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The document id is taken from the model's uid, so a null or empty uid cannot form a
        // path. Success and failure are both ignored.
        db.collection("user_accounts").document(userModel.getUid()).set(userModel)
                .addOnSuccessListener(aVoid -> {

                }).addOnFailureListener(e -> {

                });
    }

}
