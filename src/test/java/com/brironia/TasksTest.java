/*
 * Tests the three pages of Home's ViewPager against the StandIn server. Today's tasks open the
 * offer screen, which switches language, shares and shows paused tasks. Started tasks appear in
 * progress and then completed. Pull-to-refresh always ends its spinner, even when faults make the
 * server fail or send bad rows. The helpers select a page and read its fragment's view. They wait
 * until the list's rows are attached and turn a row tap into a built EarnOffers activity, using
 * the intent the tap recorded. Each test signs in its own customer after start().
 */
package com.brironia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.brironia.activities.EarnOffers;
import com.brironia.activities.Home;
import com.brironia.activities.QuizRules;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-13: Home's task pages (today's, in progress, completed) and the offer screen they open. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    @Before
    public void setUp() {
        // This runs before each test's sign-in, so no faults or plain-http records carry over.
        StandIns.start();
    }

    @Test
    public void todaysTasksOpenTheirOffer() {
        StandIns.signIn(RuntimeEnvironment.getApplication(), "1101", "kiran11", "Kiran Rao", "9876501101");
        Home home = Robolectric.setupActivity(Home.class);
        // Today's page is index 0. list() returns only once all its rows are attached.
        RecyclerView today = list(home, 0, R.id.home_recycler);
        assertEquals(4, today.getAdapter().getItemCount());
        assertEquals("410.00", home.today_task_point.getText().toString());
        assertEquals("Install Now", text(row(today, 0), R.id.home_rec_text));

        // The quiz layout on today's page starts QuizRules and not an offer screen.
        page(home, 0).getView().findViewById(R.id.quizlayout).performClick();
        assertEquals(QuizRules.class.getName(), next(home).getComponent().getClassName());

        // The offer screen is built from the intent the row tap recorded, so it sees the same
        // extras.
        EarnOffers offer = open(home, today, 0);
        assertEquals("Shopping App Install", text(offer, R.id.txt_title_earnOffers));
        assertEquals("150", text(offer, R.id.txt_Credit));
        assertEquals("Install Now", text(offer, R.id.btn_instal_offers));
        assertEquals("Install and sign up", text(offer, R.id.txt_FullText));
        WebView web = offer.findViewById(R.id.web_view_instal);
        // The shadow WebView records the last url passed to loadUrl. Turning the switch on loads
        // the Hindi url, and turning it off restores the English text.
        assertEquals("http://offers.example/shop/en", shadowOf(web).getLastLoadedUrl());
        ((Switch) offer.findViewById(R.id.languageSwitch)).setChecked(true);
        // With the switch on, the Hindi short text is shown. It is compared exactly as stored.
        assertEquals("शॉपिंग ऐप इंस्टॉल करें, साइन अप करें और एक मिनट ब्राउज़ करें।", text(offer, R.id.txt_sub_text));
        assertEquals("http://offers.example/shop/hi", shadowOf(web).getLastLoadedUrl());
        ((Switch) offer.findViewById(R.id.languageSwitch)).setChecked(false);
        assertEquals("Install the shopping app, sign up and browse for a minute.", text(offer, R.id.txt_sub_text));

        offer.findViewById(R.id.shareTask).performClick();
        // The share item starts a chooser whose EXTRA_INTENT carries the text. That text ends with
        // the offer link without a language suffix.
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        share.findViewById(R.id.txt_share).performClick();
        Intent sent = next(offer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://offers.example/shop"));

        // Row 3 is a paused task: its offer button is disabled and reads Task Paused.
        Button paused = open(home, today, 3).findViewById(R.id.btn_instal_offers);
        assertFalse(paused.isEnabled());
        assertEquals("Task Paused", paused.getText().toString());
    }

    @Test
    public void installedTaskGoesInProgressThenCompleted() {
        StandIns.signIn(RuntimeEnvironment.getApplication(), "1102", "meena12", "Meena Das", "9876501102");
        Home home = Robolectric.setupActivity(Home.class);
        RecyclerView today = list(home, 0, R.id.home_recycler);
        // The completed page uses a different list id. It starts empty, with its no-task text
        // visible.
        assertEquals(0, list(home, 2, R.id.recyclearvier).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page(home, 2).getView().findViewById(R.id.txt_no_task_available).getVisibility());
        // Both tasks are started before Home is opened again, so each can then move on by itself.
        open(home, today, 2).findViewById(R.id.btn_instal_offers).performClick(); // Quick Game Trial, lasts 5 s
        open(home, today, 1).findViewById(R.id.btn_instal_offers).performClick(); // News Reader Sign Up

        // Home opened afresh, as the user comes back to it, until the started tasks show.
        EarnOffers[] started = new EarnOffers[1];
        StandIns.until(() -> {
            // Each round builds a new Home that fetches the lists again. The one-slot array lets
            // the lambda hand out the opened screen, because captured locals must be effectively
            // final.
            Home again = Robolectric.setupActivity(Home.class);
            RecyclerView progress = list(again, 1, R.id.home_recycler);
            for (int i = 0; i < progress.getAdapter().getItemCount(); i++) {
                // Rows are matched by the name in home_rec_button_text and not by position.
                if (text(row(progress, i), R.id.home_rec_button_text).equals("News Reader Sign Up")) {
                    started[0] = open(again, progress, i);
                }
            }
            return started[0] != null;
        });
        assertEquals("In Progress", text(started[0], R.id.btn_instal_offers));
        // Pressing In Progress on a task that is not yet done shows Install Unsuccessful.
        started[0].findViewById(R.id.btn_instal_offers).performClick();
        StandIns.until(() -> "Install Unsuccessful !!".equals(ShadowToast.getTextOfLatestToast()));
        StandIns.until(() -> {
            // The completed page is reloaded until it holds exactly one row, the Quick Game Trial.
            RecyclerView done = list(Robolectric.setupActivity(Home.class), 2, R.id.recyclearvier);
            return done.getAdapter().getItemCount() == 1 && text(row(done, 0), R.id.home_rec_button_text).equals("Quick Game Trial");
        });
        StandIns.assertNoCleartext();
    }

    @Test
    public void refreshEndsWhenTheServerFailsOrAnswersBadRows() throws Exception {
        StandIns.signIn(RuntimeEnvironment.getApplication(), "1101", "kiran11", "Kiran Rao", "9876501101");
        Home home = Robolectric.setupActivity(Home.class);
        // Loading all three pages first makes sure their views exist and their first answers are
        // in before any fault is set.
        list(home, 0, R.id.home_recycler);
        list(home, 1, R.id.home_recycler);
        list(home, 2, R.id.recyclearvier);
        // With faults set for these two paths, each page's refresh must still end its spinner, and
        // refresh() waits for that.
        StandIn.faults.put("/api/inProgressWork", "");
        StandIn.faults.put("/api/completedTask", "");
        refresh(home, 1, R.id.swifeRefresh_for_inprogress);
        refresh(home, 2, R.id.swifeRefresh);

        // A completed row holding only campaign_id leaves the page with no rows rather than a
        // partial one.
        StandIn.faults.put("/api/completedTask", "{\"error\":\"false\",\"data\":[{\"campaign_id\":\"11\"}]}");
        refresh(home, 2, R.id.swifeRefresh);
        assertEquals(0, list(home, 2, R.id.recyclearvier).getAdapter().getItemCount());

        // a task whose cost is empty: the answer is dropped, and the app goes on
        JSONObject task = new JSONObject();
        // Every field a task row carries is set to empty text, so the answer has the right shape
        // but no usable values.
        for (String key : ("pkgcost campaign_id camping_name com_url webUrl com_desc com_sdesc cam_desc_in_hindi "
                + "cam_short_desc_in_hindi webUrl_in_hindi pous assing_work_status button_text icone_url").split(" ")) {
            task.put(key, "");
        }
        StandIn.faults.put("/api/workassign", new JSONObject().put("error", "false").put("data", new JSONArray().put(task)).toString());
        // The only check is that today's spinner stops and the test ends without an exception.
        refresh(home, 0, R.id.mainLAyout);
    }

    /** Pulls the page's list down and waits for its spinner to stop. */
    private static void refresh(Home home, int index, int id) {
        SwipeRefreshLayout swipe = page(home, index).getView().findViewById(id);
        swipe.setRefreshing(true);
        // setRefreshing(true) only shows the spinner. No swipe gesture happens, so the listener is
        // read from the private mListener field and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        StandIns.until(() -> !swipe.isRefreshing());
    }

    private static Fragment page(Home home, int index) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The page is selected without animation before its fragment is read.
        pager.setCurrentItem(index, false);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The page's list once its answer has arrived. */
    private static RecyclerView list(Home home, int index, int id) {
        RecyclerView list = page(home, index).getView().findViewById(id);
        // An empty list passes as soon as its adapter is set, because zero children then equals
        // zero items.
        StandIns.until(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only for an attached row, so callers get rows through list() first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a task row and starts the offer screen it asks for. */
    private static EarnOffers open(Home home, RecyclerView list, int position) {
        row(list, position).findViewById(R.id.home_card).performClick();
        return Robolectric.buildActivity(EarnOffers.class, next(home)).setup().get();
    }

    private static Intent next(Activity activity) {
        // Each call takes the oldest recorded intent, so two calls in a row return two different
        // intents.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
