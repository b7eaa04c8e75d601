/*
 * Records install and device details per user_code in user_info/{code}, and links each signed-in
 * account beneath it in an accounts subcollection keyed by email. add overwrites the whole
 * user_info document. signInAccount writes only when a user_code is already stored in SharedPref,
 * so that code must be saved before sign-in is recorded.
 */
package com.telvovik.clkgraphs.firestore;

import android.app.Activity;
import android.util.Log;

import com.telvovik.clkgraphs.firestore.models.UserInfo;
import com.telvovik.clkgraphs.utils.SharedPref;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SetUserInfo {
    private static final String TAG = "clk_SetUserInfo";

    static public void add(String user_code, String uid, String app_language, String app_version, Date app_ins_time, Date last_usage, String sdk_version, String device_model, String device_hardware, String device_manufacturer, String device_fingerprint, String device_product, String device_brand, String device_type, boolean emulator){
        UserInfo model = new UserInfo(user_code, uid, app_language, app_version, app_ins_time, last_usage, sdk_version, device_model, device_hardware, device_manufacturer, device_fingerprint, device_product, device_brand, device_type, emulator);

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Keyed by user_code rather than uid, so SetUserLogs and signInAccount can attach entries
        // under the same document.
        db.collection("user_info").document(model.getUser_code()).set(model)
                .addOnSuccessListener(aVoid -> {

                }).addOnFailureListener(e -> {

                });
    }


    static public void signInAccount(Activity activity, String email, String auth_type, Date creation_time){
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // An empty string means no user_code has been saved yet.
        String code = SharedPref.getString(activity, "user_code", "");

        // Without a code, the sign-in is dropped silently and nothing is queued for later.
        if(!code.equals("")){

            // A plain map is used instead of a model class, so these three keys are exactly the
            // field names Firestore stores.
            Map<String, Object> model = new HashMap<>();
            model.put("email", email);
            model.put("creation_time", creation_time);
            model.put("type",auth_type);

            // The email is the document id, so signing in again with the same email overwrites its
            // creation_time and type.
            db.collection("user_info").document(code)
                    .collection("accounts").document(email)
                    .set(model).addOnSuccessListener(aVoid -> {
                        Log.d(TAG, "DocumentSnapshot successfully written!");
                    })
                    .addOnFailureListener(e -> {
                        Log.w(TAG, "Error writing document", e);
                    });

        }


    }
}
