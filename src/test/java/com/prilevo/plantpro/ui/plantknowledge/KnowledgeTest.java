/*
 * Exercises the plant-knowledge features, starting from the farmer's Home screen: the joint search
 * over knowledge, experts and plots, the paged knowledge list and its search, the picker that
 * hands a chosen name back to a form, and an article with its picture gallery. launchFarmer runs
 * before each test and launches the app as stored user 1. Screens are reached by following started
 * activities. Lists fill asynchronously, so each check waits on a RecyclerView adapter's item
 * count or on shown text. The counts follow the server's data: the full knowledge list comes as 10
 * rows, then 12.
 */
package com.prilevo.plantpro.ui.plantknowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydanix.baselibrary.widget.MySearchView;
import com.cydanix.takephoto.imagepreview.PhotoPagerDialog;
import com.google.android.material.tabs.TabLayout;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.ui.expert.ExpertDetailActvity;
import com.prilevo.plantpro.ui.mine.InfoColAddActivity;
import com.prilevo.plantpro.ui.mine.InfoColListActivity;
import com.prilevo.plantpro.ui.plant.PlantRecordListActivity;
import com.prilevo.plantpro.ui.search.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The knowledge base, its picker, its articles and the joint search, from Home. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest extends AppTestBase {

    @Before
    public void launchFarmer() {
        // Runs before every test, so each one starts with the app launched as stored user 1.
        app.storedUser("1").launch();
    }

    /**
     * Counts adapter items rather than attached child views, so rows scrolled off screen still
     * count. The view must be a RecyclerView with an adapter set.
     */
    private int rows(int listId) {
        return ((RecyclerView) app.view(listId)).getAdapter().getItemCount();
    }

    /** Types into the screen's search box and taps its search button. */
    private void search(int buttonId, String text) {
        // The button id differs by screen: the search screen's header button, or tv_search on the
        // list screens.
        app.type(R.id.search_view_content_et, text);
        app.click(buttonId);
    }

    @Test
    public void jointSearchFindsKnowledgeExpertsAndPlots() {
        // Adds a plot for user 1 directly through the server, so the plots tab has a match for 稻.
        app.post("/app/v1/plot/add", "userId", "1", "plotName", "西湖早稻田", "location", "浙江省杭州市西湖区转塘街道", "lat", "30.2", "lng", "120.1");
        app.click(R.id.rl_search);
        app.follow(SearchActivity.class);
        // Before any search, the knowledge tab shows a first page of 10 rows.
        app.waitUntil("the knowledge tab", () -> rows(R.id.recyclerView) == 10);

        search(R.id.tv_search_header_right, "稻");
        app.waitUntil("the rice entries", () -> rows(R.id.recyclerView) == 4 && app.shows("稻瘟病"));
        assertFalse(app.shows("小菜蛾"));
        // The search box also runs its own delayed search on what was typed. Waiting past 700 ms
        // checks that this second search leaves the same 4 rows.
        long typed = System.currentTimeMillis();
        app.waitUntil("the search box's own (debounced) search", () -> System.currentTimeMillis() - typed > 700 && rows(R.id.recyclerView) == 4);

        TabLayout tabs = app.view(R.id.tl_tab);
        // Tab 1 holds experts, tab 2 plots and tab 0 knowledge. The term already entered applies
        // to the tab that is switched to, so the expert list shows one match.
        tabs.getTabAt(1).select();
        app.waitUntil("the rice expert", () -> app.shows("张植保"));
        assertEquals(1, rows(R.id.recyclerView));
        app.clickText("详情");
        // Tapping 详情 only starts the expert screen; nextStarted reads the started intent without
        // following it.
        assertEquals(ExpertDetailActvity.class.getName(), app.nextStarted().getComponent().getClassName());

        tabs.getTabAt(2).select();
        app.waitUntil("the rice plot", () -> app.shows("西湖早稻田"));
        app.clickText("西湖早稻田");
        assertEquals(PlantRecordListActivity.class.getName(), app.nextStarted().getComponent().getClassName());

        // A term with no match empties the plots tab and shows tv_message; tab 0 is then expected
        // to show the notice for the same term.
        search(R.id.tv_search_header_right, "没有这个");
        app.waitUntil("the empty notice", () -> rows(R.id.recyclerView) == 0);
        assertEquals(View.VISIBLE, app.view(R.id.tv_message).getVisibility());

        tabs.getTabAt(0).select();
        app.waitUntil("no knowledge either", () -> app.view(R.id.tv_message).getVisibility() == View.VISIBLE);
        search(R.id.tv_search_header_right, "稻瘟");
        app.waitUntil("one entry", () -> rows(R.id.recyclerView) == 1 && app.shows("稻瘟病"));
        app.clickText("稻瘟病");
        app.follow(PlantKnowledgeDetailActivity.class);
        app.waitUntil("its article", () -> app.shows("Magnaporthe oryzae"));
    }

    @Test
    public void knowledgeListSearchesAndPages() {
        app.click(R.id.iv_menu_knowledge);
        app.follow(PlantKnowledgeActivity.class);
        SmartRefreshLayout refresh = app.view(R.id.load_more_list_view_ptr_frame);
        app.waitUntil("the first page", () -> rows(R.id.rv_expert_list) == 10);
        // autoLoadMore starts loading the next page. After the short second page, nothing is left
        // to load, so the next call returns false.
        assertTrue(refresh.autoLoadMore());
        // 12 rows: the first page's 10 plus the 2 on the second page.
        app.waitUntil("the second page", () -> rows(R.id.rv_expert_list) == 12);
        assertFalse("a short page is the last", refresh.autoLoadMore());

        search(R.id.tv_search, "虫害");
        app.waitUntil("the pests", () -> rows(R.id.rv_expert_list) == 5);
        search(R.id.tv_search, "霜霉");
        app.waitUntil("one entry", () -> rows(R.id.rv_expert_list) == 1 && app.shows("黄瓜霜霉病"));
        // tv_message stays hidden while results exist and shows once a search matches nothing.
        assertEquals(View.GONE, app.view(R.id.tv_message).getVisibility());
        search(R.id.tv_search, "没有这种病");
        app.waitUntil("the empty notice", () -> rows(R.id.rv_expert_list) == 0);
        assertEquals(View.VISIBLE, app.view(R.id.tv_message).getVisibility());

        // a search box built under a themed wrapper (a view's android:theme) still sets its screen's window
        Window window = app.current.getWindow();
        // A different mode is set first, so the assertion can pass only if building the search
        // view sets ADJUST_NOTHING on the screen's window.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        new MySearchView(new ContextThemeWrapper(app.current, R.style.AppTheme));
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING, window.getAttributes().softInputMode);
    }

    @Test
    public void knowledgePickerReturnsTheChosenName() {
        // tab5 and then rl_record_add reach the list whose 新增 form has the name picker.
        app.click(R.id.tab5);
        app.click(R.id.rl_record_add);
        app.follow(InfoColListActivity.class);
        app.clickText("新增");
        InfoColAddActivity form = app.follow(InfoColAddActivity.class);
        app.click(R.id.tv_name_check);
        // The request intent is captured before the picker is followed, because deliverResult
        // needs the intent that the form started for a result.
        Intent started = shadowOf(form).peekNextStartedActivityForResult().intent;
        PlantKnowledgeSelActivity picker = app.follow(PlantKnowledgeSelActivity.class);
        search(R.id.tv_search, "小菜蛾");
        app.waitUntil("the entry", () -> rows(R.id.rv_expert_list) == 1 && app.shows("小菜蛾"));
        app.row(R.id.rv_expert_list, "小菜蛾").performClick(); // the row, not the search box that shows it too
        // Lets the tap's pick and finish run before the checks.
        app.settle();
        assertTrue("one tap picks and closes", picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        app.current = form;
        // Robolectric does not return the result by itself, so the picker's result intent is
        // handed to the form as it would be on return.
        app.deliverResult(form, started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("小菜蛾", ((EditText) form.findViewById(R.id.et_disease_name)).getText().toString());
    }

    @Test
    public void knowledgeArticleWithItsGallery() {
        app.click(R.id.iv_menu_knowledge);
        app.follow(PlantKnowledgeActivity.class);
        app.waitUntil("the list", () -> app.shows("稻瘟病"));
        app.clickText("稻瘟病");
        PlantKnowledgeDetailActivity detail = app.follow(PlantKnowledgeDetailActivity.class);
        app.waitUntil("the article", () -> app.shows("Magnaporthe oryzae"));
        // 4 rows: a header, the 基本介绍 block and two sections.
        assertEquals("header, 基本介绍 and two sections", 4, rows(R.id.rv_biology_msg));
        assertTrue(app.shows("基本介绍"));
        assertEquals(View.GONE, app.view(R.id.tv_no_data).getVisibility());
        ((RecyclerView) app.view(R.id.rv_biology_msg)).scrollToPosition(3);
        app.waitUntil("the last section", () -> app.shows("防治方法"));
        ((RecyclerView) app.view(R.id.rv_biology_msg)).scrollToPosition(0);
        app.settle();

        // The banner's first child is the ViewPager that pages the pictures.
        ViewPager gallery = (ViewPager) ((ViewGroup) app.view(R.id.bv_banner)).getChildAt(0);
        assertEquals("its two pictures", 2, gallery.getAdapter().getCount());
        gallery.getChildAt(0).performClick();
        // The preview opens as a dialog fragment tagged PhotoPagerDialog; the wait covers its
        // asynchronous commit.
        app.waitUntil("the picture in the preview", () -> detail.getSupportFragmentManager().findFragmentByTag("PhotoPagerDialog") != null);
        PhotoPagerDialog preview = (PhotoPagerDialog) detail.getSupportFragmentManager().findFragmentByTag("PhotoPagerDialog");
        assertTrue(preview.getDialog().isShowing());
        // 1/2 shows the first of the two pictures, the one that was tapped.
        assertEquals("1/2", ((TextView) preview.getDialog().findViewById(com.cydanix.takephoto.R.id.takephoto_tv_index)).getText().toString());
    }

    @Test
    public void articleByNameAndMissingArticles() {
        // The static starter opens an article by name from whichever screen is current, here the
        // launched one.
        PlantKnowledgeDetailActivity.startPlantKnowledgeDetailByName(app.current, "马唐");
        app.follow(PlantKnowledgeDetailActivity.class);
        app.waitUntil("the article", () -> app.shows("Digitaria sanguinalis"));
        // An article without pictures hides the banner.
        assertEquals("no pictures, no gallery", View.GONE, app.view(R.id.bv_banner).getVisibility());

        // An unknown name and an unknown id both end on the tv_no_data notice.
        PlantKnowledgeDetailActivity.startPlantKnowledgeDetailByName(app.current, "没有这种病");
        app.follow(PlantKnowledgeDetailActivity.class);
        app.waitUntil("the no-data notice", () -> app.view(R.id.tv_no_data).getVisibility() == View.VISIBLE);

        PlantKnowledgeDetailActivity.startPlantKnowledgeDetailById(app.current, "999");
        app.follow(PlantKnowledgeDetailActivity.class);
        app.waitUntil("the no-data notice", () -> app.view(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }
}
