/*
 * Tests the wallet screen and the monthly history it opens, against the StandIn server. The first
 * test follows earned income through redeem and transfer. A second wallet screen redeems for the
 * same customer, and a refresh of the first must reload its lists on the app's single request
 * queue. The second test checks that redeem stays disabled for a small balance. The third opens
 * the history for a given status and month, recreates it, and picks a month through a date dialog
 * under a French default locale. The helpers read texts, check visibility, confirm the started
 * history intent and count Volley dispatcher threads.
 */
package com.brironia;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.brironia.activities.MonthlyTaskWiseHistory;
import com.brironia.activities.MyNewWallet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static com.brironia.StandIns.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18 and 19: the wallet's figures, lists, redeem and transfer, and the monthly history they open. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Three-letter month and four-digit year. Locale.ENGLISH keeps the month names the same
     * whatever the default locale is.
     */
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM-yyyy", Locale.ENGLISH);
    /**
     * Computed once, when the class loads, from the current month.
     */
    private static final String LAST = YearMonth.now().minusMonths(1).format(MONTH);
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIns.start();
    }

    @Test
    public void walletShowsFiguresRedeemsAndTransfers() {
        // kavya21: self income 270 two months ago, 350 + 15 referral last month, 80 this month
        StandIns.signIn(app, "1201", "kavya21", "Kavya Reddy", "9876512001");
        MyNewWallet wallet = Robolectric.setupActivity(MyNewWallet.class);
        View redeem = wallet.findViewById(R.id.redeemBalance), transfer = wallet.findViewById(R.id.transferBalanceToAccount);
        // Earned 635.00 is 270 + 350 + 15 from the two earlier months, and this month's 80 waits
        // for approval. Nothing is redeemed or transferred yet, so both no-data layouts show.
        until(() -> text(wallet, R.id.txt_earned).equals("635.00") && text(wallet, R.id.txt_waiting_approval).equals("80.00")
                && shown(wallet, R.id.redeemable_nodata_layout) && shown(wallet, R.id.trnsfer_nodata_layout));
        assertEquals("0", text(wallet, R.id.txt_reedeemed));
        assertTrue(redeem.isEnabled());
        // Transfer stays off while nothing has been redeemed.
        assertFalse(transfer.isEnabled());

        View approved = wallet.findViewById(R.id.expanded_approved_history);
        RecyclerView months = wallet.findViewById(R.id.approvedMonthly_history_recycler);
        wallet.findViewById(R.id.linear_layout_earned).performClick();
        until(() -> months.getChildCount() == 2);
        // A monthly row's texts in layout order: the month, then 350.00, 365.00 and 15.00, where
        // 365 is 350 + 15.
        assertEquals(LAST + " 350.00 365.00 15.00", row(months, 0));
        months.getChildAt(0).findViewById(R.id.txt_month).performClick();
        // Tapping a month starts the history with status P and that month.
        assertHistory(wallet, "P", LAST);
        wallet.findViewById(R.id.linear_layout_earned).performClick();
        // A second tap on earned collapses the approved history.
        assertEquals(View.GONE, approved.getVisibility());

        // the same customer redeems on a second screen; refreshing the first reloads it
        MyNewWallet other = Robolectric.setupActivity(MyNewWallet.class);
        until(() -> other.findViewById(R.id.redeemBalance).isEnabled());
        other.findViewById(R.id.redeemBalance).performClick();
        // Redeeming moves the whole 635.00 into redeemed, and earned then reads "0" with no
        // decimals.
        until(() -> text(other, R.id.txt_reedeemed).equals("635.00") && text(other, R.id.txt_earned).equals("0"));
        assertFalse(other.findViewById(R.id.redeemBalance).isEnabled());
        // The first screen keeps its old figures until it is refreshed.
        assertEquals("0", text(wallet, R.id.txt_reedeemed));
        SwipeRefreshLayout swipe = wallet.findViewById(R.id.swipe);
        RecyclerView transfers = wallet.findViewById(R.id.transfer_history_recycler);
        // The old adapter is kept so the wait can tell that the transfer list was rebuilt.
        RecyclerView.Adapter<?> stale = transfers.getAdapter();
        // Volley dispatcher threads running before the refresh, compared again after it.
        long dispatchers = dispatchers();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        RecyclerView redeemable = wallet.findViewById(R.id.redemable_history_recycler);
        // the refresh's four answers: redeemable, wallet (the spinner), approvedamount and transferamt
        until(() -> text(wallet, R.id.txt_reedeemed).equals("635.00") && redeemable.getChildCount() == 2 && !swipe.isRefreshing()
                && text(wallet, R.id.txt_earned).equals("0") && transfers.getAdapter() != stale);
        // A redeemable row: the month earned, the amount, and the month it was redeemed.
        assertEquals(LAST + " 365.00 " + YearMonth.now().format(MONTH), row(redeemable, 0));
        assertEquals(dispatchers, dispatchers()); // the refresh's requests go on the app's one queue
        assertTrue(transfer.isEnabled());

        transfer.performClick();
        // The transfer moves the redeemed 635.00 into transferred, and redeemed then reads "0.00".
        until(() -> text(wallet, R.id.txt_trnsfered).equals("635.00") && text(wallet, R.id.txt_reedeemed).equals("0.00"));
        assertEquals("Transferred request placed successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(transfer.isEnabled());
        wallet.findViewById(R.id.linear_layout_transfered).performClick();
        until(() -> transfers.getChildCount() == 1);
        // The double space comes from row(): an empty text view between the status and the amount
        // adds only its separator.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH))
                + " (Pending For Transfer)  635.00", row(transfers, 0));

        wallet.findViewById(R.id.linear_layout_redeemable).performClick();
        // Tapping redeemable starts the history with status R and the current month.
        assertHistory(wallet, "R", YearMonth.now().format(MONTH));
        StandIns.assertNoCleartext();
    }

    @Test
    public void redeemStaysDisabledBelowFiveHundred() {
        StandIns.signIn(app, "1202", "mohan22", "Mohan Pillai", "9876512002");
        MyNewWallet wallet = Robolectric.setupActivity(MyNewWallet.class);
        // 270.00 is below 500, so redeem stays disabled.
        until(() -> text(wallet, R.id.txt_earned).equals("270.00"));
        assertFalse(wallet.findViewById(R.id.redeemBalance).isEnabled());
    }

    @Test
    public void monthlyHistoryShowsSelfRowsOrNoDataAndPicksMonth() {
        // divya24: four tasks last month, 500 in all
        StandIns.signIn(app, "1204", "divya24", "Divya Iyer", "9876512004");
        // Opened directly with status P and last month, without going through the wallet.
        Intent approved = new Intent(app, MonthlyTaskWiseHistory.class).putExtra("status", "P").putExtra("month", LAST);
        ActivityController<MonthlyTaskWiseHistory> controller = Robolectric.buildActivity(MonthlyTaskWiseHistory.class, approved).setup();
        RecyclerView rows = controller.get().findViewById(R.id.self_recyclerview);
        until(() -> rows.getChildCount() == 4);
        // The expected date is the 3rd of last month in ISO form.
        String day = YearMonth.now().minusMonths(1).atDay(3).toString();
        assertEquals("Shopping App Install 150.00 " + day, row(rows, 0));
        assertEquals(View.GONE, controller.get().findViewById(R.id.self_nodata_layout).getVisibility());
        // recreated, as on rotation: the restored page gets the rows again
        RecyclerView restored = controller.recreate().get().findViewById(R.id.self_recyclerview);
        until(() -> restored.getChildCount() == 4);

        // Redeeming here moves all 500.00 into this month, so the current month's R history has no
        // rows.
        MyNewWallet wallet = Robolectric.setupActivity(MyNewWallet.class);
        until(() -> wallet.findViewById(R.id.redeemBalance).isEnabled());
        wallet.findViewById(R.id.redeemBalance).performClick();
        until(() -> text(wallet, R.id.txt_reedeemed).equals("500.00"));
        wallet.findViewById(R.id.linear_layout_redeemable).performClick();
        Intent redeemed = shadowOf(wallet).getNextStartedActivity();
        MonthlyTaskWiseHistory current = Robolectric.buildActivity(MonthlyTaskWiseHistory.class, redeemed).setup().get();
        until(() -> shown(current, R.id.self_nodata_layout));

        current.findViewById(R.id.fab).performClick();
        // The fab opens a DatePickerDialog. Its month is zero-based, and day 1 of last month is
        // set.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        YearMonth last = YearMonth.now().minusMonths(1);
        picker.updateDate(last.getYear(), last.getMonthValue() - 1, 1);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE); // on a French device the month picked is still asked for
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The default locale goes back only after the looper has run the picker's work.
        Locale.setDefault(locale);
        RecyclerView picked = current.findViewById(R.id.self_recyclerview);
        until(() -> picked.getChildCount() == 4);
        assertEquals(View.GONE, current.findViewById(R.id.self_nodata_layout).getVisibility());
        StandIns.assertNoCleartext();
    }

    private static void assertHistory(Activity from, String status, String month) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MonthlyTaskWiseHistory.class.getName(), intent.getComponent().getClassName());
        assertEquals(status, intent.getStringExtra("status"));
        assertEquals(month, intent.getStringExtra("month"));
    }

    /** Volley's network threads now running. */
    private static long dispatchers() {
        // Counts live threads that are Volley NetworkDispatchers. An equal count before and after
        // the refresh shows that no extra request queue was started.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of a list row, in layout order. */
    private static String row(RecyclerView list, int position) {
        StringBuilder b = new StringBuilder();
        ViewGroup row = (ViewGroup) list.getChildAt(position);
        // Every child of the row is cast to TextView, so a row holding any other kind of view
        // would throw ClassCastException.
        for (int i = 0; i < row.getChildCount(); i++) b.append(((TextView) row.getChildAt(i)).getText()).append(' ');
        return b.toString().trim();
    }
}
