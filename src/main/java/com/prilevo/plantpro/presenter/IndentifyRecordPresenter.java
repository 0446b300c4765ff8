/*
 * Saves an identification record from a caller-built request map and hands the saved entity to the
 * view.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.IndentifyRecordSaveEntity;
import com.prilevo.plantpro.view.IndentifyRecordView;

import java.util.HashMap;

public class IndentifyRecordPresenter extends MvpPresenter<IndentifyRecordView> {

	private int mPage = 1;  // 起始拉取页

	public IndentifyRecordPresenter(IndentifyRecordView context) {
		super(context);
	}

	//保存识别记录
	public void saveIndentifyRecord(final HashMap<String, Object> reqMap) {
		// The map is posted as given and the observer is built with mContext. A failure gives the
		// view no callback.
		HttpUtil.getInstance().postReq("/app/record/save/version1", reqMap, new BaseObserver<IndentifyRecordSaveEntity>(mContext) {
			@Override
			public void success(IndentifyRecordSaveEntity result) {
				if (getView() != null) {
					getView().indentifyRecordSucc(result);
				}
			}

			@Override
			public void fail(String msg) {
			}
		});
	}
}
