/*
 * Drives push notifications through MyNotificationExtenderService by starting it with the
 * json_payload extra that the OneSignal SDK uses, then checks what NotificationManager shows and
 * what Home's Notifications tab lists. push waits for the service to stop itself, so pushes are
 * handled one after another. The Firebase test checks that each action resolves to its service in
 * this package, and that starting the instance-id service with a refresh logs the event and stops
 * the service.
 */
package com.brironia;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brironia.activities.Home;
import com.brironia.firebaseutil.MyFirebaseInstanceIdService;
import com.brironia.firebaseutil.MyFirebaseMessagingService;
import com.brironia.utils.notifications.MyNotificationExtenderService;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15: a OneSignal push reaches MyNotificationExtenderService, is saved once per body per day, shown, and listed in
 * Home. Job 27: the Firebase services are registered and a token refresh reaches the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric shadows this manager, so getAllNotifications reports every notification posted
     * during the test.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        // OneSignal keeps earlier tests' screens as its current activity (it follows only the first Application), and
        // would show the push as an in-app alert; show it as a notification, as it is with the app in the background.
        OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        StandIns.start();
        StandIns.signIn(app, "1001", "ravi01", "Ravi Kumar", "9876543210");
    }

    @Test
    public void pushIsShownOncePerBodyAndListedNewestFirst() throws Exception {
        push("Task of the day is live");
        // The first push is the only notification so far, so index 0 is it.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Task of the day is live", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.onklinemymoney, shown.getSmallIcon().getResId());
        // Masking with 0xffffff drops the alpha byte, so only the RGB part of the colour is
        // compared.
        assertEquals(0x009fe3, shown.color & 0xffffff);

        push("Wallet credited");
        push("Task of the day is live");
        // Three pushes but two notifications: a body repeated on the same day is not shown again.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());

        // The date is formatted with the default locale, the same way the list shows it, so the
        // expectation matches on any locale.
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
        // Rows come newest first, each as message then date, so the later body leads.
        assertEquals(Arrays.asList("Wallet credited", today, "Task of the day is live", today), notificationsTab());
    }

    @Test
    public void noPushesListsNothing() {
        // With no stored pushes the recycler has no children, so the list is empty.
        assertEquals(new ArrayList<String>(), notificationsTab());
    }

    @Test
    public void firebaseServicesAreRegisteredAndTokenRefreshReachesTheApp() {
        assertEquals(MyFirebaseInstanceIdService.class.getName(), serviceFor("com.google.firebase.INSTANCE_ID_EVENT"));
        assertEquals(MyFirebaseMessagingService.class.getName(), serviceFor("com.google.firebase.MESSAGING_EVENT"));

        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        MyFirebaseInstanceIdService service = Robolectric.buildService(MyFirebaseInstanceIdService.class, refresh)
                .create().startCommand(0, 1).get();
        // The first log entry under the HHN tag must carry the refresh message.
        assertEquals("Refreshed token: received", ShadowLog.getLogsForTag("HHN").get(0).msg);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private String serviceFor(String action) {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // Resolves the action within this package only and takes the first match; if nothing is
        // declared, get(0) throws and the test fails.
        return app.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name;
    }

    /** Delivers a push the way the OneSignal SDK starts its NotificationExtenderService, and waits until it is done. */
    private void push(String body) throws Exception {
        // The custom field is itself a JSON string holding a random id under i, so each push is
        // new to the SDK even when the body repeats; deduplication must then come from the body.
        JSONObject payload = new JSONObject()
                .put("alert", body)
                .put("title", "Shoure it")
                .put("custom", new JSONObject().put("i", UUID.randomUUID().toString()).toString());
        Intent intent = new Intent(app, MyNotificationExtenderService.class).putExtra("json_payload", payload.toString());
        MyNotificationExtenderService service = Robolectric.buildService(MyNotificationExtenderService.class, intent)
                .create().startCommand(0, 1).get();
        // The service may finish after startCommand returns, so the test waits for stopSelf before
        // the next push or assertion.
        StandIns.until(() -> shadowOf(service).isStoppedBySelf());
    }

    /** Opens Home's Notifications tab and returns each row's message and date. */
    private List<String> notificationsTab() {
        Home home = Robolectric.setupActivity(Home.class);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bottom_tab_notification);
        // Idling the main looper lets the tab switch and the list binding run before the rows are
        // read.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.dialoglist);
        List<String> rows = new ArrayList<>();
        // Only attached children are read, which covers every row as long as the list fits on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.notifymsg)).getText().toString());
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.notify_Date)).getText().toString());
        }
        return rows;
    }
}
