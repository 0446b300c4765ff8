/*
 * Binds the warning history screen's RecyclerView, message text and refresh layout into the
 * activity, and nulls them on unbind. The one-argument constructor searches from the window's
 * decor view. Unbind is allowed once.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilevo.plantpro.R;

public class WarnHistoryActivity_ViewBinding implements Unbinder {
  private WarnHistoryActivity target;

  public WarnHistoryActivity_ViewBinding(WarnHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WarnHistoryActivity_ViewBinding(WarnHistoryActivity target, View source) {
    this.target = target;

    // Any id missing from the layout, or a view of another class, throws IllegalStateException
    // naming the quoted field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WarnHistoryActivity target = this.target;
    // Throws if unbind already ran, because that call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_message = null;
    target.mRefreshLayout = null;
  }
}
