/*
 * Presenter for five paged dictionary lists (customs areas, countries, ciq records, quarantine
 * types and taxon ranks), each fetched by name with the same paging logic and handed to a
 * DictPageView. All five methods share one mPage counter: a refresh resets it to 1, a reply with
 * isHaveMore() true advances it, and a failure is reported as an empty list through the same
 * success callback. Because the counter is shared, switching to another list without isRefresh
 * true starts that list at the page the previous one reached.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.entity.response.CiqResponse;
import com.prilevo.plantpro.entity.response.CountryResponse;
import com.prilevo.plantpro.entity.response.CustomsResponse;
import com.prilevo.plantpro.entity.response.QuarantineClassResp;
import com.prilevo.plantpro.entity.response.RankListResp;
import com.prilevo.plantpro.view.DictPageView;

import java.util.ArrayList;
import java.util.HashMap;

public class DictPagePresenter extends MvpPresenter<DictPageView> {
    /**
     * Next page for whichever list is loaded next; it is shared by all five methods and not kept
     * per list.
     */
    private int mPage = 1;

    public DictPagePresenter(DictPageView context) {
        super(context);
    }

    /**
     * 获取关区列表
     * @param name
     */
    public void getCustomsList(String name,boolean isRefresh){
        HashMap<String,Object> map = new HashMap<>();
        // The reset comes before page is put into the map, so a refresh always requests page 1.
        if (isRefresh)
            mPage = 1;
        // name is sent even when null or empty, unlike CorpListPresenter, which leaves empty
        // filters out.
        map.put("custom",name);
        map.put("page",mPage);
        map.put("num",ConstantConfig.page_size);
        HttpUtil.getInstance().postReq("/app/user/customs/namelist/version1",map,new BaseObserver<CustomsResponse>(){

            @Override
            public void success(CustomsResponse result) {
                // Paging follows the server's haveMore flag rather than the list size. For
                // example, after a refresh a reply with haveMore true sets mPage to 2; if page 2
                // comes back with haveMore false, mPage stays 2, so another load-more requests
                // page 2 again.
                if (result.isHaveMore())
                    mPage ++;
                if (getView()!=null)
                    getView().customsSucc(result.getNameInfo(),isRefresh);
            }

            @Override
            public void fail(String msg) {
                // A failure leaves mPage as it was and hands the view an empty list with the
                // caller's isRefresh value.
                if (getView()!=null)
                    getView().customsSucc(new ArrayList<>(),isRefresh);
            }
        });
    }
    /**
     * 获取国家列表
     * @param name
     */
    public void getCountryList(String name,boolean isRefresh){
        HashMap<String,Object> map = new HashMap<>();
        if (isRefresh)
            mPage = 1;
        // The country filter goes under the key country, and the counter logic matches
        // getCustomsList.
        map.put("country",name);
        map.put("page",mPage);
        map.put("num",ConstantConfig.page_size);
        HttpUtil.getInstance().postReq("/app/inspection/country/namelist/version1",map,new BaseObserver<CountryResponse>(){

            @Override
            public void success(CountryResponse result) {
                if (result.isHaveMore())
                    mPage ++;
                if (getView()!=null)
                    getView().countrysSucc(result.getCountryList(),isRefresh);
            }

            @Override
            public void fail(String msg) {
                if (getView()!=null)
                    getView().countrysSucc(new ArrayList<>(),isRefresh);
            }
        });
    }

    /**
     * 获取ciq诚信管理列表
     * @param name
     * @param isRefresh
     */
    public void getCiqList(String name,boolean isRefresh){
        HashMap<String,Object> map = new HashMap<>();
        if (isRefresh)
            mPage = 1;
        // This list takes its filter under the key search.
        map.put("search",name);
        map.put("page",mPage);
        map.put("num",ConstantConfig.page_size);
        HttpUtil.getInstance().postReq("/app/inspection/ciq/version1",map,new BaseObserver<CiqResponse>(){

            @Override
            public void success(CiqResponse result) {
                if (result.isHaveMore())
                    mPage ++;
                if (getView()!=null)
                    getView().ciqsSucc(result.getCiqInfo(),isRefresh);
            }

            @Override
            public void fail(String msg) {
                if (getView()!=null)
                    getView().ciqsSucc(new ArrayList<>(),isRefresh);
            }
        });
    }

    /**
     * 获取检疫种类
     * @param name
     * @param isRefresh
     */
    public void getQuarantineClass(String name,boolean isRefresh){
        // Here the reset runs before the map is built; what matters is only that it runs before
        // page is put into the map.
        if (isRefresh)
            mPage = 1;
        HashMap<String,Object> map = new HashMap<>();
        map.put("name",name);
        map.put("page",mPage);
        map.put("num",ConstantConfig.page_size);
        HttpUtil.getInstance().postReq("/app/record/qtype/version1",map,new BaseObserver<QuarantineClassResp>(){

            @Override
            public void success(QuarantineClassResp result) {
                if (result.isHaveMore())
                    mPage ++;
                if (getView()!=null)
                    getView().quarantineClassSucc(result.getQtypeInfo(),isRefresh);
            }

            @Override
            public void fail(String msg) {
                if (getView()!=null)
                    getView().quarantineClassSucc(new ArrayList<>(),isRefresh);
            }
        });
    }
    /**
     * 分类单位
     * @param name
     * @param isRefresh
     */
    public void getClasslevel(String name,boolean isRefresh){
        if (isRefresh)
            mPage = 1;
        HashMap<String,Object> map = new HashMap<>();
        map.put("name",name);
        map.put("page",mPage);
        map.put("num",ConstantConfig.page_size);
        // Ranks come back in RankListResp and reach the view as its ranksInfo list.
        HttpUtil.getInstance().postReq("/app/taxon/rank/version1",map,new BaseObserver<RankListResp>(){

            @Override
            public void success(RankListResp result) {
                if (result.isHaveMore())
                    mPage ++;
                if (getView()!=null)
                    getView().classLevelSucc(result.getRanksInfo(),isRefresh);
            }

            @Override
            public void fail(String msg) {
                if (getView()!=null)
                    getView().classLevelSucc(new ArrayList<>(),isRefresh);
            }
        });
    }
}
