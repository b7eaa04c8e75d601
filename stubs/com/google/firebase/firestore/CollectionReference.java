// Stand-in for com.google.firebase.firestore.CollectionReference (Cloud Firestore), written for this app only.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference {
    private final FirebaseFirestore store;
    private final String path;

    CollectionReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(store, path + "/" + documentPath);
    }

    /** All documents directly in this collection (not those of sub-collections), in id order. */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(store.list(path)));
    }
}
