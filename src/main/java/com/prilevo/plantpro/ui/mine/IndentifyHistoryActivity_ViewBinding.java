/*
 * Binds the history list screen's message text, refresh layout and RecyclerView into the activity,
 * and nulls them on unbind. The one-argument constructor searches from the window's decor view.
 * Unbind can run only once.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilevo.plantpro.R;

public class IndentifyHistoryActivity_ViewBinding implements Unbinder {
  private IndentifyHistoryActivity target;

  public IndentifyHistoryActivity_ViewBinding(IndentifyHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IndentifyHistoryActivity_ViewBinding(IndentifyHistoryActivity target, View source) {
    this.target = target;

    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    // The field mRefreshLayout takes the view with id load_more_list_view_ptr_frame. That view
    // must be a SmartRefreshLayout, or the lookup throws IllegalStateException.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndentifyHistoryActivity target = this.target;
    // A second call throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_message = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
  }
}
