/*
 * Manages a pest record: uploading its images, deleting an image, saving the record and loading
 * its details. Images are uploaded one at a time in a chain. A single observer, held in a field,
 * counts finished uploads in position and starts the next upload from its own success handler.
 * After the last image it hands every returned ImgEntity to the view at once, and any failure
 * stops the chain and shows an error dialog. The waiting dialog is stored in myDialog so that the
 * chain's end or failure can dismiss it.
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
import com.prilevo.plantpro.view.RecordAddPestView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordAddPestPresenter extends MvpPresenter<RecordAddPestView> {
    private int mPage = 1;

    public RecordAddPestPresenter(RecordAddPestView context) {
        super(context);
    }

    private BasePopupView myDialog;

    /**
     * Index of the next image to upload, and also the count of images uploaded so far. It is reset
     * by each uploadRecordImg call.
     */
    int position = 0;
    /**
     * Held in a field so that its success handler can pass itself to the next uploadImg call.
     */
    BaseObserver<ImgEntity> baseObserver;

    /**
     * An empty list returns before any dialog or request, so the view gets no callback at all.
     * Example with 3 paths: image 0 is sent; its success makes position 1 and sends image 1; the
     * next success makes position 2 and sends image 2; the last success makes position 3, which
     * equals imgCount, so the dialog closes and uploadImgSucc receives 3 entities.
     */
    public void uploadRecordImg(ArrayList<String> tImages, String recordId) {
        position = 0;
        if (tImages.isEmpty()) {
            return;
        }
        showWaitingDialog();
        int imgCount = tImages.size();
        ArrayList<ImgEntity> imgList = new ArrayList<>();
        baseObserver = new BaseObserver<ImgEntity>() {
            @Override
            public void success(ImgEntity result) {
                position++;
                // Results are appended in completion order. Because uploads run strictly one after
                // another, this is also the input order.
                imgList.add(result);
                if (position == imgCount) {
                    hintWaitingDialog();
                    if (getView() != null) {
                        getView().uploadImgSucc(imgList);
                    }
                } else {
                    uploadImg(tImages.get(position), recordId, baseObserver);
                }
            }

            @Override
            public void fail(String msg) {
                hintWaitingDialog();
                showError(msg);
            }
        };
        uploadImg(tImages.get(position), recordId, baseObserver);
    }

    /**
     * Encoding to Base64 finishes in a callback, so the request is built inside it. The user info
     * is read before encoding starts. recordId is only sent when it is non-empty.
     */
    private void uploadImg(String imgPath, String recordId, BaseObserver observer) {
        HashMap reqMap = new HashMap();
        LoginEntity userInfo = UserManager.getInstance().getUserInfo();
        ImageUtils.imgToBase64(imgPath, new ImageUtils.FileBase64Listener() {
            @Override
            public void success(String imgStr) {
                reqMap.put("file", imgStr);
                if (!TextUtils.isEmpty(recordId)) {
                    reqMap.put("recordId", recordId);
                }
                reqMap.put("userId", userInfo.getId());
                HttpUtil.getInstance().postReq("/app/v1/tool/batch", reqMap, observer);
            }

            // If encoding fails, no request is sent and the observer's fail ends the chain.
            @Override
            public void fail() {
                observer.fail("读取图片失败");
            }
        });
    }

    /**
     * The position passed in is handed back unchanged, which lets the view remove the matching
     * item. Failures are ignored.
     */
    public void delRecordImg(String imgId, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", imgId);
        HttpUtil.getInstance().postReq("/app/record/remove/img/version1", map, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object result) {
                if (getView() != null) {
                    getView().delImgSucc(position);
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * The same request map is passed back to the view together with the saved result, so the
     * caller can reuse what it sent.
     */
    public void addPestRecord(HashMap<String, Object> reqMap) {
        HttpUtil.getInstance().postReq("/app/record/save/version1", reqMap, new BaseObserver<IndentifyRecordSaveEntity>(mContext) {
            @Override
            public void success(IndentifyRecordSaveEntity result) {
                if (getView() != null) {
                    getView().addPestSucc(result, reqMap);
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    public void getPestDetail(String recordId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("recordId", recordId);
        HttpUtil.getInstance().postReq("/app/record/id/info/version1", map, new BaseObserver<PestSaveEntity>(mContext) {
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

    private void showWaitingDialog() {
        // Without a context no dialog is shown, and myDialog keeps its previous value.
        if (mContext == null) {
            return;
        }
        myDialog = DialogUtils.getInstance(mContext).setTitle("加载中")
                .setCanDismiss(false)
                .bulid().showLoadingDialog();
    }

    private void showError(String msg) {
        DialogUtils.getInstance(mContext).setTitle("温馨提示")
                .setContent(msg)
                .setComfirmListener("确定", view -> view.dismiss()).bulid().showCenterDialog();
    }

    private void hintWaitingDialog() {
        // The null check covers a chain that runs without a dialog ever having been created.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }
}
