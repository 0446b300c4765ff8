/*
 * Binds the password-reset screen's four input fields and two text buttons into the activity's
 * fields, and clears them on unbind. The one-argument constructor searches the window's decor
 * view, so the layout must already be set. Unbind is allowed once per binding.
 */
package com.prilevo.plantpro.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class ForgetPassActivity_ViewBinding implements Unbinder {
  private ForgetPassActivity target;

  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassActivity_ViewBinding(ForgetPassActivity target, View source) {
    this.target = target;

    // Any id missing from the layout, or a view that is not the stated class, throws
    // IllegalStateException here. The message names the field given in the quoted text.
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password_again = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'et_password_again'", EditText.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPassActivity target = this.target;
    // The null check is the only guard against a repeated unbind, because this.target is nulled
    // right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mobile = null;
    target.et_code = null;
    target.et_password = null;
    target.et_password_again = null;
    target.tv_register = null;
    target.tv_send = null;
  }
}
