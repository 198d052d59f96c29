package com.draleza.sdk.android;

import java.io.File;

/**
 * 文件操作工具类
 */
public class FileUtil {

    /**
     * Deletes the file or folder at path with everything under it.
     */
    public static void deleteWholeDirectory(String path) {
        delete(new File(path));
    }

    /**
     * Children go first because a folder is only deleted when empty. listFiles gives null for
     * plain files. Failed deletes are ignored.
     */
    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
