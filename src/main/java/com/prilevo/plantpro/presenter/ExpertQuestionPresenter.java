/*
 * Uploads a record's photos one after another, deletes photos, saves a pest record and loads a
 * record's details. uploadRecordImg chains the uploads through a single observer held in
 * baseObserver. Each success stores the returned ImgEntity, bumps the shared position counter and
 * starts the next image, and the last one delivers the whole list to the view. A loading dialog
 * covers the chain and is dismissed at the end or at the first failure, which shows the message in
 * a dialog instead.
 */
package com.prilevo.plantpro.presenter;

import android.text.TextUtils;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.IndentifyRecordSaveEntity;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.entity.PestSaveEntity;
import com.cydanix.baselibrary.util.ImageUtils;
import com.prilevo.plantpro.view.ExpertQuestionView;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpertQuestionPresenter extends MvpPresenter<ExpertQuestionView> {

	private int mPage = 1;  // 起始拉取页

	private BasePopupView myDialog;

	public ExpertQuestionPresenter(ExpertQuestionView context) {
		super(context);
	}

	/**
	 * Kept as a field so the observer can hand itself to the next uploadImg call from inside its
	 * own success callback.
	 */
	BaseObserver<ImgEntity> baseObserver;

	//图片上传
	int position = 0;

	public void uploadRecordImg(ArrayList<String> tImages, String recordId) {
		// position and baseObserver are fields, so a second call while a chain is still running
		// resets the counter and observer the first chain relies on.
		position = 0;
		if (tImages.isEmpty()) {
			return;
		}
		showWaitingDialog();// 1.出现等待提示

		int imgCount = tImages.size();
		ArrayList<ImgEntity> imgList = new ArrayList<>();

		baseObserver = new BaseObserver<ImgEntity>() {
			@Override
			public void success(ImgEntity result) {
				position++;
				imgList.add(result);
				// Example with three paths: the first two successes raise position to 1 and 2,
				// each starting the next path. The third makes it 3, equal to imgCount, so the
				// dialog closes and the view gets all three entities.
				if (position == imgCount) {
					hintWaitingDialog(); // 结束等待提示
					if (getView() != null) {
						getView().uploadImgSucc(imgList);
					}
				} else {
					uploadImg(tImages.get(position), recordId, baseObserver);
				}
			}

			@Override
			public void fail(String msg) {
				// A failure ends the chain, and the entities already collected are not passed to
				// the view.
				hintWaitingDialog(); // 结束等待提示
				showError(msg);
			}
		};

		uploadImg(tImages.get(position), recordId, baseObserver);
	}

	//上传图片实现
	private void uploadImg(String imgPath, String recordId, BaseObserver observer) {
		final HashMap reqMap = new HashMap();
		LoginEntity userInfo = UserManager.getInstance().getUserInfo();
		// If base64 conversion fails, no request is sent and the observer's fail ends the chain.
		ImageUtils.imgToBase64(imgPath, new ImageUtils.FileBase64Listener() {
			@Override
			public void success(String imgStr) {
				// The map is filled only after the base64 conversion completes, right before the
				// post.
				reqMap.put("file", imgStr);
				if (!TextUtils.isEmpty(recordId))
					reqMap.put("recordId", recordId);
				reqMap.put("userId", userInfo.getId());
				HttpUtil.getInstance().postReq("/app/v1/tool/batch", reqMap, observer);
			}

			@Override
			public void fail() {
				observer.fail("读取图片失败");
			}
		});

	}

	//删除照片接口
	public void delRecordImg(String imgId, final int position) {

		HashMap<String, Object> map = new HashMap<>();

		map.put("id", imgId);

		HttpUtil.getInstance().postReq("/app/record/remove/img/version1", map, new BaseObserver<Object>() {
			@Override
			public void success(Object result) {

				if (getView() != null) {
					// The caller's position is echoed back so the view knows which item to remove;
					// failures are ignored.
					getView().delImgSucc(position);
				}
			}

			@Override//非必须
			public void fail(String msg) {
			}
		});
	}

	public void addPestRecord(final HashMap<String, Object> reqMap) {
		HttpUtil.getInstance().postReq("/app/record/save/version1", reqMap, new BaseObserver<IndentifyRecordSaveEntity>() {
			@Override
			public void success(IndentifyRecordSaveEntity result) {
				if (getView() != null) {
					// The request map goes back with the result so the view can reuse the
					// submitted fields.
					getView().addPestSucc(result, reqMap);
				}
			}

			@Override
			public void fail(String msg) {
			}
		});
	}

	public void getPestDetail(String recordId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("recordId", recordId);
		HttpUtil.getInstance().postReq("/app/record/id/info/version1", map, new BaseObserver<PestSaveEntity>() {
			@Override
			public void success(PestSaveEntity result) {
				if (getView() != null) {
					getView().obtainPestDetailSucc(result);
				}
			}

			@Override
			public void fail(String msg) {
			}
		});
	}

	//展示加载框
	private void showWaitingDialog() {
		// With no context no dialog is shown and myDialog keeps its earlier value, which
		// hintWaitingDialog would then dismiss.
		if (mContext == null) {
			return;
		}
		myDialog = DialogUtils.getInstance(mContext)
				.setTitle("加载中")
				.setCanDismiss(false)
				.bulid()
				.showLoadingDialog();
	}

	private void showError(String msg) {
		DialogUtils.getInstance(mContext)
				.setTitle("温馨提示")
				.setContent(msg)
				.setComfirmListener("确定", v -> v.dismiss())
				.bulid().showCenterDialog();
	}

	private void hintWaitingDialog() {
		if (myDialog != null) myDialog.dismiss();
	}
}
