/*
 * Binds WarnMapActivity's view fields to views in its layout by resource id and clears them again
 * on unbind. The constructor performs every lookup in one pass; unbind releases the activity and
 * nulls each field, and it may run only once.
 */
package com.prilevo.plantpro.ui.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.prilevo.plantpro.R;

public class WarnMapActivity_ViewBinding implements Unbinder {
  private WarnMapActivity target;

  public WarnMapActivity_ViewBinding(WarnMapActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WarnMapActivity_ViewBinding(WarnMapActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of the wrong class fails here
    // at bind time instead of later at first use.
    target.activity_main = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activity_main'", RelativeLayout.class);
    target.iv_go_location = Utils.findRequiredViewAsType(source, R.id.iv_go_location, "field 'iv_go_location'", ImageView.class);
    target.iv_my_location = Utils.findRequiredViewAsType(source, R.id.iv_my_location, "field 'iv_my_location'", ImageView.class);
    target.rl_hot = Utils.findRequiredViewAsType(source, R.id.rl_hot, "field 'rl_hot'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", TextureMapView.class);
    // This field is declared as a plain View, so no type cast is requested.
    target.lay_biolgy_view = Utils.findRequiredView(source, R.id.lay_biolgy_view, "field 'lay_biolgy_view'");
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_biology_group = Utils.findRequiredViewAsType(source, R.id.tv_biology_group, "field 'tv_biology_group'", TextView.class);
  }

  @Override
  public void unbind() {
    WarnMapActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the activity reference first, then nulls every bound field so the views can be
    // collected.
    this.target = null;

    target.activity_main = null;
    target.iv_go_location = null;
    target.iv_my_location = null;
    target.rl_hot = null;
    target.mMapView = null;
    target.lay_biolgy_view = null;
    target.ll_content = null;
    target.image = null;
    target.tv_name = null;
    target.tv_name_2 = null;
    target.tv_time = null;
    target.tv_biology_group = null;
  }
}
