// Stand-in for com.google.firebase.firestore.QueryDocumentSnapshot (Cloud Firestore), written for this
// app only: one document of a query result, turned into the app's beans by toObject.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot {
    private final Map<String, Object> fields;

    QueryDocumentSnapshot(Map<String, Object> fields) {
        this.fields = fields;
    }

    /**
     * A new object of the class (public no-argument constructor), whose public setX
     * setters get the fields of the same names; fields without a setter are left out.
     */
    public <T> T toObject(Class<T> valueType) {
        return BeanMapper.toBean(fields, valueType);
    }
}
