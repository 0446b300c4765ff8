/*
 * Looks up the seven views that SearchActivity marks with @BindView, writes them into its fields,
 * and nulls them in unbind. Some ids differ from the field names: iv_header_back comes from
 * iv_search_header_left, tv_search from tv_search_header_right, mTablelay from tl_tab, and
 * mRefreshLayout from load_more_list_view_ptr_frame.
 */
package com.prilevo.plantpro.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.widget.MySearchView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilevo.plantpro.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, and the error names the field.
    target.iv_header_back = Utils.findRequiredViewAsType(source, R.id.iv_search_header_left, "field 'iv_header_back'", ImageView.class);
    target.msv_search = Utils.findRequiredViewAsType(source, R.id.msv_search, "field 'msv_search'", MySearchView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search_header_right, "field 'tv_search'", TextView.class);
    target.mTablelay = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTablelay'", TabLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind twice throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header_back = null;
    target.msv_search = null;
    target.tv_search = null;
    target.mTablelay = null;
    target.mRefreshLayout = null;
    target.tv_message = null;
    target.recyclerView = null;
  }
}
