/*
 * Connects MineFragment's view fields to the views found under a source view and disconnects them
 * again. The constructor looks up each id in source and casts the view to the field's type. unbind
 * clears the same fields so the fragment keeps no view references, and a binding can be cleared
 * only once.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.widget.ItemView;
import com.prilevo.plantpro.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null marks the binding as already cleared.
   */
  private MineFragment target;

  /**
   * Utils.findRequiredViewAsType throws if source has no view with the given id, so every id bound
   * here must exist in the source view tree.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.iv_user_avater = Utils.findRequiredViewAsType(source, R.id.iv_user_avater, "field 'iv_user_avater'", ImageView.class);
    target.iv_user_name = Utils.findRequiredViewAsType(source, R.id.iv_user_name, "field 'iv_user_name'", TextView.class);
    target.iv_user_vip = Utils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'iv_user_vip'", ImageView.class);
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", ItemView.class);
    target.rl_my_qa = Utils.findRequiredViewAsType(source, R.id.rl_my_qa, "field 'rl_my_qa'", ItemView.class);
    target.rl_my_qa_answer = Utils.findRequiredViewAsType(source, R.id.rl_my_qa_answer, "field 'rl_my_qa_answer'", ItemView.class);
    target.rl_warning_history = Utils.findRequiredViewAsType(source, R.id.rl_warning_history, "field 'rl_warning_history'", ItemView.class);
    target.rl_my_order = Utils.findRequiredViewAsType(source, R.id.rl_my_order, "field 'rl_my_order'", ItemView.class);
    target.rl_order_manager = Utils.findRequiredViewAsType(source, R.id.rl_order_manager, "field 'rl_order_manager'", ItemView.class);
    target.rl_indentify_history = Utils.findRequiredViewAsType(source, R.id.rl_indentify_history, "field 'rl_indentify_history'", ItemView.class);
    target.rl_record_add = Utils.findRequiredViewAsType(source, R.id.rl_record_add, "field 'rl_record_add'", ItemView.class);
    target.rl_regedit_expert = Utils.findRequiredViewAsType(source, R.id.rl_regedit_expert, "field 'rl_regedit_expert'", ItemView.class);
    target.rl_about = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rl_about'", ItemView.class);
    target.rl_score_desc = Utils.findRequiredViewAsType(source, R.id.rl_score_desc, "field 'rl_score_desc'", ItemView.class);
    target.rl_version_update = Utils.findRequiredViewAsType(source, R.id.rl_version_update, "field 'rl_version_update'", ItemView.class);
    target.rl_setting_host = Utils.findRequiredViewAsType(source, R.id.rl_setting_host, "field 'rl_setting_host'", ItemView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the check above also catches any
    // repeat call.
    this.target = null;

    // Nulls each of the fields the constructor set, so the fragment holds no reference to these
    // views afterwards.
    target.iv_user_avater = null;
    target.iv_user_name = null;
    target.iv_user_vip = null;
    target.rl_setting = null;
    target.rl_my_qa = null;
    target.rl_my_qa_answer = null;
    target.rl_warning_history = null;
    target.rl_my_order = null;
    target.rl_order_manager = null;
    target.rl_indentify_history = null;
    target.rl_record_add = null;
    target.rl_regedit_expert = null;
    target.rl_about = null;
    target.rl_score_desc = null;
    target.rl_version_update = null;
    target.rl_setting_host = null;
    target.tv_score = null;
  }
}
