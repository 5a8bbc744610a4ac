/*
 * Stand-in for Intercom's user attributes (see Intercom.java): nothing is sent anywhere.
 */
package io.intercom.android.sdk;

public class UserAttributes {

    public static class Builder {

        public Builder withCustomAttribute(String key, Object value) {
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes();
        }
    }
}
