// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore), written for this app only.
// A small document store kept in this process (lost when it ends): documents are maps of fields,
// stored under their slash-separated paths ("collection/doc/collection/doc..."). The returned tasks
// are the real play-services-tasks ones, already complete, so listeners run on the main thread.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Document path -> fields. Sorted, so a collection's documents come out in id order. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    // ---- store, used by the references ----

    synchronized void write(String docPath, Map<String, Object> fields) {
        documents.put(docPath, fields);
    }

    /** Sets one field of an existing document; false when there is no such document. */
    synchronized boolean updateField(String docPath, String field, Object value) {
        Map<String, Object> fields = documents.get(docPath);
        if (fields == null) {
            return false;
        }
        fields.put(field, value);
        return true;
    }

    synchronized void remove(String docPath) {
        documents.remove(docPath);
    }

    /** Snapshots of the documents directly in a collection, in id order. */
    synchronized List<QueryDocumentSnapshot> list(String collectionPath) {
        String prefix = collectionPath + "/";
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e
                : documents.subMap(prefix, true, prefix + Character.MAX_VALUE, true).entrySet()) {
            String id = e.getKey().substring(prefix.length());
            if (id.indexOf('/') < 0) {
                out.add(new QueryDocumentSnapshot(new LinkedHashMap<>(e.getValue())));
            }
        }
        return out;
    }
}
