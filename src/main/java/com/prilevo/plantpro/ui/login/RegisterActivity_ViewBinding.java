/*
 * Binds the registration screen's five input fields and two text views into the activity. The
 * two-argument constructor does every lookup, and the one-argument form supplies the window's
 * decor view as the search root. Unbind nulls the same seven fields and can be called only once.
 */
package com.prilevo.plantpro.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * The decor view holds content only after the activity's layout is set. Before that, every
   * required lookup below throws.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // If an id is absent, or its view is not an EditText or TextView as stated, the constructor
    // throws IllegalStateException with the quoted field name.
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password_again = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'et_password_again'", EditText.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_user_email = Utils.findRequiredViewAsType(source, R.id.et_user_email, "field 'et_user_email'", EditText.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target is nulled before the fields, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mobile = null;
    target.et_password = null;
    target.et_password_again = null;
    target.et_user_name = null;
    target.et_user_email = null;
    target.tv_register = null;
    target.tv_login = null;
  }
}
