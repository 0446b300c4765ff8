/*
 * Binds the views of the SearchNearActivity layout onto the activity's fields, and later clears
 * them. Each constructor looks up the views under a root by id and fails at once if one is missing
 * or of the wrong class. unbind drops the activity reference and nulls every bound field, and it
 * may run only once per binding.
 */
package com.prilevo.plantpro.ui.nearby;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class SearchNearActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the binding as already cleared.
   */
  private SearchNearActivity target;

  @UiThread
  public SearchNearActivity_ViewBinding(SearchNearActivity target) {
    // The one-argument form searches the whole window by using the activity's decor view as the
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchNearActivity_ViewBinding(SearchNearActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not the given class; the
    // quoted field name only labels that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.ll_tab1 = Utils.findRequiredViewAsType(source, R.id.ll_tab1, "field 'll_tab1'", LinearLayout.class);
    target.ll_tab2 = Utils.findRequiredViewAsType(source, R.id.ll_tab2, "field 'll_tab2'", LinearLayout.class);
    // The two tab underlines are bound as plain Views, so no class check is made for them.
    target.v_tab1 = Utils.findRequiredView(source, R.id.v_tab1, "field 'v_tab1'");
    target.v_tab2 = Utils.findRequiredView(source, R.id.v_tab2, "field 'v_tab2'");
    target.tv_tab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tv_tab1'", TextView.class);
    target.tv_tab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tv_tab2'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.iv_clean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'iv_clean'", ImageView.class);
    target.et_lookup = Utils.findRequiredViewAsType(source, R.id.et_lookup, "field 'et_lookup'", EditText.class);
    target.rv_search_content = Utils.findRequiredViewAsType(source, R.id.rv_search_content, "field 'rv_search_content'", RecyclerView.class);
    target.pb_waiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pb_waiting'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNearActivity target = this.target;
    // A second unbind fails here instead of silently touching an activity this binding no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later view access in it would fail.
    target.mViewPager = null;
    target.ll_tab1 = null;
    target.ll_tab2 = null;
    target.v_tab1 = null;
    target.v_tab2 = null;
    target.tv_tab1 = null;
    target.tv_tab2 = null;
    target.tv_cancel = null;
    target.iv_clean = null;
    target.et_lookup = null;
    target.rv_search_content = null;
    target.pb_waiting = null;
  }
}
