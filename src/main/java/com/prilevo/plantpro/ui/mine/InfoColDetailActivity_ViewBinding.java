/*
 * Binds the detail activity's views by id: each required view is looked up in the given root, cast
 * to its field's type and stored on the activity, and unbind clears them again. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.prilevo.plantpro.R;

public class InfoColDetailActivity_ViewBinding implements Unbinder {
  private InfoColDetailActivity target;

  public InfoColDetailActivity_ViewBinding(InfoColDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each quoted field description is used in the error ButterKnife raises when the id is missing
   * or the view has another type.
   */
  public InfoColDetailActivity_ViewBinding(InfoColDetailActivity target, View source) {
    this.target = target;

    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_crop_name = Utils.findRequiredViewAsType(source, R.id.tv_crop_name, "field 'tv_crop_name'", TextView.class);
    target.tv_sick_type = Utils.findRequiredViewAsType(source, R.id.tv_sick_type, "field 'tv_sick_type'", TextView.class);
    target.tv_sick_name = Utils.findRequiredViewAsType(source, R.id.tv_sick_name, "field 'tv_sick_name'", TextView.class);
    target.giv_record_imgs = Utils.findRequiredViewAsType(source, R.id.giv_record_imgs, "field 'giv_record_imgs'", GridImageView.class);
    target.tv_modify_plot = Utils.findRequiredViewAsType(source, R.id.tv_modify_plot, "field 'tv_modify_plot'", TextView.class);
    target.tv_del_plot = Utils.findRequiredViewAsType(source, R.id.tv_del_plot, "field 'tv_del_plot'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoColDetailActivity target = this.target;
    // A second unbind call fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_address = null;
    target.tv_crop_name = null;
    target.tv_sick_type = null;
    target.tv_sick_name = null;
    target.giv_record_imgs = null;
    target.tv_modify_plot = null;
    target.tv_del_plot = null;
  }
}
