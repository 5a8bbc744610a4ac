// Stand-in for Firebase Instance ID (firebase-iid), written for this project's callers. Real
// tokens come from Google's registration servers, which cannot be reached here: this one issues a
// random token per app instance, and deleting the instance ID makes the next one a new token.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            token = "fcm-" + UUID.randomUUID();
        }
        String current = token;
        return Tasks.forResult(() -> current);
    }

    /**
     * Blocking in the real SDK; here it only drops the current token.
     */
    public synchronized void deleteInstanceId() {
        token = null;
    }
}
