package com.google.firebase.iid;

/**
 * Stand-in for Firebase Instance ID. The real library needs a FirebaseApp, which its content
 * provider starts on a device and Robolectric does not; a push service is not rebuilt here, so
 * there is no token.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return null;
    }
}
