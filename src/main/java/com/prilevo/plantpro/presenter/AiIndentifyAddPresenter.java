/*
 * Presenter that saves an AI identification form: the caller's map gets the current user's id and
 * is posted to the save endpoint. On success the returned inspection id is handed to the
 * AiIndentifyView together with the caller's type flag, and a failure reaches the view not at all.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.response.AiIndentifyInfoResponse;
import com.prilevo.plantpro.view.AiIndentifyView;

import java.util.HashMap;

public class AiIndentifyAddPresenter extends MvpPresenter<AiIndentifyView> {

    public AiIndentifyAddPresenter(AiIndentifyView context) {
        super(context);
    }

    /**
     * 提交Ai鉴定信息
     * @param reqMap
     * @param type 判断是保存操作还是提交操作
     */
    public void commitAiIndentify(HashMap<String,Object> reqMap,final int type){
        // Writes into the caller's own map, so reqMap is changed after the call; this throws a
        // NullPointerException if getUserInfo() returns null.
        reqMap.put("userId", UserManager.getInstance().getUserInfo().getId());
        HttpUtil.getInstance().postReq("/app/inspection/save/version1", reqMap, new BaseObserver<AiIndentifyInfoResponse>(mContext) {
            @Override
            public void success(AiIndentifyInfoResponse result) {
                if (getView() != null)
                    getView().addIndentifySucc(result.getInspectionId(),type);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
