/*
 * Offers two cropping paths. The first is an interactive square crop screen launched through
 * Durban, whose result comes back through the host activity. The second is a direct static crop of
 * a Bitmap, handed to ImageUtils. For the interactive path, cropImage stores the listener and
 * starts the screen with request code CROP_IMAGE_CODE. The activity must then pass the returned
 * Intent to handleCropResult on the same instance, which uses the listener that cropImage stored.
 */
package com.cydanix.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cydanix.baselibrary.util.ImageUtils;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片裁剪开源库，utils封装
 */
public class CropNewUtils {

    public interface CropListener {
        void cropStart();

        void cropSucc(String path);

        void cropFail();
    }

    private Activity mActivity;
    private CropListener mListener;
    /**
     * The host activity should match this request code in onActivityResult before calling
     * handleCropResult.
     */
    public static final int CROP_IMAGE_CODE = 200;

    public CropNewUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 裁图
     *
     * @param path 图片路径
     */
    public void cropImage(String path, CropListener cropListener) {
        this.mListener = cropListener;
        String rootPath = mActivity.getExternalFilesDir(null) + "/PestIdentify";
        // Writes into the same PestIdentify/compress folder that CompressUtils uses. Output is at
        // most 1200 by 1200, square, PNG at quality 90, and scaling is the only gesture.
        Durban.with(mActivity).inputImagePaths(path).outputDirectory(
            rootPath + "/compress").maxWidthHeight(1200, 1200).aspectRatio(1.0f,
            1.0f).compressFormat(Durban.COMPRESS_PNG).compressQuality(90)
            .gesture(Durban.GESTURE_SCALE).controller(
            Controller.newBuilder().enable(false).rotation(false).rotationTitle(true).scale(true)
                .scaleTitle(true).build()).requestCode(CROP_IMAGE_CODE).start();
    }

    public void handleCropResult(Intent data) {
        ArrayList<String> list = Durban.parseResult(data);
        // Only the first cropped path is reported. An empty result calls cropFail.
        if (list.size() > 0) {
            mListener.cropSucc(list.get(0));
        } else {
            mListener.cropFail();
        }
    }

    /**
     * 裁图
     *
     * @param bitmap     图片
     * @param length     长度
     * @param leftOffset 离左偏差
     * @param topOffset  离顶偏差
     */
    public static void autoCropImage(Bitmap bitmap, int length, int leftOffset, int topOffset,
        final CropListener cropListener) {
        ImageUtils.byteCut2Bitmap(bitmap, length, leftOffset, topOffset,
            new ImageUtils.ImageByteSaveListener() {
                @Override
                public void success(String path) {
                    cropListener.cropSucc(path);
                }

                @Override
                public void fail() {
                    cropListener.cropFail();
                }
            });

    }

    /**
     * 删除缓存文件夹目录
     */
    private void deleteCropFile(File f) {

        // A missing directory is created and nothing is deleted. Otherwise, files are removed
        // recursively while the folders themselves are kept.
        if (!f.exists()) {
            f.mkdirs();
            return;
        }

        if (f != null && f.exists() && f.isDirectory()) {
            File[] fArr = f.listFiles();
            for (File file : fArr) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteCropFile(file);
                }
            }
        }

    }
}
