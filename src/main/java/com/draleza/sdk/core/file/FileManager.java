package com.draleza.sdk.core.file;

import android.content.Context;

import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.utils.Util;

import java.io.FileOutputStream;

/**
 * Folders of the SDK under the app's private storage, and writing of File buffers.
 */
public class FileManager {
    static FileManager instance;

    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    /**
     * The folder's absolute path, created when missing.
     */
    public String getUserCustomPath(SearchPathDirectory dir) {
        Context context = DraleZaSDK.getInstance().context;
        // Tmp lives under the cache folder, which the system may clear; documents live under the
        // files folder. Needs the SDK's context set.
        java.io.File root = dir == SearchPathDirectory.TmpDirectory ? context.getCacheDir() : context.getFilesDir();
        java.io.File folder = new java.io.File(root, dir == SearchPathDirectory.TmpDirectory ? "draleza/tmp" : "draleza/doc");
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * Writes the file's buffer to disk, after what is there when append is true.
     */
    public void write(File file, boolean append) {
        try {
            java.io.File f = new java.io.File(file.getAbsolutePath());
            f.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(f, append);
            out.write(file.getData());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the dated logs (yyyyMMdd.log) of folder from daysKept days ago back over daysBack
     * more days.
     */
    public void removeFilesAgo(String folder, int daysKept, int daysBack) {
        // Example: daysKept 7 and daysBack 30 remove the logs of 7 to 36 days ago, keeping today's
        // through 6 days ago.
        for (int day = daysKept; day < daysKept + daysBack; day++) {
            new File(SearchPathDirectory.DocumentationDirectory, folder, Util.getSomeDaysAgoDate(day) + ".log").remove();
        }
    }
}
