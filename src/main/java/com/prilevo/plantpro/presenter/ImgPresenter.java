package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.prilevo.plantpro.entity.ImgEntity;
import com.cydanix.baselibrary.util.ImageUtils;
import com.prilevo.plantpro.view.ImgView;

import java.util.ArrayList;
import java.util.HashMap;

public class ImgPresenter extends MvpPresenter<ImgView> {

	public ImgPresenter(ImgView context) {
		super(context);
	}

	//图片上传
	public void uploadImg(ArrayList<String> tImages) {
		if (tImages.isEmpty()) {
			return;
		}
		for (String item : tImages) {
			// Each image goes up on its own: its map is filled with the base64 "file" only after its
			// conversion succeeds. A failed conversion drops that image silently.
			final HashMap reqMap = new HashMap();
			ImageUtils.imgToBase64(item, new ImageUtils.FileBase64Listener() {
				@Override
				public void success(String imgStr) {
					reqMap.put("file", imgStr);

					HttpUtil.getInstance().postReq("/app/v1/tool/batch", reqMap, new BaseObserver<ImgEntity>(mContext) {
						@Override
						public void success(ImgEntity result) {
							if (getView() != null) {
								getView().uploadImgSucc(result);
							}
						}

						@Override
						public void fail(String msg) {
						}
					});
				}

				@Override
				public void fail() {
				}
			});
		}

	}
}
