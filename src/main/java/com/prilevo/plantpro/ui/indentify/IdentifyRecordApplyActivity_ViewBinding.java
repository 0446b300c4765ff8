/*
 * Binds the views of IdentifyRecordApplyActivity's layout to its fields and later releases them,
 * following the ButterKnife Unbinder contract. A constructor looks up each view by resource id
 * inside a root view and writes it into the matching activity field. unbind then nulls the same
 * fields and can run only once per binding.
 */
package com.prilevo.plantpro.ui.indentify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class IdentifyRecordApplyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is null once unbind has run, which is how a second unbind
   * is detected.
   */
  private IdentifyRecordApplyActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public IdentifyRecordApplyActivity_ViewBinding(IdentifyRecordApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdentifyRecordApplyActivity_ViewBinding(IdentifyRecordApplyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.tv_record_type = Utils.findRequiredViewAsType(source, R.id.tv_record_type, "field 'tv_record_type'", TextView.class);
    target.tv_indentify_type = Utils.findRequiredViewAsType(source, R.id.tv_indentify_type, "field 'tv_indentify_type'", TextView.class);
    target.et_sample_name = Utils.findRequiredViewAsType(source, R.id.et_sample_name, "field 'et_sample_name'", EditText.class);
    target.tv_inspection_unit = Utils.findRequiredViewAsType(source, R.id.tv_inspection_unit, "field 'tv_inspection_unit'", TextView.class);
    target.tv_professional_category = Utils.findRequiredViewAsType(source, R.id.tv_professional_category, "field 'tv_professional_category'", TextView.class);
    target.et_host_goods = Utils.findRequiredViewAsType(source, R.id.et_host_goods, "field 'et_host_goods'", EditText.class);
    target.et_inspection_num = Utils.findRequiredViewAsType(source, R.id.et_inspection_num, "field 'et_inspection_num'", EditText.class);
    target.et_spstatus = Utils.findRequiredViewAsType(source, R.id.et_spstatus, "field 'et_spstatus'", EditText.class);
    target.et_quantificat = Utils.findRequiredViewAsType(source, R.id.et_quantificat, "field 'et_quantificat'", EditText.class);
    target.tv_origin_country = Utils.findRequiredViewAsType(source, R.id.tv_origin_country, "field 'tv_origin_country'", TextView.class);
    target.tv_rtime = Utils.findRequiredViewAsType(source, R.id.tv_rtime, "field 'tv_rtime'", TextView.class);
    target.tv_indentify_expert = Utils.findRequiredViewAsType(source, R.id.tv_indentify_expert, "field 'tv_indentify_expert'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
  }

  @Override
  public void unbind() {
    IdentifyRecordApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call reaches the exception above.
    this.target = null;

    // Removes the activity's references to the same thirteen views the constructor set.
    target.tv_record_type = null;
    target.tv_indentify_type = null;
    target.et_sample_name = null;
    target.tv_inspection_unit = null;
    target.tv_professional_category = null;
    target.et_host_goods = null;
    target.et_inspection_num = null;
    target.et_spstatus = null;
    target.et_quantificat = null;
    target.tv_origin_country = null;
    target.tv_rtime = null;
    target.tv_indentify_expert = null;
    target.btn_confirm = null;
  }
}
