/*
 * Ties ExpertActivity's view fields to views in its layout, and clears them again in unbind. The
 * one-argument constructor searches the window's decor view, so it must run after the layout is
 * set. Each lookup throws if the id is absent or if the view has another class. unbind nulls the
 * same nine fields and may be called only once.
 */
package com.prilevo.plantpro.ui.expert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.widget.MySearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilevo.plantpro.R;

public class ExpertActivity_ViewBinding implements Unbinder {
  private ExpertActivity target;

  @UiThread
  public ExpertActivity_ViewBinding(ExpertActivity target) {
    // Delegates to the two-argument form, using the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertActivity_ViewBinding(ExpertActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message when a lookup fails.
    target.iv_header_back = Utils.findRequiredViewAsType(source, R.id.iv_search_header_left, "field 'iv_header_back'", ImageView.class);
    target.msv_search = Utils.findRequiredViewAsType(source, R.id.msv_search, "field 'msv_search'", MySearchView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search_header_right, "field 'tv_search'", TextView.class);
    target.tv_expert_type = Utils.findRequiredViewAsType(source, R.id.tv_expert_type, "field 'tv_expert_type'", TextView.class);
    target.tv_sort_type = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tv_sort_type'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvBiologyList = Utils.findRequiredViewAsType(source, R.id.rv_expert_list, "field 'rvBiologyList'", RecyclerView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.tv_ask = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tv_ask'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any repeated call.
    this.target = null;

    target.iv_header_back = null;
    target.msv_search = null;
    target.tv_search = null;
    target.tv_expert_type = null;
    target.tv_sort_type = null;
    target.mRefreshLayout = null;
    target.rvBiologyList = null;
    target.tv_message = null;
    target.tv_ask = null;
  }
}
