// Stand-in for Firebase's InstanceIdResult (not served here); only the token the app reads.
package com.google.firebase.iid;

/** What FirebaseInstanceId's task yields: this install's push token. */
public final class InstanceIdResult {
    private final String token;

    public InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "InstanceIdResult(token=" + token + ")";
    }
}
