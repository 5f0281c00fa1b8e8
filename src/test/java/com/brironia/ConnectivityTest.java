/*
 * Drives connectivity from the test by setting the shadow ConnectivityManager's active network and
 * sending the connectivity broadcast, then checks what the screens show. One test follows the
 * no-network dialog through a loss, a repeated loss and recovery. The other checks the offline
 * message on the forgotten-password submit and on each Home task list's pull to refresh.
 */
package com.brironia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.brironia.activities.ForgetPassword;
import com.brironia.activities.Home;
import com.brironia.activities.LoginSystemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: losing the network on a screen shows "No Internet connection" once, regaining closes it; offline checks answer. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {
    private static final String OFFLINE = "Sorry Check Your Internet Connection !!";
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void losingTheNetworkShowsTheDialogOnceAndRegainingClosesIt() {
        Robolectric.setupActivity(LoginSystemActivity.class);
        network(false);
        // Losing the network twice must still leave exactly one dialog shown.
        network(false);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).isShowing());
        assertEquals("No Internet connection", ((TextView) shown.get(0).findViewById(R.id.alertTitle)).getText().toString());

        network(true);
        assertFalse(shown.get(0).isShowing());
    }

    @Test
    public void offlineChecksGiveTheirMessages() {
        ForgetPassword forget = Robolectric.setupActivity(ForgetPassword.class);
        network(false);
        ((EditText) forget.findViewById(R.id.edt__forget_mobile)).setText("9876543210");
        forget.findViewById(R.id.btn_forget_submit).performClick();
        // Idling the main looper runs the posted work, so the snackbar view exists before it is
        // looked up.
        shadowOf(getMainLooper()).idle();
        TextView snackbar = forget.findViewById(R.id.snackbar_text);
        assertEquals(OFFLINE, snackbar.getText().toString());

        StandIns.start();
        StandIns.signIn(app, "1001", "ravi01", "Ravi Kumar", "9876543210");
        network(true);
        // The network is restored before Home is created, so its first loads run online. After it
        // moves to page 1, the pager keeps the neighbours on both sides, so all three task lists
        // exist for the refresh checks.
        Home home = Robolectric.setupActivity(Home.class);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        network(false);
        refreshShows(home, R.id.mainLAyout, R.id.txt_no_task_available);
        refreshShows(home, R.id.swifeRefresh_for_inprogress, R.id.txt_no_task_progressing);
        refreshShows(home, R.id.swifeRefresh, R.id.txt_no_task_available);
    }

    /** Pulls a task list down to refresh and checks its offline message. */
    private static void refreshShows(Activity home, int list, int message) {
        SwipeRefreshLayout swipe = home.findViewById(list);
        // SwipeRefreshLayout offers no getter for its listener, so the private field is read by
        // reflection and onRefresh is called as a pull would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals(OFFLINE, ((TextView) swipe.findViewById(message)).getText().toString());
        // The spinner must be stopped again rather than left running after the offline message.
        assertFalse(swipe.isRefreshing());
    }

    /** Switches the device's network on or off and sends the system's connectivity broadcast. */
    private void network(boolean connected) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // A null active network is how the screens see offline, and the connected wifi info means
        // online.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected ? wifi : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast to the registered receivers before the caller checks the
        // result.
        shadowOf(getMainLooper()).idle();
    }
}
