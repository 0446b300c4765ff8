/*
 * Exercises the question-and-answer screens reached from Mine. Data is seeded by posting to the
 * backend through app.post before the app is launched as user 1, the asker, or user 2, who answers
 * as specialist 1. ask and the answer posts put questions and replies on the server, and
 * openFromMine waits for Mine's items before tapping one. The tests cover the asker's pending and
 * answered lists, a specialist answering with the counts updating on both sides, the latest tag
 * staying on one reply as rows scroll, and a failed refresh still ending.
 */
package com.prilevo.plantpro.ui.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilevo.plantpro.AppDriver;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.ui.mine.MyQaAnswerListActivity;
import com.prilevo.plantpro.ui.mine.MyQaListActivity;
import com.prilevo.plantpro.ui.mine.QaDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Questions from Mine: the asker's by state with their replies, and the specialist's assigned ones and answering. */
@RunWith(RobolectricTestRunner.class)
public class QaTest extends AppTestBase {

    /** The farmer (user 1) asks the expert; returns the question's id. */
    private String ask(String crop, String problem, String expert) {
        // spIdList takes ids each followed by a comma, so a single expert is sent as "1,".
        app.post("/app/v2/identification/ask", "userId", "1", "title", crop, "introduce", problem, "situation", "未用药", "spIdList", expert + ",");
        // The id is taken from the first question in user 1's list of type 0. The tests use the
        // returned id only after their first ask, when that list holds just that question.
        return app.post("/app/v2/identification/list/question", "requester", "1", "type", "0").getAsJsonObject().getAsJsonArray("questionList")
                .get(0).getAsJsonObject().get("id").getAsString();
    }

    /** Opens Mine's item once the user's roles have come. */
    private void openFromMine(int item) {
        app.click(R.id.tab5);
        app.waitUntil("Mine's items", () -> app.view(R.id.rl_my_qa).getVisibility() == View.VISIBLE);
        app.click(item);
    }

    @Test
    public void myQuestionsByStateAndTheirReplies() throws Exception {
        String answered = ask("黄瓜", "叶面有黄色多角形病斑", "1");
        ask("小麦", "叶片发黄", "2");
        // User 2 answers as specialist 1 on the first question only, which leaves 小麦 pending.
        app.post("/app/v2/identification/answer", "userId", "2", "specialistId", "1", "questionId", answered, "reply", "喷施烯酰吗啉，注意通风降湿");

        app.storedUser("1").launch();
        openFromMine(R.id.rl_my_qa);
        app.follow(MyQaListActivity.class);
        app.waitUntil("the pending question", () -> app.shows("小麦"));
        // The pending tab must not show the answered question, and the answered tab must not show
        // the pending one.
        assertFalse(app.shows("黄瓜"));
        app.clickText("已解答");
        app.waitUntil("the answered question", () -> app.shows("黄瓜"));
        assertFalse(app.shows("小麦"));
        assertTrue(app.shows("专家回复：1"));

        app.clickText("黄瓜");
        app.follow(QaDetailActivity.class);
        app.waitUntil("the reply", () -> app.shows("喷施烯酰吗啉，注意通风降湿"));
        assertTrue(app.shows("叶面有黄色多角形病斑") && app.shows("张植保"));
        assertEquals("the asker gets no answer bar", View.GONE, app.view(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void expertAnswersAnAssignedQuestion() throws Exception {
        ask("黄瓜", "叶面有黄色多角形病斑", "1");
        ask("小麦", "叶片发黄", "2");

        Activity main = app.storedUser("2").launch();
        openFromMine(R.id.rl_my_qa_answer);
        assertEquals("a specialist is not offered to apply", View.GONE, app.view(R.id.rl_regedit_expert).getVisibility());
        app.follow(MyQaAnswerListActivity.class);
        // Only 黄瓜 went to specialist 1, so user 2 sees one pending question and none answered.
        app.waitUntil("the counts", () -> app.shows("待解答 1") && app.shows("已解答 0"));
        assertTrue(app.shows("黄瓜"));
        assertFalse("only questions to this expert", app.shows("小麦"));

        app.clickText("黄瓜");
        app.follow(QaDetailActivity.class);
        app.waitUntil("the answer bar", () -> app.view(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        app.click(R.id.tv_reply);
        // An empty answer is refused with a toast before the real one is typed.
        app.click(R.id.tv_submit);
        assertEquals("请填写答案", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_qa_answer, "喷施烯酰吗啉，注意通风降湿");
        app.click(R.id.tv_submit);
        app.waitUntil("the answer to be sent", () -> app.shows("提交成功"));
        app.clickText("确定");
        app.waitUntil("the reply on the question", () -> app.shows("喷施烯酰吗啉，注意通风降湿"));

        // current is set back to the saved Mine activity, so the next click acts on Mine instead
        // of the detail screen.
        app.current = main; // back on Mine
        app.click(R.id.rl_my_qa_answer);
        app.follow(MyQaAnswerListActivity.class);
        app.waitUntil("the counts after answering", () -> app.shows("待解答 0") && app.shows("已解答 1"));

        // the asker finds it answered
        app.storedUser("1").launch();
        openFromMine(R.id.rl_my_qa);
        app.follow(MyQaListActivity.class);
        app.clickText("已解答");
        app.waitUntil("the answered question", () -> app.shows("黄瓜") && app.shows("专家回复：1"));
    }

    @Test
    public void onlyTheTopReplyCarriesTheLatestTagAsTheRepliesScroll() throws Exception {
        String id = ask("黄瓜", "叶面有黄色多角形病斑", "1");
        // Twelve replies make the list long enough to scroll and reuse rows.
        for (int i = 1; i <= 12; i++) {
            app.post("/app/v2/identification/answer", "userId", "2", "specialistId", "1", "questionId", id, "reply", "回复" + i);
        }
        QaDetailActivity.startQaDetail(app.storedUser("1").launch(), id);
        app.follow(QaDetailActivity.class);
        app.waitUntil("the replies", () -> app.shows("回复1"));
        RecyclerView list = app.view(R.id.recyclerView);
        for (int step = 0; step < 30; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Rows without a tag view are skipped. For the others, the tag must be visible
                // exactly when the reply is 回复1, and the reply text serves as the failure message.
                if (row.findViewById(R.id.tv_replay_tag) != null) {
                    assertEquals(AppDriver.text(row, R.id.tv_expert_reply), "回复1".equals(AppDriver.text(row, R.id.tv_expert_reply)),
                            row.findViewById(R.id.tv_replay_tag).getVisibility() == View.VISIBLE);
                }
            }
            // 15 steps of 150 px down, then 15 back up, move 2250 px each way, so rows leave and
            // re-enter the screen in both directions.
            list.scrollBy(0, step < 15 ? 150 : -150);
            app.settle();
        }
    }

    @Test
    public void aFailedPullToRefreshOfMyQuestionsOrAnswersEndsItsSpinner() throws Exception {
        ask("黄瓜", "叶面有黄色多角形病斑", "1");
        Activity main = app.storedUser("2").launch();
        // The launch shows an advert dialog, which is closed before Mine is used.
        app.waitUntil("the advert", () -> app.dialog() != null && app.shows("水稻统防统治服务火热预约中"));
        app.click(R.id.iv_ad_close);
        ConnectivityManager network = app.app.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored after each failed refresh.
        NetworkInfo online = network.getActiveNetworkInfo();
        for (int item : new int[]{R.id.rl_my_qa, R.id.rl_my_qa_answer}) {
            app.current = main;
            openFromMine(item);
            app.follow();
            // The network is cut only once no dialog is showing for the first page.
            app.waitUntil("the first page", () -> app.dialog() == null);
            // With no active network the refresh must fail, and the test then requires the 网络不可用
            // message and the layout back in RefreshState.None.
            shadowOf(network).setActiveNetworkInfo(null);
            SmartRefreshLayout refresh = app.view(R.id.load_more_list_view_ptr_frame);
            // autoRefresh(0) starts a refresh with no delay and returns whether it started.
            assertTrue(refresh.autoRefresh(0));
            app.waitUntil("the refresh to end", () -> {
                // Each poll advances time by 100 before checking, so delayed work can finish.
                app.advance(100);
                return app.shows("网络不可用") && refresh.getState() == RefreshState.None;
            });
            shadowOf(network).setActiveNetworkInfo(online);
            // Every dialog left open is dismissed with 确定, so the next openFromMine acts on Mine.
            while (app.dialog() != null) {
                app.clickText("确定");
            }
        }
    }
}
