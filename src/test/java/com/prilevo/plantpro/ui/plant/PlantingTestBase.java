package com.prilevo.plantpro.ui.plant;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.google.gson.JsonObject;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.PlotEntity;
import com.prilevo.plantpro.ui.indentify.IdentifyTest;
import com.prilevo.plantpro.ui.menu.MainActivity;

import java.util.List;

/**
 * The farmer (seeded user 1) on the 种植 tab: what the planting tests share. Plots, records and
 * pictures an earlier session left are put on the backend stand-in over HTTP, as the app posts them.
 */
abstract class PlantingTestBase extends AppTestBase {

    /** The 种植 tab, once {@link #openPlots} has opened it. */
    protected Fragment tab;

    /** Launches the app with the farmer signed in and opens the 种植 tab (tab 3) once its list has loaded. */
    protected Fragment openPlots() {
        app.storedUser("1").launch();
        // The popup may or may not appear, so it is closed only when it shows.
        if (app.shows("关闭")) {
            app.clickText("关闭"); // Home's advert popup
        }
        app.click(R.id.tab4);
        tab = ((MainActivity) app.current).getSupportFragmentManager().findFragmentByTag("tab3");
        // Loaded means either rows or the empty-list message; a new user has no plots.
        app.waitUntil("the plot list", () -> !plots().isEmpty()
                || tab.getView().findViewById(R.id.tv_message).getVisibility() == View.VISIBLE);
        // the search box drops the first text event it gets, 0.5 s after it is built; a user types later
        try {
            // 600 ms is a margin past the 0.5 s, so the test's first text event is not the one
            // dropped.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs whatever became due during the sleep.
        app.settle();
        return tab;
    }

    protected RecyclerView plotList() {
        return tab.getView().findViewById(R.id.rv_expert_list);
    }

    protected List<PlotEntity> plots() {
        return items(plotList());
    }

    @SuppressWarnings("unchecked")
    protected static <T> List<T> items(RecyclerView list) {
        // A GridImageView keeps its own data; any other list is read through its RvBaseAdapter.
        // The cast is unchecked.
        return list instanceof GridImageView ? ((GridImageView) list).getDatas() : ((RvBaseAdapter<T>) list.getAdapter()).getDatas();
    }

    /** The row view of the list at the position, scrolled into view. */
    protected View row(RecyclerView list, int position) {
        // Scrolls first, because an off-screen position has no view holder and would return null.
        list.scrollToPosition(position);
        app.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the screen's date picker (the PickerView stand-in's DatePickerDialog) and sets the date. */
    protected void pickDate(int viewId, int year, int month, int day) {
        app.click(viewId);
        DatePickerDialog picker = (DatePickerDialog) app.dialog();
        // month is 1-based here while DatePickerDialog's is 0-based; May (5) is passed as 4.
        picker.updateDate(year, month - 1, day);
        // Only the positive button commits the date to the screen.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    // ---- what an earlier session left on the backend stand-in

    /** Adds a plot for the farmer and returns its id. */
    protected String seedPlot(String name, String location, String... imageIds) {
        // Every seeded plot gets the same point. The ids are joined by commas, and with no ids the
        // list is sent empty.
        app.post("/app/v1/plot/add", "userId", "1", "plotName", name, "location", location, "lat", "30.2810", "lng", "120.1190",
                "imageList", String.join(",", imageIds));
        JsonObject rows = app.post("/app/v1/plot/list", "userId", "1", "search", name).getAsJsonObject();
        // The first row's id is returned, so the name should pick out a single plot.
        return rows.getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsString();
    }

    protected void seedRecord(String plotId, String action, String crop, String date, String detail, String... imageIds) {
        app.post("/app/v1/plantrecord/add", "userId", "1", "plotId", plotId, "action", action, "cropName", crop, "planttime", date,
                "detail", detail, "imageList", String.join(",", imageIds));
    }

    /** Uploads a picture as v1/tool/batch does and returns its upload id. */
    protected String seedPicture(String type) {
        // Every call uploads a new file named seed.png and returns its own id.
        return app.upload(type, IdentifyTest.photo(app, "seed.png", false));
    }
}
