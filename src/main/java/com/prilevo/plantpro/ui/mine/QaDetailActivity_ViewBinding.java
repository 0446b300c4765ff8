/*
 * Binds the question detail screen's reply text, message text, RecyclerView, refresh layout and
 * bottom bar into the activity. The one-argument constructor searches the window's decor view.
 * Unbind nulls the same five fields and can run once.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilevo.plantpro.R;

public class QaDetailActivity_ViewBinding implements Unbinder {
  private QaDetailActivity target;

  public QaDetailActivity_ViewBinding(QaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QaDetailActivity_ViewBinding(QaDetailActivity target, View source) {
    this.target = target;

    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // ll_bottom uses findRequiredView without a class check. Any View type works, but a missing id
    // still throws.
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
  }

  @Override
  public void unbind() {
    QaDetailActivity target = this.target;
    // A repeated unbind throws here, since this.target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reply = null;
    target.tv_message = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.ll_bottom = null;
  }
}
