// Stand-in for the Firebase Realtime Database Android SDK (firebase-database), written for this
// project's callers.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A location in the in-memory tree. Equal references have the same URL-like string, e.g.
 * "https://standin.firebaseio.local/user_dependent/7/connection".
 */
public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(path, null, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabaseStandIn.split(pathString));
        return new DatabaseReference(childPath);
    }

    /**
     * The last path segment; null at the root.
     */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Null at the root.
     */
    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(path.subList(0, path.size() - 1));
    }

    /**
     * Writes the value (plain values, maps, lists or beans; null deletes) and fires the affected
     * listeners. The write is applied at once; the Task completes successfully.
     */
    public Task<Void> setValue(Object value) {
        FirebaseDatabaseStandIn.set(path, ValueMapper.toStored(value));
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        StringBuilder url = new StringBuilder(FirebaseDatabaseStandIn.HOST_URL);
        for (String key : path) {
            url.append('/').append(URLEncoder.encode(key, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return url.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
