// Stand-in for Cloud Firestore (not rebuilt): a query over one in-memory collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> equalities;

    Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> equalities) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.equalities = equalities;
    }

    /** Keeps the documents whose field equals the value. */
    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(equalities);
        more.add(new Object[] {field, DocumentMapper.toValue(value)});
        return new Query(firestore, collectionPath, more);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> matches = new ArrayList<>();
        for (Map<String, Object> document : firestore.documents(collectionPath).values()) {
            if (matches(document)) {
                matches.add(new DocumentSnapshot(document));
            }
        }
        return Tasks.forResult(new QuerySnapshot(matches));
    }

    private boolean matches(Map<String, Object> fields) {
        for (Object[] equality : equalities) {
            String field = (String) equality[0];
            if (!fields.containsKey(field) || !sameValue(fields.get(field), equality[1])) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameValue(Object stored, Object wanted) {
        if (stored instanceof Number && wanted instanceof Number) {
            return ((Number) stored).doubleValue() == ((Number) wanted).doubleValue();
        }
        return Objects.equals(stored, wanted);
    }
}
