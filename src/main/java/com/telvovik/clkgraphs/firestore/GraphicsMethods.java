/*
 * Keeps Graphic records in step between the local GraphicsDatabase and Firestore under
 * user_accounts/{uid}/graphics, with one document per graphic id. save, update, delete and
 * updateGroupId push single changes, and saveAllGraphics uploads every local graphic.
 * getAllGraphics pulls the remote set down, inserting unknown ids and updating known ones, then
 * tells the calling screen to refresh. Every method needs a signed-in FirebaseAuth user, and
 * getAllGraphics also needs its activity to be an EditGraphicList. Results of writes only reach
 * the log, if anything, so callers never learn whether a change reached the server.
 */
package com.telvovik.clkgraphs.firestore;

import android.app.Activity;
import android.util.Log;

import com.telvovik.clkgraphs.MainPage.EditGraphicList;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.List;

public class GraphicsMethods {
    private static final String TAG = "clk_GraphicsMethods";

    // save single graphic to firestore
    public static void save(Graphic graphic) {

        // set replaces the whole remote document with the Graphic's current properties, so any
        // field the object does not carry is dropped.
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // save data to firestore
        db.collection("user_accounts").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("graphics")
                .document(graphic.getId()).set(graphic)
                .addOnSuccessListener(aVoid -> {
                    Log.d(TAG, "onSuccess save to firestore :"+graphic.getId());
                })
                .addOnFailureListener(e -> {
                    Log.d(TAG, "onFailure: "+e.getMessage());
                });
    }

    // update single graphic properties
    public static void update(Graphic graphic) {
        // Sends four separate field updates, one write each, so another reader may briefly see
        // some fields new and some old. A Firestore update fails if the document does not exist
        // yet, so call save first for new graphics. group_id and date are not touched here.
        CollectionReference userRef = FirebaseFirestore.getInstance().collection("user_accounts");

        // graphic name
        userRef.document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("graphics")
                .document(graphic.getId()).update("name",graphic.getName());

        // graphic type
        userRef.document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("graphics")
                .document(graphic.getId()).update("type",graphic.getType());

        // feature json
        userRef.document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("graphics")
                .document(graphic.getId()).update("featureJson",graphic.getFeatureJson());

        // variable json
        userRef.document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("graphics")
                .document(graphic.getId()).update("variableJson",graphic.getVariableJson());

    }


    // delete graphic data from firestore
    public static void delete(Graphic graphic) {
        // Removes only the remote document; the local database row is left for the caller to
        // handle.
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        db.collection("user_accounts").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("graphics")
                .document(graphic.getId()).delete();
    }


    // get graphics from firestore
    public static void getAllGraphics(Activity activity) {
        GraphicsDatabase graphicsDatabase = new GraphicsDatabase(activity);
        graphicsDatabase.GetGraphics();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("user_accounts").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("graphics")
        .get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Remote values win: each downloaded graphic either becomes a new local row or
                // overwrites the local row with the same id.
                for (QueryDocumentSnapshot document : task.getResult()) {
                    // toObject fills Graphic through its property names, so the Firestore field
                    // names must match the Graphic getters and setters.
                    Graphic graphic_model = document.toObject(Graphic.class);

                    // check if graphic already exist in db ?
                    if (!graphicsDatabase.isGraphicExist(graphic_model.getId())) {
                        // not exist create new graphic in db
                        graphicsDatabase.save(graphic_model.getId(),
                                graphic_model.getName(),
                                graphic_model.getType(),
                                graphic_model.getGroup_id(),
                                graphic_model.getDate(),
                                graphic_model.getFeatureJson(),
                                graphic_model.getVariableJson());
                    }else{
                        // update existing graphic
                        graphicsDatabase.update(graphic_model);
                    }
                }

                // refresh list
                EditGraphicList editGraphicList = (EditGraphicList) activity;
                // The cast throws inside the listener if the activity is not an EditGraphicList.
                // The refresh runs only after a successful read, once every document has been
                // stored locally.
                editGraphicList.refresh();

            }
        });
    }


    // just update single graphic group id
    public static void updateGroupId(String graphic_id, String graphic_group_id) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Only group_id changes on this path; like update, it fails if the remote document has not
        // been created yet.
        DocumentReference graphicRef = db.collection("user_accounts").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("graphics").document(graphic_id);

        graphicRef
                .update("group_id", graphic_group_id)
                .addOnSuccessListener(aVoid -> {
                    Log.d(TAG, "DocumentSnapshot successfully updated!");

                })
                .addOnFailureListener(e -> {
                    Log.w(TAG, "Error updating document", e);

                });
    }


    // update or create new one
    public static void saveAllGraphics(Activity activity) {
        // get all graphics
        GraphicsDatabase graphicsDatabase = new GraphicsDatabase(activity);
        List<Graphic> list = graphicsDatabase.GetGraphics();

        // Issues one set per local graphic. Remote documents whose ids no longer exist locally are
        // left in place, because nothing here deletes them.
        for(Graphic graphic:list){
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // save data to firestore
            db.collection("user_accounts").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("graphics")
                    .document(graphic.getId()).set(graphic)
                    .addOnSuccessListener(aVoid -> {
                        Log.d(TAG, "onSuccess save to firestore :"+graphic.getId());
                    })
                    .addOnFailureListener(e -> {
                        Log.d(TAG, "onFailure: "+e.getMessage());
                    });
        }
    }



}
