/*
 * Checks, under Robolectric, how RvBaseCheckAdapter tracks checked rows in single and multiple
 * selection modes. A test subclass records the isChecked flag each row was last bound with, and
 * every item passed to singleCheck. Rows are clicked through real view holders in a RecyclerView
 * laid out at a fixed size. The list is laid out again after each click, so the rebinding reaches
 * convert before the asserts read the recorded flags.
 */
package com.cydanix.baselibrary.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanix.baselibrary.R;
import com.cydanix.baselibrary.util.SelectUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RvBaseCheckAdapterTest {

    private static class Adapter extends RvBaseCheckAdapter<String> {
        /**
         * Holds the last isChecked value convert saw for each item; each rebind overwrites it.
         */
        final Map<String, Boolean> bound = new HashMap<>();
        /**
         * Items that singleCheck received, in order. The multiple-selection test expects it to
         * stay empty.
         */
        final List<String> picked = new ArrayList<>();

        Adapter(int mode) {
            super(mode, R.layout.item_bottom_adapter);
        }

        @Override
        public void convert(RvBaseCheckAdapter adapter, RvBaseHolder holder, String item, int position, boolean isChecked) {
            holder.setText(R.id.tv_text, item);
            bound.put(item, isChecked);
        }

        @Override
        public void singleCheck(String item) {
            picked.add(item);
        }
    }

    private static RecyclerView show(Adapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // The list is attached to a live activity before the data is set, so the explicit layout
        // that follows creates holders for all three rows.
        activity.setContentView(recyclerView);
        adapter.setDatas(Arrays.asList("水稻", "小麦", "玉米"));
        layout(recyclerView);
        return recyclerView;
    }

    private static void layout(RecyclerView recyclerView) {
        // Exact 480x800 specs give the list room to bind every row, so
        // findViewHolderForAdapterPosition finds a holder for each position.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }

    private static void click(RecyclerView recyclerView, int position) {
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The layout after the click lets the rows the adapter changed be rebound, which updates
        // bound.
        layout(recyclerView);
    }

    @Test
    public void singleModeKeepsOneCheckedRowAndReportsThePick() {
        Adapter adapter = new Adapter(SelectUtils.SINGLE_SELECT);
        RecyclerView recyclerView = show(adapter);
        assertNull(adapter.getChecked());

        click(recyclerView, 1);
        assertEquals("小麦", adapter.getChecked());
        assertEquals(true, adapter.bound.get("小麦"));

        // Picking a second row in single mode unchecks the first one, and its rebinding records
        // false.
        click(recyclerView, 2);
        assertEquals("玉米", adapter.getChecked());
        assertEquals(false, adapter.bound.get("小麦"));
        assertEquals(true, adapter.bound.get("玉米"));
        assertEquals(Arrays.asList("小麦", "玉米"), adapter.picked);
    }

    @Test
    public void multiModeTogglesRowsAndRefreshClearsTheChecks() {
        Adapter adapter = new Adapter(SelectUtils.MUL_SELECT);
        RecyclerView recyclerView = show(adapter);

        click(recyclerView, 0);
        click(recyclerView, 2);
        assertEquals(Arrays.asList("水稻", "玉米"), adapter.getCheckList());
        assertEquals(true, adapter.bound.get("玉米"));

        // Clicking a checked row again in multiple mode unchecks it and drops it from
        // getCheckList. The other checked rows keep their click order.
        click(recyclerView, 0);
        assertEquals(Arrays.asList("玉米"), adapter.getCheckList());
        assertEquals(false, adapter.bound.get("水稻"));
        assertEquals(0, adapter.picked.size());

        // New data is expected to reset the selection, leaving no checked rows.
        adapter.setDatas(Arrays.asList("棉花", "大豆"));
        assertEquals(0, adapter.getCheckList().size());
    }
}
