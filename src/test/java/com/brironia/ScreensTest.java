/*
 * Checks four information screens: each shows its title, loads its content (by URL for FAQ and
 * About us, by inline HTML for Terms) and closes from its back control, either a backbutton view
 * or the toolbar's up arrow. The quiz test signs in and opens Home, checks that both the drawer
 * item and the quiz button start QuizRules, then builds QuizRules from that intent and checks its
 * toolbar title and rules text. navigationButton finds the up arrow as the toolbar's first
 * ImageButton child.
 */
package com.brironia;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brironia.activities.AboutUs;
import com.brironia.activities.FAQActivity;
import com.brironia.activities.Home;
import com.brironia.activities.QuizRules;
import com.brironia.activities.TermsAndCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23 and 25: FAQ, About us, Terms and Quiz rules show their title and content, and back closes them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void webPagesShowTheirTitleAndContentAndBackCloses() {
        FAQActivity faq = Robolectric.setupActivity(FAQActivity.class);
        assertEquals("FAQs", text(faq, R.id.toolbar_uName));
        // ShadowWebView records the last URL passed to loadUrl, so this checks what was requested,
        // not what rendered.
        assertEquals("http://faq.example/app-faq.html", shadowOf((WebView) faq.findViewById(R.id.faq_webview)).getLastLoadedUrl());
        faq.findViewById(R.id.backbutton).performClick();
        assertTrue(faq.isFinishing());

        AboutUs about = Robolectric.setupActivity(AboutUs.class);
        assertEquals("About Us", text(about, R.id.act_name));
        assertEquals("http://about.example/aboutus_mobile_app/", shadowOf((WebView) about.findViewById(R.id.about_Webview)).getLastLoadedUrl());
        navigationButton(about).performClick();
        assertTrue(about.isFinishing());

        TermsAndCondition terms = Robolectric.setupActivity(TermsAndCondition.class);
        assertEquals("Terms And Conditions", text(terms, R.id.act_name));
        // Terms is given as inline HTML through loadData, so the last load data is read instead of
        // a URL.
        ShadowWebView.LoadData page = shadowOf((WebView) terms.findViewById(R.id.web_t_n_c)).getLastLoadData();
        assertEquals("text/html", page.mimeType);
        assertTrue(page.data.contains("Minimum balance required for transfer request is Rs. 500/-."));
        terms.findViewById(R.id.backbutton).performClick();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void quizRulesOpenFromTheDrawerAndTheQuizButton() {
        // Home is built after StandIns.start and a sign-in, as in the other Home tests.
        StandIns.start();
        StandIns.signIn(RuntimeEnvironment.getApplication(), "1001", "ravi01", "Ravi Kumar", "9876543210");
        Home home = Robolectric.setupActivity(Home.class);

        ((DrawerLayout) home.findViewById(R.id.drawer)).openDrawer(GravityCompat.START, false);
        // The drawer was opened without animation just before, so its quiz item is in place when
        // clicked.
        home.findViewById(R.id.lytquiz).performClick();
        Intent fromDrawer = shadowOf(home).getNextStartedActivity();
        assertEquals(QuizRules.class.getName(), fromDrawer.getComponent().getClassName());

        // The drawer's intent has already been taken, so the next started activity can only come
        // from the quiz button.
        home.findViewById(R.id.quizlayout).performClick();
        Intent fromQuizButton = shadowOf(home).getNextStartedActivity();
        assertEquals(QuizRules.class.getName(), fromQuizButton.getComponent().getClassName());

        // Building QuizRules from the quiz button's intent gives it the same extras the app
        // passes.
        QuizRules rules = Robolectric.buildActivity(QuizRules.class, fromQuizButton).setup().get();
        assertEquals("Quiz Rules", ((Toolbar) rules.findViewById(R.id.toggle_toolbar)).getTitle().toString());
        assertTrue(text(rules, R.id.txt_quiz_rules).startsWith("1. The quiz opens once a day"));
        navigationButton(rules).performClick();
        assertTrue(rules.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The toolbar's up arrow. */
    private static View navigationButton(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toggle_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first ImageButton child is taken as the up arrow; if there is none, the loop
            // ends and the error below fails the test.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no up arrow");
    }
}
