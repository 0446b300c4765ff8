/*
 * Binds the settings screen's user name, phone, email and address text views and its exit text
 * view into the activity, and clears them on unbind. The one-argument constructor searches the
 * window's decor view. Unbind can run only once.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The camelCase fields take snake_case ids, for example tvUserName from tv_user_name. A
    // missing id or a non-TextView throws IllegalStateException.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tvUserEmail'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.tv_exit_login = Utils.findRequiredViewAsType(source, R.id.tv_exit_login, "field 'tv_exit_login'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // this.target is nulled before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserEmail = null;
    target.tvUserAddress = null;
    target.tv_exit_login = null;
  }
}
