/*
 * Callbacks delivering a detail entity and signalling that confirming or submitting a result
 * succeeded.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.MyIndentifyDetailEntity;

public interface MyIndentifyDetailView {

    void indentifyDetailSucc(MyIndentifyDetailEntity entity);

    void comfirmIndentifyResultSucc();


    void submitIndentifyResultSucc();
}
