/*
 * Fills in the support form step by step against the StandIn server. Clicking with no subject, and
 * then with no query, only shows a toast. Clicking with both sends the request, after which the
 * screen finishes, shows a registration toast and starts Home. The test waits on isFinishing
 * because the answer arrives off the main thread.
 */
package com.brironia;

import android.widget.TextView;

import com.brironia.activities.Home;
import com.brironia.activities.Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.brironia.StandIns.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: a support request is sent and registered, then back to Home; empty subject or query are refused. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    @Test
    public void sendsRequestOrAsksForSubjectAndQuery() {
        StandIns.start();
        StandIns.signIn(RuntimeEnvironment.getApplication(), "1001", "ravi01", "Ravi Kumar", "9876543210");
        Support support = Robolectric.setupActivity(Support.class);
        // The fields are checked subject first, so the query toast can appear only once a subject
        // is set.
        support.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please Enter Your Subject", ShadowToast.getTextOfLatestToast());
        ((TextView) support.findViewById(R.id.txt_cust_subject)).setText("Wallet");
        support.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please Enter Your Query", ShadowToast.getTextOfLatestToast());

        ((TextView) support.findViewById(R.id.txt_cus_query)).setText("Last month's income is not shown.");
        support.findViewById(R.id.btn_ok).performClick();
        // The screen finishes only after the request is answered.
        until(support::isFinishing);
        assertEquals("Your request has been registered successfully !!", ShadowToast.getTextOfLatestToast());
        // Robolectric records the intent of each startActivity call, and this reads the oldest one
        // not yet taken.
        assertEquals(Home.class.getName(), shadowOf(support).getNextStartedActivity().getComponent().getClassName());
        StandIns.assertNoCleartext();
    }
}
