// Stand-in for Cloud Firestore (not rebuilt): keeps the collections it is given in memory, for the life of the process.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Collection path -> (document id -> document fields), in insertion order. */
    private final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized void put(String collectionPath, String documentId, Map<String, Object> fields) {
        collections.computeIfAbsent(collectionPath, path -> new LinkedHashMap<>()).put(documentId, fields);
    }

    /** A copy of the documents of a collection (empty when it has none). */
    synchronized Map<String, Map<String, Object>> documents(String collectionPath) {
        Map<String, Map<String, Object>> documents = collections.get(collectionPath);
        Map<String, Map<String, Object>> copy = new LinkedHashMap<>();
        if (documents != null) {
            for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
                copy.put(entry.getKey(), new LinkedHashMap<>(entry.getValue()));
            }
        }
        return copy;
    }
}
