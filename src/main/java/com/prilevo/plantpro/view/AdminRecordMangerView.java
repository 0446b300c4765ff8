/*
 * Callbacks for a successful record back upload with its type, and for the loaded list of back
 * reasons.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.BackReasonEntity;

import java.util.ArrayList;

public interface AdminRecordMangerView {

    void recordBackUploadSucc(int type);

    void recordBackReasonSucc(ArrayList<BackReasonEntity> reasons);
}
