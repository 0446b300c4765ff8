package com.prilevo.plantpro.view;

/**
 * Callback that receives the saved record's inspection id and the type it was committed with.
 */
public interface AiIndentifyView {

    void addIndentifySucc(String inspectionId,int type);
}
