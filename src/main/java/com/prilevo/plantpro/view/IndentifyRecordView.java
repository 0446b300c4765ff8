/*
 * Callback that delivers an IndentifyRecordSaveEntity when the request succeeds.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.IndentifyRecordSaveEntity;

public interface IndentifyRecordView {

    void indentifyRecordSucc(IndentifyRecordSaveEntity entity);
}
