/*
 * Checks that tapping a news row on Home opens ViralNews with the tapped position and the whole
 * article list, and that ViralNews pages to that article and shares its title and link. Both tests
 * go through tapNewsRow, which builds Home, waits until the recycler has bound three rows
 * including the requested one, checks that row's headline and returns the intent its card click
 * started. setUp must start StandIns and sign in first, because Home is built after it.
 */
package com.brironia;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brironia.activities.Home;
import com.brironia.activities.ViralNews;
import com.brironia.models.ViralNewsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 (news under today's tasks) and 14 (ViralNews). */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Before
    public void setUp() {
        StandIns.start();
        StandIns.signIn(RuntimeEnvironment.getApplication(), "1001", "ravi01", "Ravi Kumar", "9876543210");
    }

    @Test
    public void newsListShowsArticlesAndARowOpensViralNews() {
        // Row 1 is the second of three articles, so the extras must carry position 1 and the full
        // three-item list, not just the tapped item.
        Intent intent = tapNewsRow(1);
        assertEquals(ViralNews.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        // The list travels as a Serializable extra, so it is cast back to a raw List and its
        // elements to ViralNewsModel.
        List<?> list = (List<?>) intent.getSerializableExtra("virallist");
        assertEquals(3, list.size());
        assertEquals("http://news.example/digital-wallets", ((ViralNewsModel) list.get(1)).getUrl());
    }

    @Test
    public void viralNewsOpensAtTheTappedArticleAndSharesIt() {
        // The intent from tapping row 2 is fed straight into ViralNews, so the activity sees
        // exactly the extras Home produced.
        ViralNews news = Robolectric.buildActivity(ViralNews.class, tapNewsRow(2)).setup().get();
        ViewPager pager = news.findViewById(R.id.viral_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // ViewPager keeps neighbouring pages as children in no fixed order, so the current page is
        // the child whose left edge equals the pager's scroll offset; child 0 is only the
        // fallback.
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        assertEquals("City team wins the state cricket final", ((TextView) page.findViewById(R.id.news_full_title)).getText().toString());
        assertEquals("A late partnership carried the side to a four-wicket win.",
                ((TextView) page.findViewById(R.id.news_full_desc)).getText().toString());

        news.findViewById(R.id.share_news).performClick();
        // The share button starts a chooser, and the ACTION_SEND intent that carries the text is
        // nested inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(news).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Click on the link below to read the\nstory\nCity team wins the state cricket final\nhttp://news.example/cricket-final",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens Home, waits for the news under today's tasks and taps the row at position; answers the intent it starts. */
    private static Intent tapNewsRow(int position) {
        Home home = Robolectric.setupActivity(Home.class);
        RecyclerView news = home.findViewById(R.id.viralnews_recycler);
        // The view holder for the position can be null until the recycler lays that row out, so
        // the wait covers it as well as the item count.
        StandIns.until(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 3
                && news.findViewHolderForAdapterPosition(position) != null);
        View row = news.findViewHolderForAdapterPosition(position).itemView;
        // Only positions 1 and 2 are used here; any position other than 1 expects the second
        // headline.
        assertEquals(position == 1 ? "Small savers turn to digital wallets" : "City team wins the state cricket final",
                ((TextView) row.findViewById(R.id.news_text)).getText().toString());
        // Clearing first means the intent returned below is the one from this click, not any
        // activity Home started while loading.
        shadowOf(home).clearNextStartedActivities();
        row.findViewById(R.id.viralnews_cell_card).performClick();
        return shadowOf(home).getNextStartedActivity();
    }
}
