/*
 * Single callback signalling that an indentify record application succeeded.
 */
package com.prilevo.plantpro.view;

public interface IdentifyRecordApplyView {


    void indentifyRecordApplySucc();
}
