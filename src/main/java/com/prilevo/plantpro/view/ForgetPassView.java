/*
 * Single callback signalling that the forgotten-password request succeeded.
 */
package com.prilevo.plantpro.view;

public interface ForgetPassView {

    void ForgetPassSucc();
}
