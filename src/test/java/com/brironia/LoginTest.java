/*
 * Reaches Login from the launcher the way a user does, and checks sign-in, its messages, the
 * show-password toggle, the sign-up link and the forgotten-password flow. next and openLogin chain
 * screens by taking the started intent and building the target activity from it. toastAfter clicks
 * and then waits for an exact toast. Other tests reuse these helpers and shows.
 */
package com.brironia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.activities.ForgetPassword;
import com.brironia.activities.Home;
import com.brironia.activities.Login;
import com.brironia.activities.LoginSystemActivity;
import com.brironia.activities.SignUp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 5: own login and forgotten password, reached from the launcher as a user does. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        StandIns.start();
    }

    /** Starts the activity the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent is taken from the starting activity's queue and its target class is checked.
        // It is then reused so the new screen receives the same extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Login openLogin() {
        LoginSystemActivity launcher = Robolectric.setupActivity(LoginSystemActivity.class);
        launcher.findViewById(R.id.btn_own_login).performClick();
        return next(launcher, Login.class);
    }

    static void toastAfter(View click, String text) {
        click.performClick();
        // Waiting on the exact text of the latest toast means an earlier toast with different text
        // does not end the wait.
        StandIns.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rightPasswordOpensHomeWithCustomerStored() {
        Login login = openLogin();
        ((EditText) login.findViewById(R.id.edt_login_mobile)).setText("9876543210");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("Ravi@1234");
        login.findViewById(R.id.login).performClick();
        StandIns.until(login::isFinishing);
        assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A successful sign-in leaves the customer id, user id, gender and remember flag in
        // preferences.
        assertEquals("1001", PreferenceHelper.getStringPreference(login, "customer_id"));
        assertEquals("ravi01", PreferenceHelper.getStringPreference(login, "cust_userid"));
        assertEquals("M", PreferenceHelper.getStringPreference(login, "gender"));
        assertTrue(PreferenceHelper.getSession(login, "remember"));
    }

    @Test
    public void messagesLinksAndShowPassword() {
        Login login = openLogin();
        EditText mobile = login.findViewById(R.id.edt_login_mobile), password = login.findViewById(R.id.edt_login_password);
        View button = login.findViewById(R.id.login);
        // The checks run in order: an empty mobile number is reported first, then an empty
        // password, then a wrong pair.
        toastAfter(button, "Enter Mobile Number");
        mobile.setText("9876543210");
        toastAfter(button, "Enter Password");
        password.setText("wrong");
        toastAfter(button, "Invalid mobile or password");
        // A rejected sign-in starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.img_show).performClick();
        // The first tap shows the password as plain text, and the second restores the masked class
        // text plus password type.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        login.findViewById(R.id.img_show).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        login.findViewById(R.id.signup).performClick();
        assertEquals(SignUp.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPassword() {
        Login login = openLogin();
        login.findViewById(R.id.frgtPassword).performClick();
        ForgetPassword screen = next(login, ForgetPassword.class);
        EditText mobile = screen.findViewById(R.id.edt__forget_mobile);
        View submit = screen.findViewById(R.id.btn_forget_submit);

        mobile.setText("98765");
        // A five-digit number gets the format message, and a well-formed but unregistered number
        // gets a different one.
        toastAfter(submit, "Enter Valid Mobile Number");
        mobile.setText("9000000399");
        toastAfter(submit, "This number is not registered");
        assertNull(shadowOf(screen).getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be put back after the offline check.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        mobile.setText("9876543210");
        submit.performClick();
        // The offline message is not a toast, so it is found by searching the whole window.
        StandIns.until(() -> shows(screen.getWindow().getDecorView(), "Sorry Check Your Internet Connection !!"));
        shadowOf(cm).setActiveNetworkInfo(online);

        toastAfter(submit, "Your password has been sent to your registered mobile number");
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The outbox for the number must hold the password message.
        assertEquals("Your password is Ravi@1234", StandIn.outbox("9876543210"));
        StandIns.assertNoCleartext();
    }

    static boolean shows(View view, String text) {
        // Searches the view tree depth-first. A TextView with exactly this text ends the search
        // with true, and otherwise every child of a ViewGroup is tried in order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
