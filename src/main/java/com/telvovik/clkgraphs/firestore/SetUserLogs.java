/*
 * Writes log entries under user_info/{code}/logs, where code is the user_code kept in SharedPref.
 * It records in the fire_user_info preference whether the latest write succeeded. status and
 * exception differ only in the type tag they pass to Logs. Entries are keyed by the time string,
 * so a status and an exception with the same time overwrite each other.
 */
package com.telvovik.clkgraphs.firestore;

import android.app.Activity;
import android.util.Log;

import com.telvovik.clkgraphs.firestore.models.Logs;
import com.telvovik.clkgraphs.utils.SharedPref;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Date;

public class SetUserLogs {
    private static final String TAG = "clk_SetUserLogs";

    static public void status(Activity activity, String time, String status, Date status_time){
        // The Logs object is built before the code check; it is simply discarded when no code is
        // stored.
        Logs logs = new Logs("status", time, status, status_time);

        // get user code
        String code = SharedPref.getString(activity, "user_code", "");

        // With no user_code, nothing is written and fire_user_info keeps its previous value.
        if(!code.equals("")){

            FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.collection("user_info").document(code).collection("logs").document(time).set(logs)
                    .addOnSuccessListener(aVoid -> {
                        Log.d(TAG, "onSuccess: ");
                        // The flag reflects whichever write completed last. Writes finish
                        // asynchronously, so completion order, not call order, decides the final
                        // value.
                        SharedPref.saveBoolean(activity, "fire_user_info", true);
                    })
                    .addOnFailureListener(e -> {
                        Log.d(TAG, "SetUserInfo: "+e.getMessage());
                        SharedPref.saveBoolean(activity, "fire_user_info", false);
                    });
        }

    }

    /**
     * Same path and flag handling as status, but tagged "exception", with the exception text
     * stored where status stores its status string.
     */
    static public void exception(Activity activity, String time, String exception, Date exception_time){
        Logs logs = new Logs("exception", time, exception, exception_time);

        // get user code
        String code = SharedPref.getString(activity, "user_code", "");

        if(!code.equals("")){

            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // Shares the time-keyed logs subcollection with status, so equal time strings collide
            // across both kinds.
            db.collection("user_info").document(code).collection("logs").document(time).set(logs)
                    .addOnSuccessListener(aVoid -> {
                        Log.d(TAG, "onSuccess: ");
                        SharedPref.saveBoolean(activity, "fire_user_info", true);
                    })
                    .addOnFailureListener(e -> {
                        Log.d(TAG, "SetUserInfo: "+e.getMessage());
                        SharedPref.saveBoolean(activity, "fire_user_info", false);
                    });
        }

    }

}
