/*
 * Signs in a customer, opens Home, and checks what it shows and where each control leads. The
 * static helpers home, header and picture are shared with other tests. home stores the session and
 * gender before the activity is built, so they are in place when Home starts. picture reports
 * which drawable resource the header image came from. Each test begins from StandIns.start in
 * setUp.
 */
package com.brironia;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brironia.LocalSaved.PreferenceHelper;
import com.brironia.activities.AboutUs;
import com.brironia.activities.FAQActivity;
import com.brironia.activities.Home;
import com.brironia.activities.Horoscope;
import com.brironia.activities.LoginSystemActivity;
import com.brironia.activities.MyNewWallet;
import com.brironia.activities.QuizRules;
import com.brironia.activities.SpamActivity;
import com.brironia.activities.Support;
import com.brironia.activities.TeamsDetails;
import com.brironia.activities.TermsAndCondition;
import com.brironia.fragments.NotificationFragment;
import com.brironia.fragments.ProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: Home for a signed-in customer: drawer header, profile request, tabs, bottom bar, drawer entries, logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() {
        StandIns.start();
    }

    static Home home(String id, String userId, String name, String mobile, String gender) {
        StandIns.signIn(RuntimeEnvironment.getApplication(), id, userId, name, mobile);
        PreferenceHelper.setStringPreference(RuntimeEnvironment.getApplication(), "gender", gender);
        return Robolectric.setupActivity(Home.class);
    }

    static View header(Home home) {
        return ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
    }

    static int picture(Home home) {
        // getCreatedFromResId gives the resource id the drawable was made from, which lets the
        // test compare it with R.drawable values.
        return shadowOf(((ImageView) header(home).findViewById(R.id.img_profile_navigation)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsCustomerAndOpensEachPart() {
        Home home = home("1002", "sita02", "Sita Sharma", "9876500002", "F");
        assertEquals("Sita Sharma", ((TextView) header(home).findViewById(R.id.tv_email)).getText().toString());
        // Gender F gives the girl_user picture, while the other test shows M giving profile.
        assertEquals(R.drawable.girl_user, picture(home));
        // The profile request answers later, so the test waits until the IFSC code is stored
        // before it checks the other bank fields.
        StandIns.until(() -> "SBIN0001234".equals(PreferenceHelper.getStringPreference(home, "IFSCCode")));
        String[] bank = {"Accountno", "12345678901", "BankName", "State Bank of India", "BranchAddress", "Fort Branch, Mumbai"};
        // bank holds key and value pairs, so i steps by 2. At i = 0 the key is Accountno and its
        // expected value sits at index 1.
        for (int i = 0; i < bank.length; i += 2) assertEquals(bank[i + 1], PreferenceHelper.getStringPreference(home, bank[i]));

        TabLayout tabs = home.findViewById(R.id.tab);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"Today's Tasks", "In Progress", "Completed"};
        for (int i = 0; i < 3; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());

        BottomNavigationMenuView bar = (BottomNavigationMenuView) ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getChildAt(0);
        // The bottom bar children are in menu order: 1 is notifications, 2 is profile and 0 is
        // home.
        bar.getChildAt(1).performClick();
        // Idling lets the fragment transaction commit before the container is inspected.
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotificationFragment);
        // Showing a fragment hides the home layout, and going back to item 0 reverses both
        // visibilities.
        assertEquals(View.GONE, home.findViewById(R.id.home_layout).getVisibility());
        bar.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileFragment);
        bar.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.container).getVisibility());

        ((DrawerLayout) home.findViewById(R.id.drawer)).openDrawer(GravityCompat.START, false);
        // The drawer is opened without animation just above, so its entries can be clicked at
        // once. entries and screens are parallel arrays, and both lytwallet and wallet lead to
        // MyNewWallet.
        int[] entries = {R.id.lytquiz, R.id.lytnetwork, R.id.lytshareandearn, R.id.lytmarkspam, R.id.faq,
                R.id.lyttearmandcondtion, R.id.lytwallet, R.id.lytteam, R.id.lytabout, R.id.wallet};
        Class<?>[] screens = {QuizRules.class, Support.class, Horoscope.class, SpamActivity.class, FAQActivity.class,
                TermsAndCondition.class, MyNewWallet.class, TeamsDetails.class, AboutUs.class, MyNewWallet.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.share_app).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // share_app starts a chooser, and the real send intent sits inside it as EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        home.onBackPressed();
        // The first back press only shows a toast and keeps Home open, and the second press
        // finishes it.
        assertEquals("Please click BACK again to Exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutClearsTheSession() {
        Home home = home("1001", "ravi01", "Ravi Kumar", "9876543210", "M");
        // Gender M gives the profile drawable.
        assertEquals(R.drawable.profile, picture(home));

        home.findViewById(R.id.txtLogout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && LoginTest.shows(dialog.getWindow().getDecorView(), "Do you want to logout?"));
        // Answering no dismisses the dialog without logging out, and logout is then pressed again
        // to answer yes.
        dialog.findViewById(R.id.txt_no).performClick();
        assertFalse(dialog.isShowing());

        home.findViewById(R.id.txtLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        StandIns.until(home::isFinishing);
        assertEquals("successfully logged out", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginSystemActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After logout the customer id reads back as an empty string and the remember flag as
        // false, which is the state LaunchTest needs to show the sign-in choices instead of Home.
        assertEquals("", PreferenceHelper.getStringPreference(home, "customer_id"));
        assertFalse(PreferenceHelper.getSession(home, "remember"));
    }
}
