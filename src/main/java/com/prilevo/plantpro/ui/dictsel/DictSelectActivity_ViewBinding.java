/*
 * Wires four views of the selection screen into the activity's fields and clears them again on
 * unbind. Each lookup is required, so a missing id or a wrong view type fails when the binding is
 * constructed.
 */
package com.prilevo.plantpro.ui.dictsel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.widget.MySearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilevo.plantpro.R;

public class DictSelectActivity_ViewBinding implements Unbinder {
  private DictSelectActivity target;

  public DictSelectActivity_ViewBinding(DictSelectActivity target) {
    // This one-argument form looks views up under the window's decor view, so it must run after
    // the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public DictSelectActivity_ViewBinding(DictSelectActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.msv_search, "field 'searchView'", MySearchView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvBiologyList = Utils.findRequiredViewAsType(source, R.id.rv_expert_list, "field 'rvBiologyList'", RecyclerView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
  }

  @Override
  public void unbind() {
    DictSelectActivity target = this.target;
    // unbind works once: a second call throws instead of quietly clearing the fields of a target
    // that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.mRefreshLayout = null;
    target.rvBiologyList = null;
    target.tv_message = null;
  }
}
