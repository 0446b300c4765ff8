package com.prilevo.plantpro.view;

/**
 * Callback that receives an identification result and its id.
 */
public interface AiIndentifyView {

    void addIndentifySucc(String result,int id);
}
