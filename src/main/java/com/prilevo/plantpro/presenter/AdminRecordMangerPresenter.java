/*
 * Presenter that sends two return-related requests for an inspection record and hands the replies
 * to an AdminRecordMangerView. getRecordBackReason fetches the reasons for one inspection id and
 * passes the report list on. submitBackOrUpload posts a map the caller built and reports back only
 * the type the caller gave. Each success handler checks that the view is still attached before
 * calling it, and both failure handlers are empty, so a failed request gives the view no callback.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.response.BackReasonResp;
import com.prilevo.plantpro.view.AdminRecordMangerView;

import java.util.HashMap;

public class AdminRecordMangerPresenter extends MvpPresenter<AdminRecordMangerView> {

    public AdminRecordMangerPresenter(AdminRecordMangerView context) {
        super(context);
    }

    /**
     * 获取退单原因
     * @param inspectionId
     */
    public void getRecordBackReason(String inspectionId){
        HashMap<String,Object> map = new HashMap<>();
        map.put("inspectionId",inspectionId);
        // Always asks for page 1 with num 100, and no later page is ever requested.
        map.put("page",1);
        map.put("num",100);
        HttpUtil.getInstance().postReq("/app/inspection/return/info/version1",map,new BaseObserver<BackReasonResp>(mContext){

            @Override
            public void success(BackReasonResp result) {
                if (getView()!=null)
                    getView().recordBackReasonSucc(result.getReportList());
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
    /**
     * 提交退单上报
     * @param map
     */
    public void submitBackOrUpload(HashMap<String,Object> map,final int type){
        HttpUtil.getInstance().postReq("/app/inspection/return/version1",map,new BaseObserver<Object>(mContext){

            @Override
            public void success(Object result) {
                if (getView()!=null){
                    getView().recordBackUploadSucc(type);
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
