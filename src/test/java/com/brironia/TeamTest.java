/*
 * Checks the referral team screens against the StandIn server. The first screen lists ten levels
 * with member counts. Tapping a level starts TeamFullDetails with a level extra, and open() builds
 * that activity from the recorded intent and returns its member list. row() joins a member's
 * texts, adding the mobile number only when it is visible.
 */
package com.brironia;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brironia.activities.TeamFullDetails;
import com.brironia.activities.TeamsDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brironia.StandIns.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: members per referral level, and a level's members. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    @Test
    public void countsLevelsAndListsMembers() {
        StandIns.start();
        // kavya21 referred tarun23 and pooja28; tarun23 referred vikram27
        StandIns.signIn(RuntimeEnvironment.getApplication(), "1201", "kavya21", "Kavya Reddy", "9876512001");
        TeamsDetails team = Robolectric.setupActivity(TeamsDetails.class);
        RecyclerView levels = team.findViewById(R.id.team_view);
        // Only the adapter is awaited here. The rows are then attached by an explicit measure and
        // layout, 4000 pixels tall so that all ten level rows are attached.
        until(() -> levels.getAdapter() != null);
        levels.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        levels.layout(0, 0, 480, 4000);
        StringBuilder counts = new StringBuilder();
        for (int i = 0; i < 10; i++)
            counts.append(text(levels.getChildAt(i), R.id.txt_level_name)).append('=').append(text(levels.getChildAt(i), R.id.txtLevelCount)).append(' ');
        assertEquals("Level 1=2 Level 2=1 Level 3=0 Level 4=0 Level 5=0 Level 6=0 Level 7=0 Level 8=0 Level 9=0 Level 10=0",
                counts.toString().trim());

        // The extra is the level name without its space, such as "Level1" for the first row.
        RecyclerView members = open(team, levels.getChildAt(0), "Level1");
        until(() -> members.getChildCount() == 2);
        // A member row reads name, email, income and then the mobile number when it is shown.
        assertEquals("Tarun Bose tarun@mail.example 15.00 9876512003", row(members.getChildAt(0)));
        assertEquals("Pooja Shah pooja@mail.example 0.00 9876512008", row(members.getChildAt(1)));

        RecyclerView second = open(team, levels.getChildAt(1), "Level2");
        until(() -> second.getChildCount() == 1);
        // The level 2 member's mobile is hidden, so the string ends at the income.
        assertEquals("Vikram Singh vikram@mail.example 0.00", row(second.getChildAt(0)));

        RecyclerView none = open(team, levels.getChildAt(2), "Level3");
        until(() -> none.getAdapter() != null);
        // No children ever appear for an empty level, so the test waits for the adapter and counts
        // its items.
        assertEquals(0, none.getAdapter().getItemCount());
        StandIns.assertNoCleartext();
    }

    /** Taps a level and starts the screen it asks for; answers that screen's list. */
    private static RecyclerView open(TeamsDetails team, View level, String extra) {
        level.performClick();
        Intent intent = shadowOf(team).getNextStartedActivity();
        assertEquals(TeamFullDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals(extra, intent.getStringExtra("level"));
        // Built from the recorded intent, so TeamFullDetails reads the level extra as it would on
        // a real launch.
        return Robolectric.buildActivity(TeamFullDetails.class, intent).setup().get().findViewById(R.id.recycleTeamFull);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String row(View row) {
        View mobile = row.findViewById(R.id.txt_mobile);
        // The mobile text is appended, after a space, only when its view is visible.
        return text(row, R.id.txt_name) + " " + text(row, R.id.txt_email) + " " + text(row, R.id.txt_income)
                + (mobile.getVisibility() == View.VISIBLE ? " " + text(row, R.id.txt_mobile) : "");
    }
}
