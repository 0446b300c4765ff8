/*
 * Binds and unbinds the view fields of MyAppraisalDetailActivity in the ButterKnife style. The
 * constructor looks up each annotated id in a root view and assigns the view to the matching
 * field, and unbind sets those fields back to null. Every lookup is required, so binding must run
 * after the layout is in place; the quoted field name in each lookup shows which id failed. unbind
 * works once, and a second call throws.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.widget.banner.BannerView;
import com.prilevo.plantpro.R;

/**
 * Holds the activity only between construction and unbind, which is what lets unbind detect a
 * repeated call.
 */
public class MyAppraisalDetailActivity_ViewBinding implements Unbinder {
  private MyAppraisalDetailActivity target;

  public MyAppraisalDetailActivity_ViewBinding(MyAppraisalDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyAppraisalDetailActivity_ViewBinding(MyAppraisalDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or its view is
    // not of the given class. BannerView is checked as a raw class, so its String type argument is
    // not verified.
    target.bvBanner = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bvBanner'", BannerView.class);
    target.tvApplyUser = Utils.findRequiredViewAsType(source, R.id.tv_apply_user, "field 'tvApplyUser'", TextView.class);
    target.tv_apply_customs = Utils.findRequiredViewAsType(source, R.id.tv_apply_customs, "field 'tv_apply_customs'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.etBiologicalName = Utils.findRequiredViewAsType(source, R.id.et_biological_name, "field 'etBiologicalName'", EditText.class);
    target.etBiologicalNameCn = Utils.findRequiredViewAsType(source, R.id.et_biological_name_cn, "field 'etBiologicalNameCn'", EditText.class);
    target.tvQuarantina = Utils.findRequiredViewAsType(source, R.id.tv_quarantina, "field 'tvQuarantina'", TextView.class);
    target.tvClassLevel = Utils.findRequiredViewAsType(source, R.id.tv_class_level, "field 'tvClassLevel'", TextView.class);
    target.tv_biology_type = Utils.findRequiredViewAsType(source, R.id.tv_biology_type, "field 'tv_biology_type'", TextView.class);
    target.tv_islive = Utils.findRequiredViewAsType(source, R.id.tv_islive, "field 'tv_islive'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_inspection_num = Utils.findRequiredViewAsType(source, R.id.tv_inspection_num, "field 'tv_inspection_num'", TextView.class);
    target.tv_origin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tv_origin'", TextView.class);
    target.ll_indentify_container = Utils.findRequiredViewAsType(source, R.id.ll_indentify_container, "field 'll_indentify_container'", LinearLayout.class);
    target.ll_user_comfirm_container = Utils.findRequiredViewAsType(source, R.id.ll_user_comfirm_container, "field 'll_user_comfirm_container'", LinearLayout.class);
    target.ll_indentify_user = Utils.findRequiredViewAsType(source, R.id.ll_indentify_user, "field 'll_indentify_user'", LinearLayout.class);
    target.tv_indentify_user = Utils.findRequiredViewAsType(source, R.id.tv_indentify_user, "field 'tv_indentify_user'", TextView.class);
    target.btnConfirmIntentify = Utils.findRequiredViewAsType(source, R.id.btn_confirm_intentify, "field 'btnConfirmIntentify'", Button.class);
    target.btnCannotIntentify = Utils.findRequiredViewAsType(source, R.id.btn_cannot_intentify, "field 'btnCannotIntentify'", Button.class);
    target.btn_user_confirm = Utils.findRequiredViewAsType(source, R.id.btn_user_confirm, "field 'btn_user_confirm'", Button.class);
    target.btn_user_repeat = Utils.findRequiredViewAsType(source, R.id.btn_user_repeat, "field 'btn_user_repeat'", Button.class);
  }

  @Override
  public void unbind() {
    MyAppraisalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw instead of repeating the nulling.
    this.target = null;

    // Nulling every field drops the activity's references to its old view hierarchy. After this,
    // any access to these fields from the activity sees null.
    target.bvBanner = null;
    target.tvApplyUser = null;
    target.tv_apply_customs = null;
    target.tvApplyTime = null;
    target.etBiologicalName = null;
    target.etBiologicalNameCn = null;
    target.tvQuarantina = null;
    target.tvClassLevel = null;
    target.tv_biology_type = null;
    target.tv_islive = null;
    target.tv_goods_name = null;
    target.tv_inspection_num = null;
    target.tv_origin = null;
    target.ll_indentify_container = null;
    target.ll_user_comfirm_container = null;
    target.ll_indentify_user = null;
    target.tv_indentify_user = null;
    target.btnConfirmIntentify = null;
    target.btnCannotIntentify = null;
    target.btn_user_confirm = null;
    target.btn_user_repeat = null;
  }
}
