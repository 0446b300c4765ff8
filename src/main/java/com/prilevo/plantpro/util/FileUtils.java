package com.prilevo.plantpro.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * 删除文件夹下的所有文件: deletes everything inside the folder, sub-folders included, and keeps
     * the folder itself. A path that is not a folder is left alone and gives false.
     */
    public static boolean delAllFile(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        // listFiles gives null for a path that is not a folder or cannot be read, hence false.
        if (files == null) {
            return false;
        }
        boolean deleted = true;
        for (File file : files) {
            if (file.isDirectory()) {
                // Sub-folders are emptied first, because delete fails on a folder that is not
                // empty.
                deleted &= delAllFile(file.getPath());
            }
            // &= keeps going after a failure. The result is false if any single delete failed.
            deleted &= file.delete();
        }
        return deleted;
    }
}
