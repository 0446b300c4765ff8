/*
 * Serves a RegExpertView with three independent requests: posting an expert application, uploading
 * a resume file and downloading a template document. Each request reports back through a view
 * callback, and every callback checks that the view is still attached before using it. A loading
 * dialog and an error dialog are also available, with the loading dialog kept in a field so it can
 * be closed later.
 */
package com.prilevo.plantpro.presenter;

import com.cydanix.baselibrary.http.BaseDownLoadObserver;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.presenter.MvpPresenter;
import com.cydanix.baselibrary.util.LogUtil;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.prilevo.plantpro.entity.UploadImgEntity;
import com.prilevo.plantpro.view.RegExpertView;

import java.io.File;
import java.util.HashMap;

public class RegExpertPresenter extends MvpPresenter<RegExpertView> {
    /**
     * Loading dialog built by showWaitingDialog and kept so hintWaitingDialog can close it; stays
     * null until a dialog is first shown.
     */
    private BasePopupView myDialog;
    public RegExpertPresenter(RegExpertView context) {
        super(context);
    }

    /**
     * params is a raw HashMap passed straight through; on failure the view gets no callback.
     */
    public void regExpertMsg(HashMap params){
        HttpUtil.getInstance().postReq("/app/v1/specialist/apply", params, new BaseObserver<Object>() {
            @Override
            public void success(Object result) {
                if(getView() != null) getView().regexpertSucc();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    public void uploadRegFile(String filePath) {
        // Uploads with no extra form fields by passing a fresh empty map to the full overload.
        uploadRegFile(filePath, new HashMap<>());
    }

    public void uploadRegFile(String filePath, HashMap<String, Object> paramMaps) {
        // The file is sent as it is, with no compression here, unlike UploadImgPresenter.
        HttpUtil.getInstance().uploadFileReq("/app/v1/tool/uploadResume", new File(filePath), paramMaps, new BaseObserver<UploadImgEntity>(mContext) {
            @Override
            public void success(UploadImgEntity result) {
                if (getView() != null) getView().uploadRegFileSucc(result);
            }

            @Override
            public void fail(String msg) {
                // The server's failure message is passed on so the view can show or log it.
                if (getView() != null) getView().uploadRegFileFail(msg);
            }
        });
    }

    public void downloadRegFile() {
        // The template is saved under the fixed name resumeTemp.docx; the view receives the local
        // path on finish or the error text on failure.
        HttpUtil.getInstance().downLoadFileReq("/app/v1/tool/downloadTemplates", new HashMap<>(), new BaseDownLoadObserver(mContext, "resumeTemp.docx", false) {
            @Override
            public void onProgress(int progress) {
                // Progress only goes to the log and is not forwarded to the view.
                LogUtil.e("下载进度" + progress);
            }

            @Override
            public void onFinishDownload(String filePath) {
                if (getView() != null) {
                    getView().downloadSucc(filePath);
                }
            }

            @Override
            public void onFail(String errorInfo) {
                if (getView() != null) {
                    getView().downloadError(errorInfo);
                }
            }

            @Override
            public void onStartDownload() {

            }
        });
    }

    private void showWaitingDialog() {
        // Without a context no dialog is built, and myDialog keeps whatever it held before.
        if(mContext == null) return;
        myDialog = DialogUtils.getInstance(mContext).setTitle("上传中")
                .setCanDismiss(false)
                .bulid()
                .showLoadingDialog();
    }

    /**
     * The dialog shows fixed text whatever msg holds; msg reaches the view, through
     * uploadRegFileFail, only after the user taps confirm.
     */
    private void showError(String msg) {
        DialogUtils.getInstance(mContext)
                .setTitle("温馨提示")
                .setCanDismiss(false).setContent("上传失败！")
                .setComfirmListener("确定", new DialogUtils.OnOneBtnClickListener() {
                    @Override
                    public void onComfirm(BasePopupView view) {
                        view.dismiss();
                        if (getView() != null) getView().uploadRegFileFail(msg);
                    }
                })
                .bulid()
                .showCenterDialog();
    }

    private void hintWaitingDialog() {
        // The null check allows a call before any dialog was ever shown.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }
}
