/*
 * Receives a downloaded File from an RxJava stream and hands it to subclass callbacks, optionally
 * showing dialogs on the given Context. saveFile streams a ResponseBody into a named file under
 * BaseConfig.downloadPath, reporting whole percentages through onProgress, and returns null on any
 * exception. onNext dismisses the loading dialog opened by showWaitingDialog. It then passes the
 * absolute path to onFinishDownload, or sends a null file to showError, which may show a dialog
 * and always calls onFail; onError takes the same error path.
 */
package com.cydanix.baselibrary.http;

import android.content.Context;
import android.text.TextUtils;

import com.cydanix.baselibrary.config.BaseConfig;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DefaultObserver;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;

public abstract class BaseDownLoadObserver extends DefaultObserver<File> {

    private static final String TAG = "BaseObserver";
    private Gson gson = new Gson();
    private Context mContext;
    private Disposable mDisposable;
    private BasePopupView myDialog;
    private boolean mLastShow = true;
    /**
     * Used when the constructor gets a null or empty name, so downloads without a name all
     * overwrite this same file.
     */
    private String mFileName = "resumeTemp.docx";


    public BaseDownLoadObserver() {
    }

    public BaseDownLoadObserver(Context context, String fileName, boolean lastShow) {
        mContext = context;
        this.mLastShow = lastShow;
        if(!TextUtils.isEmpty(fileName))  mFileName=fileName;

        // saveFile creates the directory again if it is missing, so the constructors that skip
        // this step still work.
        File file=new File(BaseConfig.downloadPath);
        if(!file.exists()){
            file.mkdirs();
        }
    }


    public BaseDownLoadObserver(Context context, boolean lastShow) {

        mContext = context;
        this.mLastShow = lastShow;

    }
    public BaseDownLoadObserver(Context context) {

        // A null file name keeps the default name, and dialogs stay enabled.
        this(context,null,true);

    }
    @Override
    public void onNext(File file) {
        // Dismissed first so the loading dialog is closed whichever branch follows.
        hintWaitingDialog();
        if (null == file) { //文件传输失败
            showError("下载失败");
            return;
        }
        onFinishDownload(file.getAbsolutePath());
    }

    @Override
    public void onError(Throwable throwable) {
        hintWaitingDialog();
        throwable.printStackTrace();
        showError("下载文件失败");
        return;
    }

    private void showError(String msg) {
        // Without a Context, or with lastShow false, no dialog appears, but onFail still runs so
        // the caller always hears of the failure.
        if (mContext != null && mLastShow) {
            DialogUtils.getInstance(mContext)
                    .setTitle("温馨提示")
                    .setContent(msg)
                    .setComfirmListener("确定", (dialog) -> {dialog.dismiss();})
                    .bulid()
                    .showCenterDialog();
        }
        onFail(msg);
    }
    @Override
    public void onComplete() {

    }

    /**
     * 取消异步请求
     */
    public void cancle() {
        // Disposes the upstream DefaultObserver keeps; throws if called before a subscription.
        cancel();
    }

    /**
     * 展示加载弹窗
     */
    public void showWaitingDialog() {
        // Without a Context no dialog is created, so myDialog stays null and the later dismiss is
        // skipped.
        if (mContext == null) return;
        myDialog = DialogUtils.getInstance(mContext).setTitle("下载中").setCanDismiss(false).bulid().showLoadingDialog();

    }

    /**
     * 去除加载弹窗
     */
    private void hintWaitingDialog() {
        if (myDialog != null)
            myDialog.dismiss();
    }

    /**
     * 完成下载
     *
     * @param path 下载文件路径
     */
    public abstract void onFinishDownload(String path);

    /**
     * 失败或者错误方法 ，主动调用，更加灵活
     *
     * @param errorMsg 错误消息
     */
    public abstract void onFail(String errorMsg);

    public abstract void onProgress(int unit);

    public abstract void onStartDownload();

    public void setFileName(String fileName) {
    }


    /**
     * 将响应体写入下载目录中的文件
     *
     * @param body 响应体
     * @return 保存的文件，失败时为null
     */
    public File saveFile(ResponseBody body) {
        // Always 0 here, so the seek below starts writing at the beginning of the file and
        // replaces any earlier content.
        long currentLength = 0;
        InputStream is = null;
        File file = null;
        RandomAccessFile accessFile = null;
        File downloadDir = new File(BaseConfig.downloadPath);
        if(!downloadDir.exists()){
            downloadDir.mkdirs();
        }
        file = new File(BaseConfig.downloadPath, mFileName);
        try {
            int lastProgress = 0;
            byte[] buf = new byte[2048];
            int len;

            // contentLength() is -1 when the length is unknown (chunked replies); the file then
            // starts empty instead of presized.
            long totalLength = body.contentLength();
            is = body.byteStream();
            accessFile = new RandomAccessFile(file, "rwd");
            // The file is presized to the full length, so the progress divisor below is the
            // expected total and not the bytes written so far (with an unknown length it is the
            // bytes written, so the progress reads 100).
            accessFile.setLength(Math.max(totalLength, 0));

            accessFile.seek(currentLength);
            while ((len = is.read(buf)) != -1) {
                accessFile.write(buf, 0, len);
                currentLength += len;
                // Example: with 10000 expected bytes, the first 2048-byte chunk gives
                // 2048*100/10000 = 20.
                int currentProgress = (int) (currentLength * 100 / accessFile.length());
                // Reports only a changed, non-zero percentage, so 0% is never sent and a repeated
                // value is skipped.
                if (currentProgress > 0 && currentProgress != lastProgress)
                    onProgress(currentProgress);
                lastProgress = currentProgress;
            }
            return file;
        } catch (Exception e) {
            // Any failure is sent to the crash reporter and logged, and the method returns null
            // instead of a partial file.
            CrashReport.postCatchedException(e);
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (accessFile != null)
                    accessFile.close();
                if (is != null)
                    is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
