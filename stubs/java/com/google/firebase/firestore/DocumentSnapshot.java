// Stand-in for Cloud Firestore (not rebuilt): one stored document, readable as an object of the app's class.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> fields;

    DocumentSnapshot(Map<String, Object> fields) {
        this.fields = fields;
    }

    /** The document as a new object of the class (made with its no-argument constructor). */
    public <T> T toObject(Class<T> valueType) {
        return DocumentMapper.toObject(fields, valueType);
    }
}
