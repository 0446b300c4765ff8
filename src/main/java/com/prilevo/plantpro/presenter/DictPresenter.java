/*
 * Loads option lists for pickers and hands each to the view through dictSucc, along with a key
 * naming the list. Server dictionaries, pest types and report levels are fetched with HttpUtil and
 * mapped into DictEntity lists, while the yes/no list is built locally. Results are kept in one
 * map shared by all methods. Dictionary, pest-type and yes/no requests answer from that map
 * without a network call once their key is stored. A failed request reports an empty list to the
 * view instead.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.DictEntity;
import com.prilevo.plantpro.entity.ExpertTypeEntity;
import com.prilevo.plantpro.entity.UploadLevelEntity;
import com.prilevo.plantpro.entity.response.DictListResponse;
import com.prilevo.plantpro.entity.response.ExpertTypeResponse;
import com.prilevo.plantpro.entity.response.UploadLevelResp;
import com.prilevo.plantpro.view.DictView;

import java.util.ArrayList;
import java.util.HashMap;

public class DictPresenter extends MvpPresenter<DictView> {

	private int mPage = 1;  // 起始拉取页

	/**
	 * Holds finished lists keyed either by fieldEn or by the fixed keys pestType, uploadLevel and
	 * firstFind, and lives as long as this presenter.
	 */
	private HashMap<String, ArrayList<DictEntity>> dictMaps = new HashMap<>();

	public DictPresenter(DictView context) {
		super(context);
	}

	//获取字典
	public void getDictList(String tableEn,final String fieldEn) {
		// The cache key is fieldEn alone, so calls with different tableEn but the same fieldEn
		// share one entry. A hit calls dictSucc synchronously, before this method returns.
		if (dictMaps.containsKey(fieldEn)){
			ArrayList<DictEntity> list = dictMaps.get(fieldEn);
			getView().dictSucc(list, fieldEn);
			return;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("tableEn", tableEn);
		map.put("fieldEn", fieldEn);

		HttpUtil.getInstance().postReq("/app/tools/select/version1", map, new BaseObserver<DictListResponse>() {

			@Override
			public void success(DictListResponse result) {
				if (getView() != null){
					// Only a non-empty list is cached, so an empty answer is fetched again on the
					// next call; the view still receives whatever came back.
					if (result.getCategoryInfo() != null && !result.getCategoryInfo().isEmpty())
					dictMaps.put(fieldEn, result.getCategoryInfo());
					getView().dictSucc(result.getCategoryInfo(), fieldEn);
				}
			}

			@Override
			public void fail(String msg) {
				if (getView() != null){
					getView().dictSucc(new ArrayList<DictEntity>(), fieldEn);
				}
			}
		});
	}

	//获取虫子类型
	public void getPestTypeList() {

		// Unlike getDictList, this method stores the converted list even when the server returned
		// none, so an empty pest-type list is served from the cache afterwards.
		if (dictMaps.containsKey("pestType")){
			ArrayList<DictEntity> list = dictMaps.get("pestType");
			getView().dictSucc(list, "pestType");
			return;
		}
		HashMap<String, Object> map = new HashMap<>();

		HttpUtil.getInstance().postReq("/app/taxon/type/version1", map, new BaseObserver<ExpertTypeResponse>() {
			@Override
			public void success(ExpertTypeResponse result) {
				if (getView() != null){
					// Each ExpertTypeEntity becomes a DictEntity carrying its id and content, in
					// the server's order.
					ArrayList<DictEntity> list = new ArrayList<>();
					for (ExpertTypeEntity item:result.getTypeInfo()){
						DictEntity entity = new DictEntity();
						entity.setId(item.getId());
						entity.setContent(item.getContent());
						list.add(entity);
					}
					dictMaps.put("pestType", list);
					getView().dictSucc(list, "pestType");
				}
			}

			@Override
			public void fail(String msg) {
				if (getView() != null){
					getView().dictSucc(new ArrayList<DictEntity>(), "pestType");
				}
			}
		});
	}

	//获取上报类型
	public void getUploadLevels(){
		// This always hits the network. The "uploadLevel" entry it stores is never read back here.
		// A failure reaches the view as an empty list.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", UserManager.getInstance().getUserInfo().getId());
		HttpUtil.getInstance().postReq("/app/treat/report/level/version1", map,new BaseObserver<UploadLevelResp>(){
			@Override
			public void success(UploadLevelResp result) {
				if (getView() != null){
					ArrayList<DictEntity> list = new ArrayList<>();
					// Report levels expose their label as name, which is copied into the entity's
					// content.
					for (UploadLevelEntity item:result.getLevelInfo()){
						DictEntity entity = new DictEntity();
						entity.setId(item.getId());
						entity.setContent(item.getName());
						list.add(entity);
					}
					dictMaps.put("uploadLevel", list);
					getView().dictSucc(list, "uploadLevel");
				}
			}

			@Override
			public void fail(String msg) {
				if (getView() != null){
					getView().dictSucc(new ArrayList<DictEntity>(), "uploadLevel");
				}
			}
		});
	}

	//是否首次发现
	public void getFirstFind(){
		if (dictMaps.containsKey("firstFind")){
			ArrayList<DictEntity> list = dictMaps.get("firstFind");
			getView().dictSucc(list, "firstFind");
			return;
		}
		// Built locally as two entries, content 是 then 否, with no id set; after the first call the
		// same list object comes from the cache.
		ArrayList<DictEntity> list = new ArrayList<>();
		for ( int i = 0; i < 2; i++ ) {
			if (i == 0){
				DictEntity entity = new DictEntity();
				entity.setContent("是");
				list.add(entity);
			}else {
				DictEntity entity = new DictEntity();
				entity.setContent("否");
				list.add(entity);
			}
		}
		dictMaps.put("firstFind", list);
		getView().dictSucc(list, "firstFind");
	}
}
