/*
 * Binds the list activity's views by id into its fields and clears them in unbind, using the decor
 * view as the root when only the activity is given.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilevo.plantpro.R;

public class InfoColListActivity_ViewBinding implements Unbinder {
  private InfoColListActivity target;

  public InfoColListActivity_ViewBinding(InfoColListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoColListActivity_ViewBinding(InfoColListActivity target, View source) {
    this.target = target;

    // The header container is bound as a plain View, so no type cast is checked for it.
    target.rl_header_container = Utils.findRequiredView(source, R.id.rl_header_container, "field 'rl_header_container'");
    // Field names differ from the ids: mRefreshLayout maps to load_more_list_view_ptr_frame and
    // rvBiologyList to rv_expert_list.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvBiologyList = Utils.findRequiredViewAsType(source, R.id.rv_expert_list, "field 'rvBiologyList'", RecyclerView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoColListActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_header_container = null;
    target.mRefreshLayout = null;
    target.rvBiologyList = null;
    target.tv_message = null;
  }
}
