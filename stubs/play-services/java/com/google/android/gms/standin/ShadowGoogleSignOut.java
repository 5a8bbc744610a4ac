// Stand-in for Google Play services' sign-in service, which this host (a device without Play
// services) lacks: a Robolectric shadow, in force for every run through robolectric.properties.
package com.google.android.gms.standin;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Google's sign-in service of a device without Google Play services: signing out succeeds. */
@Implements(GoogleSignInClient.class)
public class ShadowGoogleSignOut {
    @Implementation
    protected Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
