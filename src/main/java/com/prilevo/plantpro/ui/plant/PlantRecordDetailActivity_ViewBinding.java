/*
 * Connects the record detail screen's layout views to fields of a PlantRecordDetailActivity and
 * later clears them. Each view is found by id under a root view and cast to the field's type
 * through ButterKnife's Utils. unbind can succeed only once per binding, because it clears the
 * stored target and throws if called again.
 */
package com.prilevo.plantpro.ui.plant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.prilevo.plantpro.R;

public class PlantRecordDetailActivity_ViewBinding implements Unbinder {
  private PlantRecordDetailActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public PlantRecordDetailActivity_ViewBinding(PlantRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing under source, and the quoted field text names
   * the field in that error; the order of lookups does not matter.
   */
  public PlantRecordDetailActivity_ViewBinding(PlantRecordDetailActivity target, View source) {
    this.target = target;

    target.rl_header_container = Utils.findRequiredView(source, R.id.rl_header_container, "field 'rl_header_container'");
    // The grid image view is cast to GridImageView, so the layout must use that class or a
    // subclass for this id.
    target.giv_record_imgs = Utils.findRequiredViewAsType(source, R.id.giv_record_imgs, "field 'giv_record_imgs'", GridImageView.class);
    target.tv_plant_action = Utils.findRequiredViewAsType(source, R.id.tv_plant_action, "field 'tv_plant_action'", TextView.class);
    target.et_plant_action_other = Utils.findRequiredViewAsType(source, R.id.et_plant_action_other, "field 'et_plant_action_other'", TextView.class);
    target.tv_plant_date = Utils.findRequiredViewAsType(source, R.id.tv_plant_date, "field 'tv_plant_date'", TextView.class);
    target.et_plant_name = Utils.findRequiredViewAsType(source, R.id.et_plant_name, "field 'et_plant_name'", TextView.class);
    target.et_detail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'et_detail'", TextView.class);
    target.ll_option = Utils.findRequiredView(source, R.id.ll_option, "field 'll_option'");
    target.tv_modify_record = Utils.findRequiredViewAsType(source, R.id.tv_modify_record, "field 'tv_modify_record'", TextView.class);
    target.tv_del_record = Utils.findRequiredViewAsType(source, R.id.tv_del_record, "field 'tv_del_record'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the views can still be nulled; a
    // null field means this binding was already released.
    PlantRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the activity from holding views after unbinding.
    target.rl_header_container = null;
    target.giv_record_imgs = null;
    target.tv_plant_action = null;
    target.et_plant_action_other = null;
    target.tv_plant_date = null;
    target.et_plant_name = null;
    target.et_detail = null;
    target.ll_option = null;
    target.tv_modify_record = null;
    target.tv_del_record = null;
  }
}
