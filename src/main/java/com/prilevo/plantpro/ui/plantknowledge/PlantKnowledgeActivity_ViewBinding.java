/*
 * Connects the five view fields of PlantKnowledgeActivity to views in its layout by id, and clears
 * them again on unbind. The one-argument constructor looks the views up in the activity window's
 * decor view, so the content view must already be set; the two-argument form accepts any root
 * view. Each lookup requires the view to exist with the stated type.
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

public class PlantKnowledgeActivity_ViewBinding implements Unbinder {
  private PlantKnowledgeActivity target;

  @UiThread
  public PlantKnowledgeActivity_ViewBinding(PlantKnowledgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlantKnowledgeActivity_ViewBinding(PlantKnowledgeActivity target, View source) {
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
    PlantKnowledgeActivity target = this.target;
    // unbind may run only once; a second call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once unbinding is done.
    target.searchView = null;
    target.tv_search = null;
    target.mRefreshLayout = null;
    target.rvBiologyList = null;
    target.tv_message = null;
  }
}
