/*
 * Exercises the three partner sign-in screens, which share the usrname, pasword and login view
 * ids, so one submit helper drives them all. A successful sign-in must open Home and leave the
 * customer id, cust_userid, name, mobile and the remember session in PreferenceHelper. Signing in
 * again after the preferences are cleared must give the same customer_id, so the member is found
 * rather than registered a second time. Refused sign-ins must show a toast, start nothing and
 * leave remember unset.
 */
package com.brironia;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.activities.Home;
import com.brironia.activities.MyDreamActivityLogin;
import com.brironia.activities.SystemThreeLogin;
import com.brironia.activities.SystemTwoLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-8: the partner sign-ins register or find the member as a customer and open Home. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLoginTest {
    /**
     * The application context, shared by every PreferenceHelper read and write in this class.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIns.start();
    }

    @Test
    public void shopMemberSignsInAsTheSameCustomerEachTime() {
        // Here the stored cust_userid differs from the login while the mobile equals it; for the
        // trade screen it is the other way round, so the helper checks each value separately.
        signsInTwiceAsOneCustomer(SystemTwoLogin.class, "9811100001", "Shop@1234", "SHOP1001", "Kiran Patel", "9811100001");
    }

    @Test
    public void tradeMemberSignsInAsTheSameCustomerEachTime() {
        signsInTwiceAsOneCustomer(SystemThreeLogin.class, "MRW100001", "Trade@1234", "MRW100001", "Arjun Mehta", "9822200001");
    }

    @Test
    public void dreamMemberSignsInAsTheSameCustomerEachTime() {
        signsInTwiceAsOneCustomer(MyDreamActivityLogin.class, "9833300001", "Dream#1234", "9833300001", "Pooja", "9833300001");
    }

    @Test
    public void wrongCredentialsAndEmptyFieldsAreRefused() {
        Class<?>[] screens = {SystemTwoLogin.class, SystemThreeLogin.class, MyDreamActivityLogin.class};
        String[] users = {"9811100002", "MRW100002", "9833300002"};
        // Rows line up with screens by index; the second screen's messages must match its own
        // spelling exactly.
        String[][] messages = {{"Enter Valid User Name", "Enter Password"},
                {"Entre user name Or Mobile number", "Entre user password"},
                {"Enter Valid User Name", "Enter Password"}};
        for (int i = 0; i < screens.length; i++) {
            Activity activity = Robolectric.setupActivity(screens[i].asSubclass(Activity.class));
            // An empty user name is caught before the password, and an empty password after it;
            // both toasts are read at once without waiting, so they come from local checks.
            assertEquals(messages[i][0], submit(activity, "", "secret"));
            assertEquals(messages[i][1], submit(activity, users[i], ""));
            // Resetting the toast record makes the wait below end only on a toast raised by the
            // wrong-password attempt, not on the empty-password toast just before it.
            ShadowToast.reset();
            submit(activity, users[i], "Wrong@000");
            StandIns.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Check your credential", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
            // remember stays false because no screen in this loop signs in successfully, and all
            // three share the same preferences.
            assertFalse(PreferenceHelper.getSession(context, "remember"));
        }
    }

    /** Signs in, then (after a logout clears the preferences) again: both times Home opens with one stored customer. */
    private void signsInTwiceAsOneCustomer(Class<? extends Activity> screen, String user, String password,
                                           String custUserId, String name, String mobile) {
        String first = signIn(screen, user, password);
        assertEquals(custUserId, PreferenceHelper.getStringPreference(context, "cust_userid"));
        assertEquals(name, PreferenceHelper.getStringPreference(context, "name"));
        assertEquals(mobile, PreferenceHelper.getStringPreference(context, "mobile"));
        assertTrue(PreferenceHelper.getSession(context, "remember"));
        // Clearing all preferences removes customer_id, so the second sign-in can only return the
        // same id if the sign-in flow supplies it again.
        PreferenceHelper.clearAllPreferences(context);
        assertEquals(first, signIn(screen, user, password));
        StandIns.assertNoCleartext();
    }

    private String signIn(Class<? extends Activity> screen, String user, String password) {
        Activity activity = Robolectric.setupActivity(screen);
        submit(activity, user, password);
        // peek leaves the intent in place, so the next line can still take it with
        // getNextStartedActivity.
        StandIns.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String id = PreferenceHelper.getStringPreference(context, "customer_id");
        assertFalse(id.isEmpty());
        return id;
    }

    private static String submit(Activity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.usrname)).setText(user);
        ((EditText) activity.findViewById(R.id.pasword)).setText(password);
        activity.findViewById(R.id.login).performClick();
        // Returns the latest toast even if this click raised none, so callers get a stale message
        // unless they reset or wait first.
        return ShadowToast.getTextOfLatestToast();
    }
}
