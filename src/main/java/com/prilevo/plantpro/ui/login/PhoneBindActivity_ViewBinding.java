/*
 * Connects PhoneBindActivity's six view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup throws if the id is
 * absent or the view has another type, naming the field in the message. unbind nulls all six
 * fields.
 */
package com.prilevo.plantpro.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class PhoneBindActivity_ViewBinding implements Unbinder {
  private PhoneBindActivity target;

  public PhoneBindActivity_ViewBinding(PhoneBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneBindActivity_ViewBinding(PhoneBindActivity target, View source) {
    this.target = target;

    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    target.tv_getcheck = Utils.findRequiredViewAsType(source, R.id.tv_getcheck, "field 'tv_getcheck'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.tv_private_protocol = Utils.findRequiredViewAsType(source, R.id.tv_private_protocol, "field 'tv_private_protocol'", TextView.class);
    target.tv_use_protocol = Utils.findRequiredViewAsType(source, R.id.tv_use_protocol, "field 'tv_use_protocol'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind reaches the check above and throws.
    this.target = null;

    target.ed_phone = null;
    target.ed_code = null;
    target.tv_getcheck = null;
    target.tv_login = null;
    target.tv_private_protocol = null;
    target.tv_use_protocol = null;
  }
}
