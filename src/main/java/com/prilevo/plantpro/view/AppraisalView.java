/*
 * Callbacks delivering loaded groups with a flag for showing a dialog, and the success result or
 * failure message of an image upload.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.GroupsEntity;
import com.prilevo.plantpro.entity.response.AutoIndentifyResp;

import java.util.ArrayList;

public interface AppraisalView {

    void groupsSucc(ArrayList<GroupsEntity> arrayList,boolean isShowDialog);

    void uploadImgSucc(AutoIndentifyResp result);

    void uploadImgFail(String msg);
}
