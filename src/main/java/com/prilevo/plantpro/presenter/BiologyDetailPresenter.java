/*
 * Presenter that loads one taxon's details for a BiologyDetailView, either by id or by names. The
 * two overloads post to different endpoints yet share the same success and failure callbacks, so
 * the view receives a BiologyDetailEntity or a message without knowing which lookup produced it.
 * The view is checked for null before every callback, since the reply may arrive after it has
 * gone.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.BiologyDetailEntity;
import com.prilevo.plantpro.view.BiologyDetailView;

import java.util.HashMap;

public class BiologyDetailPresenter extends MvpPresenter<BiologyDetailView> {
    public BiologyDetailPresenter(BiologyDetailView context) {
        super(context);
    }

    public void getBiologyDetail(String biologyId){
        HashMap<String,Object> map = new HashMap<>();
        // The id is sent under the key taxonId, and a null id is put into the map as is.
        map.put("taxonId",biologyId);
        HttpUtil.getInstance().postReq("/app/taxon/id/info/version1", map, new BaseObserver<BiologyDetailEntity>() {
            @Override
            public void success(BiologyDetailEntity result) {
                if (getView()!=null)
                    getView().biologyDetailSucc(result);
            }

            @Override
            public void fail(String msg) {
                if (getView()!=null)
                    getView().biologyDetailFail(msg);
            }
        });
    }

    /**
     * 通过中文名或拉丁名获取生物详情
     * @param biologyCn
     * @param biologyLati
     */
    public void getBiologyDetail(String biologyCn, String biologyLati) {
        HashMap<String,Object> map = new HashMap<>();
        // Both names are always sent, even when one is null or empty, so the server gets speciesCn
        // and species together.
        map.put("speciesCn",biologyCn);
        map.put("species",biologyLati);
        HttpUtil.getInstance().postReq("/app/taxon/name/info/version1", map, new BaseObserver<BiologyDetailEntity>() {
            @Override
            public void success(BiologyDetailEntity result) {
                if (getView()!=null)
                    getView().biologyDetailSucc(result);
            }

            @Override
            public void fail(String msg) {
                if (getView()!=null)
                    getView().biologyDetailFail(msg);
            }
        });
    }
}
