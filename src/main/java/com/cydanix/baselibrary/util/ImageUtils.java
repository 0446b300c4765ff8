package com.cydanix.baselibrary.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片处理
 */
public class ImageUtils {

    public interface ImageByteSaveListener {
        void success(String path);

        void fail();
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
            Bitmap cut = Bitmap.createBitmap(bitmap, leftOffset, topOffset, length, length);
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
