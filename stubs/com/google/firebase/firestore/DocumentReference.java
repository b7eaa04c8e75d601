// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore), written for this app only.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(store, path + "/" + collectionPath);
    }

    /**
     * Writes the whole document, replacing what was there. data is a Map of fields or a bean,
     * whose public getX()/isX() getters give the fields.
     */
    public Task<Void> set(Object data) {
        store.write(path, BeanMapper.toFields(data));
        return Tasks.forResult(null);
    }

    /** Sets one field; fails, as the real service does, when the document does not exist. */
    public Task<Void> update(String field, Object value) {
        if (!store.updateField(path, field, value)) {
            return Tasks.forException(new FirebaseException("There is no document " + path));
        }
        return Tasks.forResult(null);
    }

    /** Deletes the document (its sub-collections stay, as with the real service). */
    public Task<Void> delete() {
        store.remove(path);
        return Tasks.forResult(null);
    }
}
