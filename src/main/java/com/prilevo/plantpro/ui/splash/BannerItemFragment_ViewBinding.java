/*
 * Connects BannerItemFragment's three view fields to views found by id under source, and clears
 * them again. Lookup throws if a view is absent or, for the two ImageViews, of another type.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.prilevo.plantpro.ui.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class BannerItemFragment_ViewBinding implements Unbinder {
  private BannerItemFragment target;

  public BannerItemFragment_ViewBinding(BannerItemFragment target, View source) {
    this.target = target;

    target.rl_root_view = Utils.findRequiredView(source, R.id.rl_root_view, "field 'rl_root_view'");
    target.iv_text = Utils.findRequiredViewAsType(source, R.id.iv_text, "field 'iv_text'", ImageView.class);
    target.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_center'", ImageView.class);
  }

  @Override
  public void unbind() {
    BannerItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail the check above.
    this.target = null;

    target.rl_root_view = null;
    target.iv_text = null;
    target.iv_center = null;
  }
}
