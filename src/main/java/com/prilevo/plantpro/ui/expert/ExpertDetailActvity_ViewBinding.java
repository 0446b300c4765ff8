/*
 * Ties ExpertDetailActvity's thirteen view fields to views found by id, and unbind clears them.
 * Nine of them use a typed lookup that fails if the view is missing or has another class. The four
 * ll_ rows use an untyped lookup that fails only when the view is missing, since the activity
 * keeps them as plain View and only toggles their visibility. The one-argument constructor
 * searches the activity's decor view, so the layout must already be set.
 */
package com.prilevo.plantpro.ui.expert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class ExpertDetailActvity_ViewBinding implements Unbinder {
  private ExpertDetailActvity target;

  @UiThread
  public ExpertDetailActvity_ViewBinding(ExpertDetailActvity target) {
    // Delegates with the window's decor view as the root, so the views can be found anywhere in
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertDetailActvity_ViewBinding(ExpertDetailActvity target, View source) {
    this.target = target;

    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.iv_user_vip = Utils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'iv_user_vip'", ImageView.class);
    target.iv_expert_avater = Utils.findRequiredViewAsType(source, R.id.iv_expert_avater, "field 'iv_expert_avater'", ImageView.class);
    target.tv_expert_agency = Utils.findRequiredViewAsType(source, R.id.tv_expert_agency, "field 'tv_expert_agency'", TextView.class);
    target.tv_expert_filed = Utils.findRequiredViewAsType(source, R.id.tv_expert_filed, "field 'tv_expert_filed'", TextView.class);
    target.tv_expert_email = Utils.findRequiredViewAsType(source, R.id.tv_expert_email, "field 'tv_expert_email'", TextView.class);
    target.tv_expert_address = Utils.findRequiredViewAsType(source, R.id.tv_expert_address, "field 'tv_expert_address'", TextView.class);
    target.tv_expert_homepage = Utils.findRequiredViewAsType(source, R.id.tv_expert_homepage, "field 'tv_expert_homepage'", TextView.class);
    target.tv_expert_introduce = Utils.findRequiredViewAsType(source, R.id.tv_expert_introduce, "field 'tv_expert_introduce'", TextView.class);
    // Untyped lookup: any View class is accepted, and only a missing id throws.
    target.ll_expert_email = Utils.findRequiredView(source, R.id.ll_expert_email, "field 'll_expert_email'");
    target.ll_expert_address = Utils.findRequiredView(source, R.id.ll_expert_address, "field 'll_expert_address'");
    target.ll_expert_homepage = Utils.findRequiredView(source, R.id.ll_expert_homepage, "field 'll_expert_homepage'");
    target.ll_expert_introduce = Utils.findRequiredView(source, R.id.ll_expert_introduce, "field 'll_expert_introduce'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertDetailActvity target = this.target;
    // Guards against a second unbind, which would otherwise null fields on a target already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields so a repeated call reaches the exception above.
    this.target = null;

    target.tv_user_name = null;
    target.iv_user_vip = null;
    target.iv_expert_avater = null;
    target.tv_expert_agency = null;
    target.tv_expert_filed = null;
    target.tv_expert_email = null;
    target.tv_expert_address = null;
    target.tv_expert_homepage = null;
    target.tv_expert_introduce = null;
    target.ll_expert_email = null;
    target.ll_expert_address = null;
    target.ll_expert_homepage = null;
    target.ll_expert_introduce = null;
  }
}
