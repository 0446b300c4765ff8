/*
 * ButterKnife binder for WarnDetailActivity: it finds the required RecyclerView rv_biology_msg in
 * the given view, or in the activity's decor view, and assigns it to rvBiologyMsgList. unbind
 * clears the field and throws if it is called a second time.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class WarnDetailActivity_ViewBinding implements Unbinder {
  private WarnDetailActivity target;

  public WarnDetailActivity_ViewBinding(WarnDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WarnDetailActivity_ViewBinding(WarnDetailActivity target, View source) {
    this.target = target;

    target.rvBiologyMsgList = Utils.findRequiredViewAsType(source, R.id.rv_biology_msg, "field 'rvBiologyMsgList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WarnDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBiologyMsgList = null;
  }
}
