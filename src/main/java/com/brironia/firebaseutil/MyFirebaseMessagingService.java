/*
 * Handles Firebase Cloud Messaging deliveries for the app. Incoming messages are received by
 * onMessageReceived, and sendNotification turns a category and body into a system notification
 * that opens Home when tapped, with the default sound and auto-cancel.
 */
package com.brironia.firebaseutil;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brironia.R;
import com.brironia.activities.Home;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessaService";

    /**
     * Called when message is received; incoming messages are not handled.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Shows a notification that opens Home when tapped.
     *
     * @param messageBody text shown in the notification.
     */
    private void sendNotification(String category, String messageBody) {
        Intent intent = new Intent(this, Home.class);
        // If Home is already in the task, activities above it are finished and it is brought
        // forward instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, so the tap launches Home a
        // single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(category)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed ID of 0 means each new notification replaces the previous one rather than adding
        // another to the shade.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
