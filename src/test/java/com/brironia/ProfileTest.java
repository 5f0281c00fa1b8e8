/*
 * Covers the profile tab on Home and the UpdateProfileDetails form. The first test seeds stored
 * preferences, checks that the tab shows them at once and later swaps in the values fetched for
 * the user, then follows the edit button. The second walks the form's validation messages field by
 * field, confirms through its dialog, checks the saved preferences and the return to Home, then
 * reopens the profile to see the account shown and editing hidden. It also checks that no log line
 * carries the account or PAN number.
 */
package com.brironia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.activities.Home;
import com.brironia.activities.UpdateProfileDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.brironia.StandIns.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 and 17: the profile tab, and updating the bank details from it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Application context used for signing in and for every PreferenceHelper read and write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIns.start();
    }

    @Test
    public void profileShowsStoredThenServerValuesAndOpensEdit() {
        StandIns.signIn(app, "1205", "rahul25", "Rahul J", "9876512005");
        // Seeding a city that differs from the fetched one lets the test tell the stored value
        // from the server value.
        PreferenceHelper.setStringPreference(app, "city", "Stored City");
        Home home = openProfile();
        assertEquals("Rahul J", text(home, R.id.u_name_profile));
        // The tab's request is still unanswered when openProfile returns, so these first reads
        // must be the stored values.
        assertEquals("Stored City", text(home, R.id.user_city_profile));
        // Only the city is waited on; once it shows the fetched value, the name, email and empty
        // account number are expected from the same update.
        until(() -> text(home, R.id.user_city_profile).equals("Nagpur"));
        assertEquals("Rahul Jain", text(home, R.id.u_name_profile));
        assertEquals("rahul@mail.example", text(home, R.id.user_email_profile));
        assertEquals("", text(home, R.id.user_ac_no_profile));
        View edit = home.findViewById(R.id.profile_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        assertEquals(UpdateProfileDetails.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateValidatesConfirmsSavesAndShowsOnProfile() {
        StandIns.signIn(app, "1206", "asha26", "Asha Menon", "9876512006");
        PreferenceHelper.setStringPreference(app, "email", "asha@mail.example");
        UpdateProfileDetails update = Robolectric.setupActivity(UpdateProfileDetails.class);
        // each step fills what the previous message asked for, then names the next field missing
        Object[][] steps = {
                {R.id.txt_UDuser_Name, "", "Enter User Name"}, {R.id.txt_UDuser_Name, "Asha Menon", null},
                {R.id.txt_UDemail, "", "Enter Email Id"}, {R.id.txt_UDemail, "asha@mail.example", null},
                {R.id.txt_UDphone, "", "Enter Mobile Number"}, {R.id.txt_UDphone, "9876512006", "Enter Your Account Number"},
                {R.id.txt_UDAcNo, "50100012345678", "Account Number Does Not Match"},
                {R.id.txt_Cnfrm_UDAcNo, "50100012345679", "Account Number Does Not Match"},
                {R.id.txt_Cnfrm_UDAcNo, "50100012345678", "Enter Your Bank Name"},
                {R.id.txt_UDBranchName, "HDFC Bank", "Enter Your Branch Address"},
                {R.id.txt_UDBranchAddress, "45 Outer Circle, Connaught Place, New Delhi 110001", "Enter IFSC Code"}};
        // Each row is field id, text and expected toast; a null toast only sets the field, so the
        // next row's click reports the following missing field. For example, setting the phone and
        // clicking gives the account-number prompt, and a mismatched confirmation keeps "Account
        // Number Does Not Match".
        for (Object[] step : steps) {
            ((TextView) update.findViewById((Integer) step[0])).setText((String) step[1]);
            if (step[2] == null) continue;
            update.findViewById(R.id.btn_update).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        ((TextView) update.findViewById(R.id.txt_UPIfcs_code)).setText("HDFC0004321");
        ((TextView) update.findViewById(R.id.txt_UDPan)).setText("ABCPM1234Q");

        // With every field valid, the click opens a confirmation dialog instead of submitting.
        update.findViewById(R.id.btn_update).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Recheck must only dismiss the dialog and leave the form filled, so the same click can
        // open it again.
        confirm.findViewById(R.id.txt_recheck).performClick();
        assertFalse(confirm.isShowing());
        update.findViewById(R.id.btn_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_proceed).performClick();
        // Proceed completes asynchronously, so the test waits for the success toast before it
        // reads the preferences.
        until(() -> "Profile Updated Successfully!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50100012345678", PreferenceHelper.getStringPreference(app, "Accountno"));
        assertEquals("HDFC0004321", PreferenceHelper.getStringPreference(app, "IFSCCode"));
        assertEquals("ABCPM1234Q", PreferenceHelper.getStringPreference(app, "pan_card"));
        assertEquals(Home.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        // The form finishes itself after starting Home, so back does not return to it.
        assertTrue(update.isFinishing());

        // the profile now shows the account from the backend, and editing is no longer offered
        Home home = openProfile();
        // Edit turns INVISIBLE, not GONE, once the fetched profile carries an account, which shows
        // that the server reply has been applied.
        until(() -> home.findViewById(R.id.profile_edit).getVisibility() == View.INVISIBLE);
        assertEquals("50100012345678", text(home, R.id.user_ac_no_profile));
        assertEquals("HDFC Bank", text(home, R.id.user_bank_name_profile));
        // Every captured log message is scanned, and the failing message is printed, so neither
        // number may appear in any log line.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains("50100012345678") || log.msg.contains("ABCPM1234Q"));
        }
        StandIns.assertNoCleartext();
    }

    /** Home, then its bottom bar's Profile tab; the tab's request is sent but not yet answered. */
    private static Home openProfile() {
        Home home = Robolectric.setupActivity(Home.class);
        home.findViewById(R.id.bottom_tab_profile).performClick();
        // Fragment transactions are committed asynchronously; running them now makes the profile
        // views findable before returning.
        home.getSupportFragmentManager().executePendingTransactions();
        return home;
    }

    private static String text(Activity activity, int id) {
        // Looks up the id in the whole activity, so it also finds views inside the profile
        // fragment.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
