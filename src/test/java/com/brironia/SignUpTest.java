/*
 * Tests the SignUp form end to end: loading states, live username, mobile and referral checks,
 * date picking, field validation and registration, then the VarificationOTP screen filled from a
 * broadcast SMS and the move to Home. The helpers act on the screen field, so each test must set
 * it before using them. Entries put in StandIn.faults under an API path make that request fail in
 * the tests shown. The SMS text is taken from StandIn.outbox by number and rebuilt by pdu and pack
 * as a PDU the app's receiver can decode.
 */
package com.brironia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.activities.Home;
import com.brironia.activities.Login;
import com.brironia.activities.SignUp;
import com.brironia.activities.VarificationOTP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import standin.StandIn;

import static com.brironia.LoginTest.next;
import static com.brironia.LoginTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: a new user signs up and the OTP from the SMS verifies the mobile. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * The activity under test; every helper below acts on it, so it must be set before the first
     * helper call.
     */
    SignUp screen;

    @Before
    public void setUp() {
        StandIns.start();
    }

    @Test
    public void newUserSignsUpAndSmsCodeVerifies() {
        Login login = LoginTest.openLogin();
        login.findViewById(R.id.signup).performClick();
        screen = next(login, SignUp.class);
        Spinner state = screen.findViewById(R.id.sp_state);
        // Waiting for more than one entry means the loaded states have been added to the spinner.
        StandIns.until(() -> state.getCount() > 1);
        type(R.id.txt_Uuser_Name, "Priya Nair");
        type(R.id.txt_Uemail, "priya@mail.example");
        type(R.id.txt_Username, "priya301");
        // The username check finishes later; the done icon appearing marks the name as accepted.
        click(R.id.user_verify);
        StandIns.until(() -> visible(R.id.img_userName_done));
        // No button starts the mobile check, so it is typed digit by digit to trigger it.
        typeDigits("9000000301");
        StandIns.until(() -> visible(R.id.img_mobile_done));
        // Month 5 is shown as 06, so the picker's month is zero-based: 1995, 5, 15 reads
        // 1995-06-15.
        assertEquals("1995-06-15", pickDate(1995, 5, 15));
        ((Spinner) screen.findViewById(R.id.sp_gender)).setSelection(1);
        select(state, "Maharashtra");
        type(R.id.txt_Upwd, "Priya@301");
        type(R.id.txt_UCnfrm_pwd, "Priya@301");
        type(R.id.txt_reg_City, "Pune");
        type(R.id.txt_Reffer, "ravi01");
        click(R.id.refer_verify);
        StandIns.until(() -> visible(R.id.img_mobile_refer));
        click(R.id.btn_register);
        // Registration finishes the screen; next then reads the OTP screen it started.
        StandIns.until(screen::isFinishing);
        VarificationOTP otp = next(screen, VarificationOTP.class);

        EditText code = otp.findViewById(R.id.edt_otp);
        // An empty code gives "Enter OTP" and a wrong code "Invalid OTP", and neither starts any
        // screen.
        toastAfter(otp.findViewById(R.id.btn_verify), "Enter OTP");
        code.setText("0000");
        toastAfter(otp.findViewById(R.id.btn_verify), "Invalid OTP");
        assertNull(shadowOf(otp).getNextStartedActivity());

        // The SMS sent to the new number is re-delivered as an SMS_RECEIVED broadcast, which the
        // OTP screen's receiver reads into the code field.
        String sms = StandIn.outbox("9000000301");
        Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED");
        received.putExtra("pdus", new Object[]{pdu("VM-BRIRON", sms)});
        RuntimeEnvironment.getApplication().sendBroadcast(received);
        // Idling lets the receiver run on the main looper before the field is read.
        ShadowLooper.idleMainLooper();
        // The field gets only the digits of the message, so the expected code is the body with
        // every run of non-digits removed.
        assertEquals(sms.replaceAll("\\D+", ""), code.getText().toString());

        otp.findViewById(R.id.btn_verify).performClick();
        StandIns.until(otp::isFinishing);
        assertTrue(PreferenceHelper.getSession(otp, "remember"));
        Home home = next(otp, Home.class);
        assertEquals("Priya Nair", ((TextView) HomeTest.header(home).findViewById(R.id.tv_email)).getText().toString());
        assertEquals(R.drawable.girl_user, HomeTest.picture(home));
        StandIns.assertNoCleartext();
    }

    @Test
    public void failedChecksAndStateListLeaveTheFormUsable() {
        // Faulted paths answer with these bodies: an error flag for the state list and empty
        // bodies for both duplicate checks.
        StandIn.faults.put("/api/statelist", "{\"error\":\"true\"}");
        StandIn.faults.put("/api/check_dublicate_username", "");
        StandIn.faults.put("/api/check_dublicate_mobile", "");
        screen = Robolectric.setupActivity(SignUp.class);
        StandIns.until(() -> "Error fetching State List".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.txt_Uuser_Name, "Asha Rao");
        type(R.id.txt_Uemail, "asharao@mail.example");
        type(R.id.txt_Username, "asha303");
        click(R.id.user_verify);
        // After a failed check the progress indicator hides and the verify button shows again, so
        // the user can retry.
        StandIns.until(() -> !visible(R.id.username_progress));
        assertTrue(visible(R.id.user_verify));
        typeDigits("9000000303");
        StandIns.until(() -> !visible(R.id.mobile_progress));

        // Removing the fault lets the retried check succeed, which shows that the form recovered.
        StandIn.faults.remove("/api/check_dublicate_username");
        click(R.id.user_verify);
        StandIns.until(() -> visible(R.id.img_userName_done));
        pickDate(1990, 0, 1);
        type(R.id.txt_Upwd, "abcd");
        type(R.id.txt_UCnfrm_pwd, "abcd");
        type(R.id.txt_reg_City, "Delhi");
        // Everything but the state is valid, so register stops at the state spinner, which stayed
        // empty after the failed load.
        toast(R.id.btn_register, "Select State");
    }

    @Test
    public void checksAndValidationMessages() {
        screen = Robolectric.setupActivity(SignUp.class);
        Spinner state = screen.findViewById(R.id.sp_state);
        StandIns.until(() -> state.getCount() > 1);
        // Each expect clicks register, checks the error on that field and then fills it, so the
        // order below follows the order in which register validates fields.
        expect(R.id.txt_Uuser_Name, "Enter User Name", "Asha Rao");
        type(R.id.txt_Uemail, "asharao@");
        expect(R.id.txt_Uemail, "Please Enter Correct Emailid", "asharao@mail.example");
        expect(R.id.txt_Username, "Please Enter UserName", "ravi");
        // Register refuses an unverified username even when the field is filled.
        toast(R.id.btn_register, "Please verify User name");
        // The four-character name fails the five-character minimum, which is checked before any
        // request.
        toast(R.id.user_verify, "Username must be minimun 5 character");
        type(R.id.txt_Username, "ravi01");
        // This username already exists, so the check reports it as taken.
        toast(R.id.user_verify, "User Name not available");
        type(R.id.txt_Username, "asha302");
        click(R.id.user_verify);
        StandIns.until(() -> visible(R.id.img_userName_done));
        expect(R.id.txt_Umobile, "Enter valid mobile number", "");
        typeDigits("9876543210");
        // A registered number appears as an error on the mobile field, not as a toast.
        StandIns.until(() -> "Number already exists !".equals(String.valueOf(error(R.id.txt_Umobile))));
        toast(R.id.btn_register, "Enter Date Of Birth");
        pickDate(1990, 0, 1);
        type(R.id.txt_Upwd, "abc");
        expect(R.id.txt_Upwd, "Enter Valid password(Minimum 4 characters)", "abcd");
        type(R.id.txt_UCnfrm_pwd, "abce");
        expect(R.id.txt_UCnfrm_pwd, "Password doesn't match", "abcd");
        expect(R.id.txt_reg_City, "Enter city name", "Delhi");
        toast(R.id.btn_register, "Select State");
        select(state, "Delhi");
        type(R.id.txt_Reffer, "nobody9");
        toast(R.id.refer_verify, "Wrong referral code !");
        // Clearing the referral field leaves the later register steps free of any referral check.
        type(R.id.txt_Reffer, "");

        type(R.id.txt_Username, "asha302");
        click(R.id.user_verify);
        click(R.id.btn_register);
        // Clicking register while the username check is still running gives a wait message instead
        // of a validation error.
        assertEquals("Please wait while we check Username", ShadowToast.getTextOfLatestToast());
        StandIns.until(() -> visible(R.id.img_userName_done));
        typeDigits("9876543210");
        click(R.id.btn_register);
        // Likewise, register during the mobile check only asks the user to wait.
        assertEquals("Please wait while we validate mobile number", ShadowToast.getTextOfLatestToast());
        StandIns.until(() -> !visible(R.id.mobile_progress));
        // Once the mobile check has found the number taken, register reports the duplicate and
        // starts nothing.
        toast(R.id.btn_register, "Mobile or Email already registered");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Register shows the error on the field; then the field is given the value. */
    void expect(int field, String error, String value) {
        click(R.id.btn_register);
        // String.valueOf turns a missing error into the text null, so the assertion fails with a
        // readable message instead of an exception.
        assertEquals(error, String.valueOf(error(field)));
        ((EditText) screen.findViewById(field)).setError(null);
        // The error was cleared first, so a later check cannot see a leftover message.
        type(field, value);
    }

    void toast(int id, String text) {
        // toastAfter is shared with LoginTest and checks the toast this view's click raises.
        toastAfter(screen.findViewById(id), text);
    }

    CharSequence error(int field) {
        return ((EditText) screen.findViewById(field)).getError();
    }

    void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types digit by digit, as the duplicate check waits for the tenth key. */
    void typeDigits(String digits) {
        // Clearing first gives a fresh run of keystrokes, and each append fires the field's text
        // watchers once, so the tenth digit is a separate change.
        EditText mobile = screen.findViewById(R.id.txt_Umobile);
        mobile.setText("");
        for (char c : digits.toCharArray()) mobile.append(String.valueOf(c));
    }

    void click(int id) {
        screen.findViewById(id).performClick();
    }

    boolean visible(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void select(Spinner spinner, String item) {
        // Selects the last matching item; if nothing matches, the selection is left as it was.
        for (int i = 0; i < spinner.getCount(); i++) if (item.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
    }

    /** Opens the D.O.B. spinner picker, turns its day, month and year spinners, presses OK; returns the shown date. */
    String pickDate(int year, int month, int day) {
        click(R.id.doblayout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view holds the three NumberPickers as children 0 to 2 for day, month and
        // year, matching the values array.
        ViewGroup picker = (ViewGroup) shadowOf(dialog).getView();
        int[] values = {day, month, year};
        // Walks from index 2 down to 0, so the year is set first and the day last.
        for (int i = 2; i >= 0; i--) {
            NumberPicker spinner = (NumberPicker) picker.getChildAt(i);
            int old = spinner.getValue();
            spinner.setValue(values[i]);
            // setValue does not notify the listener, so it is called by hand with the old and new
            // values, as a user scroll would.
            shadowOf(spinner).getOnValueChangeListener().onValueChange(spinner, old, values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's click handler write the date before it is read.
        ShadowLooper.idleMainLooper();
        return ((TextView) screen.findViewById(R.id.txt_current_date_spam)).getText().toString();
    }

    /** A GSM SMS-DELIVER PDU (no SMSC; alphanumeric sender; PID, DCS 0; time stamp) with the body in 7-bit GSM. */
    static byte[] pdu(String from, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The sender length counts semi-octets of the packed name: a nine-character sender is 63
        // bits, packed into eight octets, and (63 + 3) / 4 = 16.
        out.write(new byte[]{0, 4, (byte) ((from.length() * 7 + 3) / 4), (byte) 0xD0}, 0, 4);
        pack(out, from);
        // The last byte is the user-data length in characters, since 7-bit text counts septets,
        // not octets.
        out.write(new byte[]{0, 0, 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0, (byte) body.length()}, 0, 10);
        pack(out, body);
        return out.toByteArray();
    }

    static void pack(ByteArrayOutputStream out, String text) {
        // Bits collect in acc from the low end; each character adds 7 and every full 8 are written
        // out. For a two-character text, 14 bits give one full byte plus 6 leftover bits written
        // as a final byte.
        int bits = 0, acc = 0;
        for (char c : text.toCharArray()) {
            // Only the low 7 bits of each char are kept, so characters beyond that range lose
            // their high bits.
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // A partial last byte is written with its unused high bits left at zero.
        if (bits > 0) out.write(acc);
    }
}
