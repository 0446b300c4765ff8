/*
 * Binds PlantRecordAddActivity's annotated view fields to views found by id under a root view, and
 * nulls them again in unbind. The one-argument constructor uses the activity window's decor view
 * as that root.
 */
package com.prilevo.plantpro.ui.plant;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.prilevo.plantpro.R;

public class PlantRecordAddActivity_ViewBinding implements Unbinder {
  private PlantRecordAddActivity target;

  public PlantRecordAddActivity_ViewBinding(PlantRecordAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantRecordAddActivity_ViewBinding(PlantRecordAddActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is of the wrong type, and the
    // message names the field.
    target.rl_header_container = Utils.findRequiredView(source, R.id.rl_header_container, "field 'rl_header_container'");
    target.giv_record_imgs = Utils.findRequiredViewAsType(source, R.id.giv_record_imgs, "field 'giv_record_imgs'", GridImageView.class);
    target.tv_plant_action = Utils.findRequiredViewAsType(source, R.id.tv_plant_action, "field 'tv_plant_action'", TextView.class);
    target.et_plant_action_other = Utils.findRequiredViewAsType(source, R.id.et_plant_action_other, "field 'et_plant_action_other'", EditText.class);
    target.tv_plant_date = Utils.findRequiredViewAsType(source, R.id.tv_plant_date, "field 'tv_plant_date'", TextView.class);
    target.et_plant_name = Utils.findRequiredViewAsType(source, R.id.et_plant_name, "field 'et_plant_name'", EditText.class);
    target.et_detail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'et_detail'", EditText.class);
  }

  @Override
  public void unbind() {
    PlantRecordAddActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the fields so that the
    // binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_header_container = null;
    target.giv_record_imgs = null;
    target.tv_plant_action = null;
    target.et_plant_action_other = null;
    target.tv_plant_date = null;
    target.et_plant_name = null;
    target.et_detail = null;
  }
}
