/*
 * Turns a Uri into a readable file path. File Uris return their path directly; otherwise the
 * content resolver is queried, and a readable path in the data column is returned unchanged.
 * Failing that, the content is copied into the cache directory under its display name, or under
 * the current time when there is no name, and the copy's path is returned; null means the Uri was
 * null or the copy failed.
 */
package com.cydanix.baselibrary.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * Uri 转文件路径：file 直接取路径；content 先查 _data，查不到时复制到缓存目录
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0 && cursor.getString(dataIndex) != null
                        && new File(cursor.getString(dataIndex)).canRead()) {
                    return cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            LogUtil.e("FileUtil", String.valueOf(e));
        }
        if (name == null) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // getName strips any directory part from the display name, and a cached file with the same
        // name is overwritten.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("FileUtil", String.valueOf(e));
            return null;
        }
    }
}
