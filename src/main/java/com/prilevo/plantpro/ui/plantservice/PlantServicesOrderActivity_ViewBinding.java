/*
 * Connects the view fields of a PlantServicesOrderActivity to views in its layout, and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id and writes the cast view straight into the activity's
 * package-visible field. unbind nulls the same fields and may run only once per binding.
 */
package com.prilevo.plantpro.ui.plantservice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.prilevo.plantpro.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PlantServicesOrderActivity_ViewBinding implements Unbinder {
  private PlantServicesOrderActivity target;

  @UiThread
  public PlantServicesOrderActivity_ViewBinding(PlantServicesOrderActivity target) {
    // The decor view of the whole window is the search root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlantServicesOrderActivity_ViewBinding(PlantServicesOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
    // quoted field name appears in that error.
    target.et_plant_name = Utils.findRequiredViewAsType(source, R.id.et_plant_name, "field 'et_plant_name'", EditText.class);
    target.et_contact_user = Utils.findRequiredViewAsType(source, R.id.et_contact_user, "field 'et_contact_user'", EditText.class);
    target.et_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'et_contact_phone'", EditText.class);
    target.tv_service_time = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tv_service_time'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);

    // ll_order_more is looked up without a type check and stays a plain View.
    target.ll_order_more = Utils.findRequiredView(source, R.id.ll_order_more, "field 'll_order_more'");
    target.rfl_area = Utils.findRequiredViewAsType(source, R.id.rfl_area, "field 'rfl_area'", TagFlowLayout.class);
    target.rfl_weather = Utils.findRequiredViewAsType(source, R.id.rfl_weather, "field 'rfl_weather'", TagFlowLayout.class);
    target.giv_record_imgs = Utils.findRequiredViewAsType(source, R.id.giv_record_imgs, "field 'giv_record_imgs'", GridImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlantServicesOrderActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected even while the activity object lives on.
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
  }
}
