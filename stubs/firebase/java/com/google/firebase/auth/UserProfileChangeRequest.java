// Stand-in for the Firebase Auth Android SDK (firebase-auth), written for this project's callers.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Profile changes for {@link FirebaseUser#updateProfile}; only the fields set on the builder change.
 */
public class UserProfileChangeRequest {
    final boolean displayNameSet;
    final String displayName;
    final boolean photoUriSet;
    final Uri photoUri;

    UserProfileChangeRequest(Builder builder) {
        displayNameSet = builder.displayNameSet;
        displayName = builder.displayName;
        photoUriSet = builder.photoUriSet;
        photoUri = builder.photoUri;
    }

    /**
     * Collects the display name and photo to set; a null value clears that field.
     */
    public static class Builder {
        private boolean displayNameSet;
        private String displayName;
        private boolean photoUriSet;
        private Uri photoUri;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            displayNameSet = true;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
            photoUriSet = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
