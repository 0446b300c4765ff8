/*
 * Takes photos with a CameraView and writes each as a JPEG in a fixed folder under the app's
 * external files directory. The constructor registers a listener on the view; capturePicture
 * starts a shot, onPictureTaken hands the result to savePicture, and the file write reports back
 * through CameraCallback with the absolute path or an error message. Camera errors go to the same
 * callback's onError.
 */
package com.cydanix.camera;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;

import java.io.File;

/**
 * 拍照（CameraView）：照片保存到应用目录 PestIdentify/camera 下，回调文件路径
 */
public class CameraUtils {

    private Activity mActivity;
    private CameraView mCameraView;
    private CameraCallback mCallback;

    public CameraUtils(Activity activity, CameraView cameraView, CameraCallback callback) {
        mActivity = activity;
        mCameraView = cameraView;
        mCallback = callback;
        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                savePicture(result);
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                // String.valueOf turns a null exception message into the text null instead of
                // passing null on.
                mCallback.onError(String.valueOf(exception.getMessage()));
            }
        });
    }

    /**
     * 拍照，结果在 CameraCallback 中返回
     */
    public void capturePicture() {
        mCameraView.takePicture();
    }

    private void savePicture(PictureResult result) {
        // mkdirs creates the folder on first use and does nothing when it already exists.
        File dir = new File(mActivity.getExternalFilesDir(null), "PestIdentify/camera");
        dir.mkdirs();
        // Each photo gets a new file named by the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // toFile writes in the background and calls back later; the handling below treats a null
        // file as a failed write.
        result.toFile(file, new FileCallback() {
            @Override
            public void onFileReady(@Nullable File file) {
                if (file == null) {
                    mCallback.onError("保存文件失败");
                } else {
                    mCallback.onTakenPhotoSuc(file.getAbsolutePath());
                }
            }
        });
    }
}
