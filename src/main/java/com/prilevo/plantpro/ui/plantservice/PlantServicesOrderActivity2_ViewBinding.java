/*
 * Wires the views of PlantServicesOrderActivity2 to its fields by resource id and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, and the
 * other searches any root it is given. Each lookup is required, so a missing view, or one of the
 * wrong type, makes binding throw instead of leaving a field null.
 */
package com.prilevo.plantpro.ui.plantservice;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.prilevo.plantpro.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PlantServicesOrderActivity2_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private PlantServicesOrderActivity2 target;

  public PlantServicesOrderActivity2_ViewBinding(PlantServicesOrderActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantServicesOrderActivity2_ViewBinding(PlantServicesOrderActivity2 target, View source) {
    this.target = target;

    target.et_plant_name = Utils.findRequiredViewAsType(source, R.id.et_plant_name, "field 'et_plant_name'", EditText.class);
    target.et_contact_user = Utils.findRequiredViewAsType(source, R.id.et_contact_user, "field 'et_contact_user'", EditText.class);
    target.et_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'et_contact_phone'", EditText.class);
    target.tv_service_time = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tv_service_time'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    // Bound as a plain View, so no type check is made for this field.
    target.ll_order_more = Utils.findRequiredView(source, R.id.ll_order_more, "field 'll_order_more'");
    target.rfl_area = Utils.findRequiredViewAsType(source, R.id.rfl_area, "field 'rfl_area'", TagFlowLayout.class);
    target.rfl_weather = Utils.findRequiredViewAsType(source, R.id.rfl_weather, "field 'rfl_weather'", TagFlowLayout.class);
    target.giv_record_imgs = Utils.findRequiredViewAsType(source, R.id.giv_record_imgs, "field 'giv_record_imgs'", GridImageView.class);
    target.ll_question_desc_container = Utils.findRequiredViewAsType(source, R.id.ll_question_desc_container, "field 'll_question_desc_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlantServicesOrderActivity2 target = this.target;
    // A second call throws, because the first call clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound above, so the activity no longer holds references to these views
    // after unbinding.
    target.et_plant_name = null;
    target.et_contact_user = null;
    target.et_contact_phone = null;
    target.tv_service_time = null;
    target.et_address = null;
    target.et_desc = null;
    target.ll_order_more = null;
    target.rfl_area = null;
    target.rfl_weather = null;
    target.giv_record_imgs = null;
    target.ll_question_desc_container = null;
  }
}
