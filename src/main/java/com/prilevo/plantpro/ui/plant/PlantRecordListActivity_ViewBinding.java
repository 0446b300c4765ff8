/*
 * Connects the record list screen's views to fields of a PlantRecordListActivity and clears them
 * on unbind. Views are found by id under a root view and cast to each field's declared type. The
 * binding keeps its target only until unbind, which can succeed once and throws if called again.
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

public class PlantRecordListActivity_ViewBinding implements Unbinder {
  private PlantRecordListActivity target;

  /**
   * Looks up views under the activity's decor view, so setContentView must have run first.
   */
  public PlantRecordListActivity_ViewBinding(PlantRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required and throws, naming the field, if its id is absent under source.
   */
  public PlantRecordListActivity_ViewBinding(PlantRecordListActivity target, View source) {
    this.target = target;

    target.rl_header_container = Utils.findRequiredView(source, R.id.rl_header_container, "field 'rl_header_container'");
    target.rl_plot_info = Utils.findRequiredView(source, R.id.rl_plot_info, "field 'rl_plot_info'");
    target.tv_plot_name = Utils.findRequiredViewAsType(source, R.id.tv_plot_name, "field 'tv_plot_name'", TextView.class);
    target.tv_plot_address = Utils.findRequiredViewAsType(source, R.id.tv_plot_address, "field 'tv_plot_address'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.msv_search, "field 'searchView'", MySearchView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvBiologyList = Utils.findRequiredViewAsType(source, R.id.rv_expert_list, "field 'rvBiologyList'", RecyclerView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
  }

  @Override
  public void unbind() {
    // A null target here means unbind already ran, so a second call fails instead of silently
    // doing nothing.
    PlantRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound view so the activity keeps no view references after unbinding.
    target.rl_header_container = null;
    target.rl_plot_info = null;
    target.tv_plot_name = null;
    target.tv_plot_address = null;
    target.searchView = null;
    target.mRefreshLayout = null;
    target.rvBiologyList = null;
    target.tv_message = null;
  }
}
