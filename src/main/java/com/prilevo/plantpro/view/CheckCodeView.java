/*
 * Callbacks reporting that a code check succeeded, or failed with a message.
 */
package com.prilevo.plantpro.view;

public interface CheckCodeView {

    void checkCodeSucc();

    void checkCodeFail(String message);
}
