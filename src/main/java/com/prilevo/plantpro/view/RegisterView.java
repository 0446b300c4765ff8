/*
 * Callbacks reporting registration success, or failure with a message.
 */
package com.prilevo.plantpro.view;

/**
 * 注册view
 */

public interface RegisterView {

    void registerSucc();
    void registerFail(String msg);

}
