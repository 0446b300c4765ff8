/*
 * Callbacks for a successful login or its failure message, a verify code success, and the
 * BindPhoneEntity from loginThreeSucc.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.BindPhoneEntity;
import com.prilevo.plantpro.entity.LoginEntity;

public interface LoginView {

    void loginSucc(LoginEntity loginEntity);

    void vertifyCodeSucc();

    void loginFail(String message);

    void loginThreeSucc(BindPhoneEntity bindPhoneEntity);
}
