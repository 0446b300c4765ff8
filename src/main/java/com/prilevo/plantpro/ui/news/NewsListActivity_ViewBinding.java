/*
 * Finds the activity's five required views inside a root view and stores them in its fields;
 * unbind sets those fields back to null. Lookup happens once, in the constructor, so the layout
 * must already be set when the binding is created.
 */
package com.prilevo.plantpro.ui.news;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.widget.MySearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilevo.plantpro.R;

public class NewsListActivity_ViewBinding implements Unbinder {
    private NewsListActivity target;

    public NewsListActivity_ViewBinding(NewsListActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted field name identifies which binding failed.
        target.searchView = Utils.findRequiredViewAsType(source, R.id.msv_search, "field 'searchView'", MySearchView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rvBiologyList = Utils.findRequiredViewAsType(source, R.id.rv_expert_list, "field 'rvBiologyList'", RecyclerView.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsListActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so the binding no longer holds the activity even
        // while the fields are being cleared.
        this.target = null;

        target.searchView = null;
        target.tv_search = null;
        target.mRefreshLayout = null;
        target.rvBiologyList = null;
        target.tv_message = null;
    }
}
