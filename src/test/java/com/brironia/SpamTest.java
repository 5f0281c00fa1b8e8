/*
 * Drives the spam screen for one signed-in customer against the StandIn server. It waits for the
 * day's four campaign rows and checks the toasts for an empty selection and a missing reason. It
 * then marks all four as spam through the reason dialog and confirms that a fresh Home shows no
 * tasks and zero points. Switching the spinner to the spam list and unspamming one row moves that
 * row back. Picking the first day of last month in the date dialog reloads four rows. Every wait
 * goes through StandIns.until, because answers arrive on network threads and are handled only when
 * the main looper runs.
 */
package com.brironia;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.brironia.activities.Home;
import com.brironia.activities.SpamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: the day's campaigns, marking them spam with a reason, the spam list, unspam and another date. */
@RunWith(RobolectricTestRunner.class)
public class SpamTest {
    @Test
    public void marksCampaignsSpamAndBack() {
        StandIns.start();
        StandIns.signIn(RuntimeEnvironment.getApplication(), "1103", "arjun13", "Arjun Nair", "9876501103");
        SpamActivity spam = Robolectric.setupActivity(SpamActivity.class);
        RecyclerView list = spam.findViewById(R.id.recycl_view_for_spamlist);
        View button = spam.findViewById(R.id.update_list);
        // Waiting here also makes sure the adapter is set and the rows are attached before any row
        // is ticked.
        rows(list, 4);
        assertEquals(LocalDate.now().toString(), text(spam, R.id.txt_current_date_spam));

        // With nothing ticked, the button only shows a toast and opens no dialog.
        button.performClick();
        assertEquals("Please select atleast one campaign", ShadowToast.getTextOfLatestToast());
        // findViewHolderForAdapterPosition finds only attached rows, and rows() has already made
        // sure all four are attached.
        for (int i = 0; i < 4; i++) {
            tick(list, i);
        }
        // bound again, as after scrolling away and back, a row keeps its tick
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(first, 0);
        assertTrue(((CheckBox) first.itemView.findViewById(R.id.spam_check)).isChecked());
        button.performClick();
        // The reason picker is a plain Dialog, so it is read through ShadowDialog and not through
        // ShadowAlertDialog.
        Dialog reason = ShadowDialog.getLatestDialog();
        // Confirming before any radio button is chosen is refused with a toast, and the same
        // dialog is used again for the second try.
        reason.findViewById(R.id.dialogbutton).performClick();
        assertEquals("Please select a reason", ShadowToast.getTextOfLatestToast());
        reason.findViewById(R.id.radioreason1).performClick();
        reason.findViewById(R.id.dialogbutton).performClick();
        // The wait ends only when the reloaded list is empty. By then the success toast is the
        // latest one.
        StandIns.until(() -> "No List found!!".equals(text(spam, R.id.txt_no_text_available)));
        assertEquals("Updated successfully!!!!", ShadowToast.getTextOfLatestToast());

        // A new Home fetches today's tasks again, so campaigns marked as spam are gone and the
        // point total reads 0.00.
        Home home = Robolectric.setupActivity(Home.class);
        ViewPager pager = home.findViewById(R.id.viewpager);
        View today = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        StandIns.until(() -> "No Task available !!".equals(text(today, R.id.txt_no_task_available)));
        assertEquals("0.00", home.today_task_point.getText().toString());

        ((Spinner) spam.findViewById(R.id.sp_mark)).setSelection(1);
        // Spinner index 1 lists the spam campaigns, here all four, and relabels the action button
        // Unspam.
        rows(list, 4);
        assertEquals("Unspam", text(spam, R.id.update_list));
        tick(list, 1);
        button.performClick();
        // After one row is unspammed, three stay in the spam list. Index 0 then lists the one
        // campaign that came back, checked by its name.
        rows(list, 3);
        ((Spinner) spam.findViewById(R.id.sp_mark)).setSelection(0);
        rows(list, 1);
        assertEquals("News Reader Sign Up", text(list.getChildAt(0), R.id.spam_name));

        spam.findViewById(R.id.img_cal).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The first of last month is a valid day whatever today is. DatePickerDialog months are
        // zero-based, so a March day gives month index 1 and day 1.
        LocalDate day = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker's listener posts work to the main looper, and that work must run before the
        // date label is read.
        shadowOf(getMainLooper()).idle();
        // This label has no zero padding, so month 2, day 1 ends in "-2-1", unlike the ISO form
        // checked for today's date.
        assertEquals(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth(), text(spam, R.id.txt_current_date_spam));
        rows(list, 4);
        // No request in the whole flow reached the server over plain http.
        StandIns.assertNoCleartext();
    }

    /** Waits until the list shows this many rows. */
    private static void rows(RecyclerView list, int count) {
        // Both counts must match. The adapter count alone can be right before layout has attached
        // the children that tick() and text() read.
        StandIns.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
    }

    private static void tick(RecyclerView list, int position) {
        // This throws NullPointerException if the row is not attached, so callers wait with rows()
        // first.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.spam_check).performClick();
    }

    private static String text(View view, int id) {
        // Reads a TextView inside any view, such as a page or a row. The overload below reads one
        // from the activity's layout.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(SpamActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
