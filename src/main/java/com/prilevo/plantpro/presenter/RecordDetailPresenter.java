/*
 * Drives the detail screen of one inspection record. It loads the record, reports it, raises a
 * warning with a suggestion and a level, and saves a new status. Each action is a single post
 * keyed by inspectionId, and each has its own success callback on the view. Every failure handler
 * is empty, so on error the view receives nothing and any waiting state it keeps is never cleared
 * by this presenter.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.RecordDetailEntity;
import com.prilevo.plantpro.view.RecordDetailView;

import java.util.HashMap;

public class RecordDetailPresenter extends MvpPresenter<RecordDetailView> {
    public RecordDetailPresenter(RecordDetailView context) {
        super(context);
    }

    /**
     * Loads the record and passes the parsed RecordDetailEntity straight to the view.
     */
    public void getRecordDetailDetail(String inspectionId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("inspectionId", inspectionId);
        HttpUtil.getInstance().postReq("/app/inspection/id/info/version1", map, new BaseObserver<RecordDetailEntity>(mContext) {
            @Override
            public void success(RecordDetailEntity result) {
                if (getView() != null) {
                    getView().recordDetailSucc(result);
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * Sends the port value unchanged alongside the id. Success carries no data, only the
     * uploadSucc signal.
     */
    public void uploadRecord(String inspectionId, String port) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("inspectionId", inspectionId);
        map.put("port", port);
        HttpUtil.getInstance().postReq("/app/treat/report/version1", map, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object result) {
                if (getView() != null) {
                    getView().uploadSucc();
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * The suggestion text and level string are sent exactly as given; nothing checks them here.
     */
    public void warnRecord(String inspectionId, String suggest, String level) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("inspectionId", inspectionId);
        map.put("suggest", suggest);
        map.put("level", level);
        HttpUtil.getInstance().postReq("/app/treat/warn/version1", map, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object result) {
                if (getView() != null) {
                    getView().warnSucc();
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * Whatever status is passed, success always triggers saveDraftSucc, so the view must know
     * which status it requested.
     */
    public void saveRecord(String inspectionId, String status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("inspectionId", inspectionId);
        map.put("status", status);
        HttpUtil.getInstance().postReq("/app/inspection/record/version1", map, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object result) {
                if (getView() != null) {
                    getView().saveDraftSucc();
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

}
