/*
 * Stand-in for Firebase Instance ID (firebase-iid, not served here). There is no Firebase backend
 * to register with, so the app instance never receives a token and getToken() gives null, as the
 * real one does before registration completes.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
