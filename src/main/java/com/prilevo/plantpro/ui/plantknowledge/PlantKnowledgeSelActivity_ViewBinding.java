/*
 * Ties the five view fields of PlantKnowledgeSelActivity to layout views by id, and releases them
 * on unbind. The one-argument constructor searches the activity's decor view, so the content view
 * must be set first; the two-argument form takes any root view. Each lookup demands a view of the
 * stated type and fails otherwise.
 */
package com.prilevo.plantpro.ui.plantknowledge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.widget.MySearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilevo.plantpro.R;

public class PlantKnowledgeSelActivity_ViewBinding implements Unbinder {
  private PlantKnowledgeSelActivity target;

  @UiThread
  public PlantKnowledgeSelActivity_ViewBinding(PlantKnowledgeSelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlantKnowledgeSelActivity_ViewBinding(PlantKnowledgeSelActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.msv_search, "field 'searchView'", MySearchView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvBiologyList = Utils.findRequiredViewAsType(source, R.id.rv_expert_list, "field 'rvBiologyList'", RecyclerView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlantKnowledgeSelActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.searchView = null;
    target.tv_search = null;
    target.mRefreshLayout = null;
    target.rvBiologyList = null;
    target.tv_message = null;
  }
}
