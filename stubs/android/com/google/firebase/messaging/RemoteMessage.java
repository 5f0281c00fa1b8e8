package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for Firebase's RemoteMessage (firebase-messaging): one push message, holding the
 * values it arrived with.
 */
public class RemoteMessage {

    private final Bundle bundle;

    /**
     * Unlike Firebase's RemoteMessage, this stub has no getData() or getFrom(), so the bundle is
     * only stored.
     */
    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
