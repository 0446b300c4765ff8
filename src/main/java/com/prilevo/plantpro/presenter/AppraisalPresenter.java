/*
 * Presenter for image identification that talks to an AppraisalView. uploadImg sends one image
 * file with the caller's parameters plus the current user's id, then reports either the full
 * response or the failure message. getIndentifyGroups posts an empty map to fetch all groups and
 * passes their list on. Each callback first checks that the view is still attached.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.GroupsResponse;
import com.prilevo.plantpro.entity.response.AutoIndentifyResp;
import com.prilevo.plantpro.view.AppraisalView;

import java.io.File;
import java.util.HashMap;

public class AppraisalPresenter extends MvpPresenter<AppraisalView> {
    public AppraisalPresenter(AppraisalView context) {
        super(context);
    }

    public void uploadImg(String path, HashMap<String, Object> paramMaps) {
        // Adds userId to the caller's map itself, so paramMaps is changed after the call.
        paramMaps.put("userId", UserManager.getInstance().getUserInfo().getId());
        HttpUtil.getInstance().uploadFileReq("/app/v1/identify/img", new File(path), paramMaps, new BaseObserver<AutoIndentifyResp>(mContext) {
            @Override
            public void success(AutoIndentifyResp result) {
                AppraisalView view = getView();
                if (view != null){
                    view.uploadImgSucc(result);
                }
            }

            @Override
            public void fail(String msg) {
                AppraisalView view = getView();
                if (view != null){
                    view.uploadImgFail(msg);
                }
            }
        });
    }

    /**
     * 获取鉴定所需分组
     */
    public void getIndentifyGroups(){
        HashMap<String ,Object> map = new HashMap<>();
        // Unlike uploadImg, this observer is built without mContext, and its fail handler is
        // empty, so a failed load gives the view no callback.
        HttpUtil.getInstance().postReq("/app/v1/identify/groups/all",map,new BaseObserver<GroupsResponse>(){

            @Override
            public void success(GroupsResponse result) {
                // The second argument is always true here.
                if (getView()!=null)
                    getView().groupsSucc(result.getGroupsList(),true);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
