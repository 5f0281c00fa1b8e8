/*
 * Checks the launcher LoginSystemActivity: each of its four buttons starts its own sign-in screen,
 * and a stored remember flag sends it straight to Home.
 */
package com.brironia;

import android.widget.Button;

import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.activities.Home;
import com.brironia.activities.Login;
import com.brironia.activities.LoginSystemActivity;
import com.brironia.activities.MyDreamActivityLogin;
import com.brironia.activities.SystemThreeLogin;
import com.brironia.activities.SystemTwoLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launcher offers the ways to sign in, or goes straight to Home for a remembered session. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void offersEachWayToSignIn() {
        LoginSystemActivity activity = Robolectric.setupActivity(LoginSystemActivity.class);
        // buttons and screens are parallel arrays, so index i of one must match index i of the
        // other.
        int[] buttons = {R.id.btn_own_login, R.id.btn_system_two, R.id.btn_system_three, R.id.btn_my_dream};
        Class<?>[] screens = {Login.class, SystemTwoLogin.class, SystemThreeLogin.class, MyDreamActivityLogin.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Each click starts exactly one activity, which is consumed here so the next pass sees
            // only its own.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("Login with Mobile", ((Button) activity.findViewById(R.id.btn_own_login)).getText().toString());
    }

    @Test
    public void rememberedSessionGoesStraightHome() {
        // The flag is saved before the activity is set up, so it is already present when the
        // launcher starts.
        PreferenceHelper.setSession(RuntimeEnvironment.getApplication(), "remember", true);
        LoginSystemActivity activity = Robolectric.setupActivity(LoginSystemActivity.class);
        assertEquals(Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The launcher also finishes itself, so pressing back from Home does not return to it.
        assertTrue(activity.isFinishing());
    }
}
