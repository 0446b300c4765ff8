/*
 * Drives the expert screens through AppDriver as signed-in user 1. openExperts is the shared
 * start: launch, tap Home's expert tile, follow into ExpertActivity, and wait for three rows. The
 * tests check sorting and type filtering by the visible names, a profile opened from a row, a
 * question asked of two selected experts with tags and an album photo, the checks that stop an
 * incomplete question, and the add cell of the question screen's photo grid. What reached the
 * server is checked by posting to the answer-count endpoint directly.
 */
package com.prilevo.plantpro.ui.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.prilevo.plantpro.AppDriver;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.ui.indentify.IdentifyTest;
import com.prilevo.plantpro.ui.mine.MyQaListActivity;
import com.prilevo.plantpro.ui.mine.QaDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Experts from Home's 专家问答 tile: the list with its type filter and sort, a profile, and asking experts a question. */
@RunWith(RobolectricTestRunner.class)
public class ExpertTest extends AppTestBase {

    /** A farmer opens the expert list from Home, and its rows come. */
    private void openExperts() {
        app.storedUser("1").launch();
        app.click(R.id.iv_menu_expert);
        app.follow(ExpertActivity.class);
        // Exactly three rows are waited for, the count the later order assertions rely on.
        app.waitUntil("the experts", () -> names().size() == 3);
    }

    private List<String> names() {
        RecyclerView list = app.view(R.id.rv_expert_list);
        List<String> out = new ArrayList<>();
        // Only rows currently laid out as children are read, so names() reflects what is on
        // screen, not the adapter's full data.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(AppDriver.text(list.getChildAt(i), R.id.tv_expert_name));
        }
        return out;
    }

    @Test
    public void expertsSortByActivityAndFilterByType() {
        openExperts();
        // The default order, before any sort is chosen.
        assertEquals(Arrays.asList("张植保", "王虫防", "陈栽培"), names());

        app.click(R.id.tv_sort_type);
        app.clickText("活跃度由高到底");
        // After the activity sort 王虫防 moves ahead of 张植保, and the wait lets the re-sorted rows
        // arrive.
        app.waitUntil("the most active first", () -> names().equals(Arrays.asList("王虫防", "张植保", "陈栽培")));

        app.click(R.id.tv_expert_type);
        // The type menu must offer the all option and the other types before one is chosen.
        assertTrue(app.shows("全部") && app.shows("病害专家") && app.shows("栽培专家"));
        app.clickText("虫害专家");
        app.waitUntil("the pest experts", () -> names().equals(Arrays.asList("王虫防")));
        // The chosen type replaces the filter's label.
        assertEquals("虫害专家", app.text(R.id.tv_expert_type));
    }

    @Test
    public void expertProfile() {
        openExperts();
        // Here the row's own detail button is clicked, while the ask test taps the names
        // themselves to select experts.
        app.row(R.id.rv_expert_list, "王虫防").findViewById(R.id.tv_expert_detail).performClick();
        app.follow(ExpertDetailActvity.class);
        app.waitUntil("the profile", () -> app.shows("wang.chongfang@example.com"));
        assertTrue(app.shows("王虫防") && app.shows("小麦、玉米害虫监测") && app.shows("河南省郑州市金水区农业路")
                && app.shows("教授，研究方向为农业害虫预测预报与绿色防控。"));
        assertEquals("河南农业大学", app.text(R.id.tv_expert_agency));
    }

    @Test
    public void askSeveralExpertsWithTagsAndAPhoto() throws Exception {
        openExperts();
        // Tapping two names selects those experts. The count checks below show they go to
        // specialists 1 and 3.
        app.clickText("张植保");
        app.clickText("陈栽培");
        app.click(R.id.tv_ask);
        app.follow(AskQuetionActivity.class);
        app.waitUntil("the situation tags", () -> app.shows("小范围"));
        app.type(R.id.et_crop_name, "水稻").type(R.id.et_question_desc, "叶片有褐色病斑").type(R.id.et_plant_desc, "喷过一次井冈霉素");
        app.clickText("小范围");
        app.clickText("高温");
        app.clickText("连续降雨");
        app.clickText("叶片");
        GridImageView grid = app.view(R.id.giv_record_imgs);
        // The photo comes from IdentifyTest.photo, and exactly one image must reach the grid.
        app.addAlbumPhotos(R.id.giv_record_imgs, IdentifyTest.photo(app, "leaf.png", false));
        assertEquals(1, grid.getDatas().size());

        app.clickText("提交");
        app.waitUntil("the question to be sent", () -> app.shows("提交成功"));
        app.clickText("确定");
        app.follow(MyQaListActivity.class);
        app.waitUntil("the question among mine", () -> app.shows("水稻"));
        for (String expert : new String[]{"1", "3"}) {
            // Each chosen specialist, 1 and 3, must now have exactly one unanswered question, read
            // straight from the server.
            assertTrue(app.post("/app/v2/identification/list/answer/count", "specialistId", expert).toString().contains("\"notAnswerCount\":\"1\""));
        }

        app.clickText("水稻");
        app.follow(QaDetailActivity.class);
        app.waitUntil("the question", () -> app.shows("叶片有褐色病斑"));
        // The situation tags come back as chosen: 高温 and 连续降雨 joined by a comma, and 小范围 and 叶片 on
        // their own.
        assertTrue(app.shows("喷过一次井冈霉素") && app.shows("小范围") && app.shows("高温,连续降雨") && app.shows("叶片"));
        GridImageView photos = app.view(R.id.giv_record_imgs);
        assertEquals(1, photos.getDatas().size());
    }

    @Test
    public void askingNeedsAnExpertAndACropName() throws Exception {
        openExperts();
        app.click(R.id.tv_ask);
        // With no expert selected, the ask button only shows a toast and starts no activity.
        assertEquals("请至少选择一个专家", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app.app).getNextStartedActivity());

        // a row's own 提问 asks that expert alone
        app.row(R.id.rv_expert_list, "王虫防").findViewById(R.id.tv_question).performClick();
        app.follow(AskQuetionActivity.class);
        app.waitUntil("the situation tags", () -> app.shows("小范围"));
        app.type(R.id.et_question_desc, "叶片发黄").type(R.id.et_plant_desc, "未用药");
        app.clickText("提交");
        // The crop name is left empty, so submit is refused with a toast, and specialist 2 still
        // has no unanswered question.
        assertEquals("请填写作物名称", ShadowToast.getTextOfLatestToast());
        assertTrue(app.post("/app/v2/identification/list/answer/count", "specialistId", "2").toString().contains("\"notAnswerCount\":\"0\""));
    }

    @Test
    public void questionPhotosComeFromTheGridsAddCell() throws Exception {
        // ExpertQuestionActivity is opened directly with a bare intent rather than through the
        // list.
        app.storedUser("1").open(ExpertQuestionActivity.class, new Intent(app.app, ExpertQuestionActivity.class));
        // Child 0 of the grid is the add cell, and its base_grid_add must be visible before any
        // photo is chosen.
        View add = app.<ViewGroup>view(R.id.giv_question_view).getChildAt(0);
        assertEquals(View.VISIBLE, add.findViewById(R.id.base_grid_add).getVisibility());
        add.performClick();
        app.settle();
        app.clickText("相册");
        app.pickFromAlbum(IdentifyTest.photo(app, "leaf.png", false));
    }
}
