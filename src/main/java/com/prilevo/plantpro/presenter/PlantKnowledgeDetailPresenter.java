/*
 * Fetches the detail record of one plant-knowledge entry from the server, looked up either by id
 * or by name. Both lookups post a single-key map to their own endpoint, parse the reply as
 * PlantKnowledgeDetailEntity and report to the same pair of view callbacks, so the view cannot
 * tell which lookup produced the result.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.PlantKnowledgeDetailEntity;
import com.prilevo.plantpro.view.PlantKnowledgeDetailView;

import java.util.HashMap;

public class PlantKnowledgeDetailPresenter extends MvpPresenter<PlantKnowledgeDetailView> {
    public PlantKnowledgeDetailPresenter(PlantKnowledgeDetailView context) {
        super(context);
    }

    /**
     * Posts the id under the key "diseaseId". The view gets plantKnowledgeDetailSucc with the
     * parsed entity on success, or plantKnowledgeDetailFail on error.
     */
    public void getPlantKnowledgeDetailById(String diseaseId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("diseaseId", diseaseId);
        HttpUtil.getInstance().postReq("/app/v1/disease/detail", map, new BaseObserver<PlantKnowledgeDetailEntity>() {
            @Override
            public void success(PlantKnowledgeDetailEntity result) {
                // The reply arrives asynchronously, so the view may already be detached; the null
                // check drops the result instead of calling a missing view.
                if (getView() != null) {
                    getView().plantKnowledgeDetailSucc(result);
                }
            }

            @Override
            public void fail(String msg) {
                // The server's failure message is not passed on; the view only learns that the
                // lookup failed.
                if (getView() != null) {
                    getView().plantKnowledgeDetailFail();
                }
            }
        });
    }

    /**
     * Name-based lookup. Apart from the key "name" and its endpoint, it behaves exactly like the
     * id lookup above.
     */
    public void getPlantKnowledgeDetailByName(String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        HttpUtil.getInstance().postReq("/app/v1/disease/detailByName", map, new BaseObserver<PlantKnowledgeDetailEntity>() {
            @Override
            public void success(PlantKnowledgeDetailEntity result) {
                if (getView() != null) {
                    getView().plantKnowledgeDetailSucc(result);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    getView().plantKnowledgeDetailFail();
                }
            }
        });
    }
}
