/*
 * Butter Knife binding for PlantPlotListFragment. The constructor looks up the fragment's five
 * annotated views by id in the given root view and stores them in its fields. unbind clears those
 * fields and drops the fragment reference, and may run once.
 */
package com.prilevo.plantpro.ui.plant;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.widget.MySearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilevo.plantpro.R;

public class PlantPlotListFragment_ViewBinding implements Unbinder {
  private PlantPlotListFragment target;

  /**
   * findRequiredViewAsType throws if a view is missing or has another class; the quoted field name
   * is used in that error.
   */
  public PlantPlotListFragment_ViewBinding(PlantPlotListFragment target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.msv_search, "field 'searchView'", MySearchView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search_header_right, "field 'tv_search'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvBiologyList = Utils.findRequiredViewAsType(source, R.id.rv_expert_list, "field 'rvBiologyList'", RecyclerView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
  }

  @Override
  public void unbind() {
    PlantPlotListFragment target = this.target;
    // A second unbind fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.tv_search = null;
    target.mRefreshLayout = null;
    target.rvBiologyList = null;
    target.tv_message = null;
  }
}
