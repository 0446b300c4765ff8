/*
 * Robolectric test of the warning history list opened from the Mine tab, paging through the seeded
 * warnings. The date helper joins a row's year, month and day text views with dashes. Rows are
 * read both as RecyclerView children and through view holders after scrolling. The test checks a
 * first page of ten, a second page that brings the total to twelve, the end of paging, and a
 * pull-to-refresh that starts over at ten rows.
 */
package com.prilevo.plantpro.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The warning history from Mine: each warning's date, ten a page, pulled down to refresh. */
@RunWith(RobolectricTestRunner.class)
public class WarnHistoryTest extends AppTestBase {

    /** The row's year, month and day. */
    private String date(View row) {
        // The three text views are joined as shown, with nothing padded here, so "2024-05-21"
        // matches only if the row itself shows "05".
        return ((TextView) row.findViewById(R.id.tv_year)).getText() + "-" + ((TextView) row.findViewById(R.id.tv_month)).getText()
                + "-" + ((TextView) row.findViewById(R.id.tv_day)).getText();
    }

    @Test
    public void warningHistoryShowsEachDateTenAPageAndRefreshes() {
        app.storedUser("1").launch();
        app.click(R.id.tab5);
        app.click(R.id.rl_warning_history);
        app.follow(WarnHistoryActivity.class);
        RecyclerView rows = app.view(R.id.recyclerView);
        app.waitUntil("the first page", () -> rows.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, app.view(R.id.tv_message).getVisibility());
        // getChildAt counts on-screen children in layout order, so child 0 is the newest warning
        // only while the list is scrolled to the top.
        assertEquals("2024-05-21", date(rows.getChildAt(0)));
        assertEquals("2024-05-12", date(rows.getChildAt(1)));

        SmartRefreshLayout refresh = app.view(R.id.load_more_list_view_ptr_frame);
        assertTrue(refresh.autoLoadMore());
        app.waitUntil("the second page", () -> rows.getAdapter().getItemCount() == 12);
        // Position 11 may be off screen; scrolling and settling lay it out so that
        // findViewHolderForAdapterPosition finds a holder.
        rows.scrollToPosition(11);
        app.settle();
        assertEquals("2023-04-02", date(rows.findViewHolderForAdapterPosition(11).itemView));
        // The looper clock moves 2000 ms forward so the finished load-more has run its course
        // before another load-more is tried.
        app.advance(2000);
        assertFalse("the last page ends loading more", refresh.autoLoadMore());

        assertTrue(refresh.autoRefresh());
        // The refresh replaces the twelve rows with a new first page of ten instead of adding to
        // them.
        app.waitUntil("the first page again", () -> rows.getAdapter().getItemCount() == 10);
    }
}
