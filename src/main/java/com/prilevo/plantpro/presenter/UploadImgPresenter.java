/*
 * Uploads a list of images for an UploadImgView one at a time and returns the ids of both existing
 * and new images. Images that already have an id are kept as UploadImgEntity records without
 * uploading; the rest are compressed and sent in order, each success starting the next. The shared
 * fields position, nUploadImgList and mImgPathList carry the batch state between these callbacks.
 * A loading dialog covers the sequence, and any compression or upload failure closes it and shows
 * an error dialog whose confirm button informs the view.
 */
package com.prilevo.plantpro.presenter;

import android.text.TextUtils;

import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.takephoto.CompressUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.UploadImgEntity;
import com.prilevo.plantpro.view.UploadImgView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class UploadImgPresenter extends MvpPresenter<UploadImgView> {
    private BasePopupView myDialog;
    /**
     * Index in mImgPathList of the image now being uploaded, which also equals the number of new
     * uploads already finished.
     */
    private int position = 0;
    /**
     * Results in the order handed to the view: images that already had ids first, then new uploads
     * in upload order.
     */
    private ArrayList<UploadImgEntity> nUploadImgList = new ArrayList<>();
    /**
     * Images with no id yet, which still need uploading.
     */
    private ArrayList<ImgEntity> mImgPathList = new ArrayList<ImgEntity>();
    /**
     * One observer serves every upload in a batch, so each success can start the next upload with
     * the same handler.
     */
    private BaseObserver<UploadImgEntity> baseObserver;

    public UploadImgPresenter(UploadImgView context) {
        super(context);
    }

    /**
     * Clears the previous batch's state, then splits imgList: with 3 images where one has an id,
     * nUploadImgList starts with 1 entry and mImgPathList holds 2.
     */
    public void uploadImgList(ArrayList<ImgEntity> imgList, HashMap<String, Object> paramMaps) {
        mImgPathList.clear();
        nUploadImgList.clear();
        position = 0;
        for (ImgEntity entity : imgList) {
            // An empty id marks an image not yet uploaded; one with an id is wrapped so that id is
            // returned with the results.
            if (TextUtils.isEmpty(entity.getId())) mImgPathList.add(entity);
            else {
                UploadImgEntity uploadedImg = new UploadImgEntity();
                uploadedImg.setUploadId(entity.getId());
                nUploadImgList.add(uploadedImg);
            }
        }
        //没有新增的图片
        if (mImgPathList.size() == 0) {
            // Nothing to upload, so the view gets the existing ids at once and no dialog is shown.
            if (getView() != null) {
                getView().uploadSucc(nUploadImgList);
            }
            return;
        }
        showWaitingDialog();
        baseObserver = new BaseObserver<UploadImgEntity>() {
            @Override
            public void success(UploadImgEntity result) {
                position++;
                nUploadImgList.add(result);
                // With 2 new images, the first success makes position 1 and uploads index 1; the
                // second makes it 2, equal to the size, so the dialog closes and the view gets the
                // full list.
                if (position == mImgPathList.size()) {
                    hintWaitingDialog();
                    if (getView() != null) {
                        getView().uploadSucc(nUploadImgList);
                    }
                } else {
                    // paramMaps is captured from this call, so every image in the batch is sent
                    // with the same extra fields.
                    uploadImg(mImgPathList.get(position).getImgPath(), paramMaps, baseObserver);
                }
            }

            @Override
            public void fail(String msg) {
                hintWaitingDialog();
                // A failure stops the chain, so later images are not uploaded and the view gets no
                // partial list.
                showError(msg);
            }
        };
        // Starts the chain with the first new image; position is 0 here.
        uploadImg(mImgPathList.get(position).getImgPath(), paramMaps, baseObserver);
    }

    private void uploadSingleImg(String filePath, HashMap<String, Object> paramMaps) {
        uploadImg(filePath, paramMaps, new BaseObserver<UploadImgEntity>(mContext) {
            @Override
            public void success(UploadImgEntity result) {
                // The view receives nUploadImgList as it stands; this upload's result is not added
                // to it.
                getView().uploadSucc(nUploadImgList);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * Compresses first, then uploads the compressed file with results going to the given observer.
     * A compression failure ends the batch the same way an upload failure does, with an empty
     * message.
     */
    private void uploadImg(String filePath, HashMap<String, Object> paramMaps, BaseObserver baseObserver) {
        //压缩上传
        CompressUtils.compressFile(mContext, new File(filePath), new CompressUtils.CompressListener() {
            @Override
            public void onSuccess(File file) {
                HttpUtil.getInstance().uploadFileReq("/app/v1/tool/batch", file, paramMaps, baseObserver);
            }

            @Override
            public void onFail() {
                hintWaitingDialog();
                showError("");
            }
        });
    }

    private void showWaitingDialog() {
        // Without a context no loading dialog is created.
        if (mContext == null) return;
        myDialog = DialogUtils.getInstance(mContext).setTitle("上传中")
                .setCanDismiss(false)
                .bulid()
                .showLoadingDialog();
    }

    /**
     * The dialog text is fixed and msg is not displayed; the view learns of the failure through
     * uploadFail only when the user taps confirm.
     */
    private void showError(String msg) {
        DialogUtils.getInstance(mContext)
                .setTitle("温馨提示")
                .setCanDismiss(false).setContent("上传失败！")
                .setComfirmListener("确定", new DialogUtils.OnOneBtnClickListener() {
                    @Override
                    public void onComfirm(BasePopupView view) {
                        view.dismiss();
                        if (getView() != null) getView().uploadFail();
                    }
                })
                .bulid()
                .showCenterDialog();
    }

    private void hintWaitingDialog() {
        // The null check allows a call when no loading dialog was created.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }
}
