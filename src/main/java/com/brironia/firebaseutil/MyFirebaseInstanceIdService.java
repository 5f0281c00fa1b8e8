/*
 * Receives Firebase instance ID token refreshes and only logs whether a token was obtained; the
 * token itself is not stored or sent.
 */
package com.brironia.firebaseutil;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "HHN";

    /**
     * Called when the InstanceID token is generated or updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Logs presence only, so the token value never appears in the log.
        Log.e(TAG, "Refreshed token: " + (refreshedToken != null ? "received" : "null"));
     }

    private void sendRegistrationToServer(String token) {
    }
}
