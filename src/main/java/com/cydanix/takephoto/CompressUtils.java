/*
 * Compresses one image file with the Luban library into an app-specific compress folder, then
 * reports the output file or a failure through a CompressListener. compressFile first resets the
 * shared static base path. Next, getCompressPath derives the target directory and creates it.
 * Luban then compresses asynchronously and calls back.
 */
package com.cydanix.takephoto;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 *
 * 压缩照片工具类
 *
 */
public class CompressUtils {

    /**
     * Static and mutable. It starts on shared external storage, but every compressFile call
     * overwrites it through initPath, so getCompressPath called alone may return either location.
     */
    public static String path =
        Environment.getExternalStorageDirectory().toString() + "/PestIdentify";
    public static String Compress = "/compress";

    public interface CompressListener {
        void onSuccess(File file);

        void onFail();
    }

    public static void compressFile(Context context, File file, CompressListener listener) {
        // Sets the default skip threshold to 900 KB.
        compressFile(context, file, 900, listener);
    }

    /**
     * 单个文件压缩
     *
     * @param context
     * @param file
     */
    public static void compressFile(Context context, File file, int iSkipKB,
        final CompressListener listener) {
        initPath(context);

        String compressPath = getCompressPath();

        Luban.with(context).load(file).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                // Output names use the current time in milliseconds plus .jpg, so the input file
                // name is not kept.
                String fileName = System.currentTimeMillis() + ".jpg";
                return fileName;
            }
        }).ignoreBy(iSkipKB).setFocusAlpha(false).setTargetDir(compressPath)
            .setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                listener.onSuccess(file);
            }

            @Override
            public void onError(Throwable e) {
                listener.onFail();
            }
        }).launch();

    }

    private static void initPath(Context context) {
        path = context.getExternalFilesDir(null) + "/PestIdentify";
    }

    public static String getCompressPath() {
        String compressPath = path + Compress;
        // mkdirs runs on every lookup so the folder exists before Luban writes to it. It does
        // nothing when the folder is already there.
        new File(compressPath).mkdirs();
        return compressPath;
    }

}
