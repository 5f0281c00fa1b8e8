/*
 * Intercepts each incoming OneSignal push and suppresses it when the same body was already stored
 * today. Otherwise it records the body in the local notification table, then displays the push
 * with the app icon and a fixed brand color. The duplicate check must run before the save. If it
 * ran after, the body just saved would always match and every push would be suppressed.
 */
package com.brironia.utils.notifications;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.brironia.R;
import com.brironia.Shoure_it_Branch;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyNotificationExtenderService extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        // The check matches both the body and today's date, so the same text on a different day is
        // shown again.
        if(!checkIfNotificationExist(receivedResult.payload.body)) {
            OverrideSettings overrideSettings = new OverrideSettings();
            overrideSettings.extender = new NotificationCompat.Extender() {
                @Override
                public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {

                    // Applies the app icon and brand color to the notification.
                    return builder.setLargeIcon(BitmapFactory.decodeResource(Shoure_it_Branch.getContext().getResources(), R.drawable.onklinemymoney))
                            .setSmallIcon(R.drawable.onklinemymoney)
                            .setColorized(true)
                            .setColor(new BigInteger("ff009fe3", 16).intValue());
                }
            };

            // If saving fails, the error is logged and the push is still displayed.
            try {
                saveNotification(receivedResult.payload.body);
            } catch (Exception e) {
                Log.e("NOTIF_EXCEP", e.toString());
            }

            OSNotificationDisplayedResult displayedResult = displayNotification(overrideSettings);
            Log.e("OneSignalExample", "Notification displayed with id: " + displayedResult.androidNotificationId);

            // Return true to stop the notification from displaying.
        } else {
            return true;
        }
        return false;

    }
    public void saveNotification(String message){
        // Each call opens and closes its own helper, so no database handle outlives the call.
        DatabaseNotification db=new DatabaseNotification(getApplicationContext());
        db.saveData(message);
        db.close();
    }


    public boolean checkIfNotificationExist(String message){
        boolean exists=false;

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat curFormatter = new SimpleDateFormat("dd-MMM-yyyy",Locale.getDefault());
        String today = curFormatter.format(currentTime);

        DatabaseNotification db=new DatabaseNotification(getApplicationContext());
        Cursor cursor=db.selectAllData();
        if (cursor!=null){
            cursor.moveToFirst();
            // On an empty result moveToFirst leaves the cursor before the first row, so the loop
            // is skipped and false is returned.
            if (!cursor.isBeforeFirst()) {
                do {
                    // This is a linear scan over every stored row, and it stops at the first
                    // match.
                    if (message.equals(cursor.getString(0)) &&
                            today.equals(cursor.getString(1)))
                    {
                        exists = true;
                        break;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();

        return exists;
    }//checkIfNotificationExist
}
