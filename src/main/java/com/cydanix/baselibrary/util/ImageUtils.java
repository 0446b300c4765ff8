/*
 * Image helpers that report results through listeners. imgToBase64 reads a whole file on the IO
 * scheduler, encodes it as Base64 without line breaks and delivers it on the main thread;
 * byteCut2Bitmap crops a square synchronously on the calling thread and writes it to a temporary
 * JPEG file.
 */
package com.cydanix.baselibrary.util;

import android.graphics.Bitmap;
import android.util.Base64;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片处理
 */
public class ImageUtils {

    public interface ImageByteSaveListener {
        void success(String path);

        void fail();
    }

    public interface FileBase64Listener {
        void success(String imgStr);

        void fail();
    }

    /**
     * 图片文件转 base64（子线程读取，主线程回调）
     *
     * @param path 图片路径
     */
    public static void imgToBase64(String path, FileBase64Listener listener) {
        // Any read error, including a missing file, reaches the error consumer, which logs it and
        // calls fail on the main thread.
        Observable.fromCallable(() -> {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (InputStream in = new FileInputStream(path)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            bytes.write(buffer, 0, len);
                        }
                    }
                    return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::success, e -> {
                    LogUtil.e("ImageUtils", String.valueOf(e));
                    listener.fail();
                });
    }

    /**
     * 从图片中截取边长为 length 的正方形，保存为 jpg 临时文件
     *
     * @param length     边长
     * @param leftOffset 离左偏差
     * @param topOffset  离顶偏差
     */
    public static void byteCut2Bitmap(Bitmap bitmap, int length, int leftOffset, int topOffset, ImageByteSaveListener listener) {
        try {
            // Throws IllegalArgumentException when the square does not fit, for example offset 50
            // with length 100 on a 120-pixel-wide bitmap; the catch turns this into fail.
            Bitmap cut = Bitmap.createBitmap(bitmap, leftOffset, topOffset, length, length);
            // createTempFile puts the file in the default temporary directory, with a generated
            // name between the prefix and the suffix.
            File file = File.createTempFile("crop", ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            listener.success(file.getAbsolutePath());
        } catch (Exception e) {
            LogUtil.e("ImageUtils", String.valueOf(e));
            listener.fail();
        }
    }
}
