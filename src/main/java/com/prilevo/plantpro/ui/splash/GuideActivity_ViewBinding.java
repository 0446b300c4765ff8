/*
 * Connects GuideActivity's banner field to the BannerView with id bv_banner and clears it on
 * unbind. The one-argument form searches the window's decor view, so the content view must be set
 * first. A missing view throws, and a second unbind throws IllegalStateException.
 */
package com.prilevo.plantpro.ui.splash;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.widget.banner.BannerView;
import com.prilevo.plantpro.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.bv_banner = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bv_banner'", BannerView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bv_banner = null;
  }
}
