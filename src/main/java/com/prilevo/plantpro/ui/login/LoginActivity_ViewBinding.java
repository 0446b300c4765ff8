/*
 * Connects LoginActivity's annotated view fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument one
 * resolves each id from the given root and fails when a required view is missing or, for typed
 * lookups, has the wrong class. unbind nulls each field once and throws if it is called again.
 */
package com.prilevo.plantpro.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.tv_getcheck = Utils.findRequiredViewAsType(source, R.id.tv_getcheck, "field 'tv_getcheck'", TextView.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.tv_private_protocol = Utils.findRequiredViewAsType(source, R.id.tv_private_protocol, "field 'tv_private_protocol'", TextView.class);
    target.tv_use_protocol = Utils.findRequiredViewAsType(source, R.id.tv_use_protocol, "field 'tv_use_protocol'", TextView.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tv_forget_password = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
    // ll_wxlogin and ll_qqlogin are declared as plain View, so they are looked up without a type
    // check.
    target.ll_wxlogin = Utils.findRequiredView(source, R.id.ll_wxlogin, "field 'll_wxlogin'");
    target.cb_protocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cb_protocol'", CheckBox.class);
    target.ll_qqlogin = Utils.findRequiredView(source, R.id.ll_qqlogin, "field 'll_qqlogin'");
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_getcheck = null;
    target.ed_phone = null;
    target.ed_code = null;
    target.tv_login = null;
    target.tv_private_protocol = null;
    target.tv_use_protocol = null;
    target.tv_register = null;
    target.tv_forget_password = null;
    target.ll_wxlogin = null;
    target.cb_protocol = null;
    target.ll_qqlogin = null;
  }
}
