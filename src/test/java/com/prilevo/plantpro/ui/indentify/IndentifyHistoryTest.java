/*
 * Runs one identification end to end, then finds it in Mine's history list and reopens it twice
 * through IndentifyResultActivity. On the first reopen the confirmed name is page 0. Swiping to
 * another candidate and closing raises the keep-changes prompt, and accepting it makes the history
 * row show the other name. On the second reopen, under the new name, leaving without a change
 * raises no prompt. The driver acts on whatever app.current holds, so it is pointed back at the
 * remembered screen before each step on it.
 */
package com.prilevo.plantpro.ui.indentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.ui.mine.IndentifyHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Mine's 识别历史: the identifications with their confirmed names, reopened and revised (job 25). */
@RunWith(RobolectricTestRunner.class)
public class IndentifyHistoryTest extends AppTestBase {

    @Test
    public void historyReopensAConfirmedResultToReviseIt() throws Exception {
        // Location comes through IdentifyTest's helper, and the history row is later expected to
        // start with a West Lake district address.
        IdentifyTest.gps(app, true);
        Activity main = app.storedUser("1").launch();
        app.click(R.id.tab3);
        PhotoIndentifyActivity camera = app.follow(PhotoIndentifyActivity.class);
        IndentifyResultActivity first = IdentifyTest.identify(app, IdentifyTest.photo(app, "leaf.png", false), "小麦");
        // The name on result page 0 becomes the key for finding the history row and for checking
        // the reopened result.
        String top = IdentifyTest.page(app, 0);
        first.onBackPressed();
        camera.onBackPressed();
        // Both screens must be finishing before the driver is turned back to the main screen.
        assertTrue(first.isFinishing() && camera.isFinishing());

        // app.current is set by hand so that the tab and row clicks land on the main screen.
        app.current = main;
        app.click(R.id.tab5);
        app.click(R.id.rl_indentify_history);
        IndentifyHistoryActivity history = app.follow(IndentifyHistoryActivity.class);
        app.waitUntil("the identification", () -> app.shows(top));
        LocalDate today = LocalDate.now();
        // Only the year and the two-digit day are checked, so the 5th must appear as "05"; the
        // month's format is not asserted.
        assertTrue(app.texts().toString(), app.shows(String.valueOf(today.getYear())) && app.shows(String.format("%02d", today.getDayOfMonth())));
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.startsWith("浙江省杭州市西湖区")));
        // With a row present, the tv_message view stays hidden.
        assertEquals(View.GONE, app.view(R.id.tv_message).getVisibility());

        // reopened, the confirmed name comes first; another candidate shown, the close button offers to keep it
        app.clickText(top);
        app.follow(IndentifyResultActivity.class);
        assertEquals(top, IdentifyTest.page(app, 0));
        // A reopened result keeps tv_result_service hidden.
        assertEquals(View.GONE, app.view(R.id.tv_result_service).getVisibility());
        IdentifyTest.swipeTo(app, 1);
        String other = IdentifyTest.page(app, 1);
        assertFalse(other.equals(top));
        // Page 1 is now showing instead of the confirmed name, so closing asks whether to keep the
        // change.
        app.click(R.id.iv_close);
        assertTrue(app.texts().toString(), app.shows("您修改了自动识别的确认结果，是否保留更改"));
        app.clickText("修改");
        // The revised name is awaited on the history screen the driver returns to.
        app.current = history;
        app.waitUntil("the revised name", () -> app.shows(other));
        // The row is replaced rather than added: the old name no longer appears anywhere.
        assertFalse(app.shows(top));

        // the revised name now comes first, and leaving it unchanged asks nothing
        app.clickText(other);
        IndentifyResultActivity again = app.follow(IndentifyResultActivity.class);
        assertEquals(other, IdentifyTest.page(app, 0));
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // Page 0 was left as it was, so going back finishes the screen without the prompt.
        assertFalse(app.shows("您修改了自动识别的确认结果，是否保留更改"));
    }
}
