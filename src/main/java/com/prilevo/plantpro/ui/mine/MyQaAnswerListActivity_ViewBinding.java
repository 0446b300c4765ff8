/*
 * Binds a tabbed list screen's message text, tab bar, RecyclerView and refresh layout into the
 * activity. The one-argument constructor delegates with the window's decor view, so the layout
 * must already be set. Unbind nulls the four fields and can run only once.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilevo.plantpro.R;

public class MyQaAnswerListActivity_ViewBinding implements Unbinder {
  private MyQaAnswerListActivity target;

  public MyQaAnswerListActivity_ViewBinding(MyQaAnswerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyQaAnswerListActivity_ViewBinding(MyQaAnswerListActivity target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, throws IllegalStateException with the quoted
    // field name. tl_tab and load_more_list_view_ptr_frame feed mTablelay and mRefreshLayout.
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.mTablelay = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTablelay'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyQaAnswerListActivity target = this.target;
    // target is cleared first, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_message = null;
    target.mTablelay = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;
  }
}
