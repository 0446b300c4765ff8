/*
 * Looks up the seven views that CorpListActivity marks with @BindView, stores them in its fields,
 * and nulls them in unbind. Several ids differ from the field names. iv_header_back comes from
 * iv_search_header_left, tv_search from tv_search_header_right, mRefreshLayout from
 * load_more_list_view_ptr_frame, and rvBiologyList from rv_expert_list.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilevo.plantpro.R;

public class CorpListActivity_ViewBinding implements Unbinder {
  private CorpListActivity target;

  @UiThread
  public CorpListActivity_ViewBinding(CorpListActivity target) {
    // Searches the window's decor view, so the layout must be inflated before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorpListActivity_ViewBinding(CorpListActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or of another type, and the error names the field.
    target.iv_header_back = Utils.findRequiredViewAsType(source, R.id.iv_search_header_left, "field 'iv_header_back'", ImageView.class);
    target.msv_search = Utils.findRequiredViewAsType(source, R.id.msv_search, "field 'msv_search'", MySearchView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search_header_right, "field 'tv_search'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvBiologyList = Utils.findRequiredViewAsType(source, R.id.rv_expert_list, "field 'rvBiologyList'", RecyclerView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorpListActivity target = this.target;
    // A second unbind fails because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header_back = null;
    target.msv_search = null;
    target.tv_search = null;
    target.mRefreshLayout = null;
    target.rvBiologyList = null;
    target.tv_message = null;
    target.tv_submit = null;
  }
}
