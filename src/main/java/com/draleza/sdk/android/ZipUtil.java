package com.draleza.sdk.android;

import com.draleza.sdk.core.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip工具类
 */
public class ZipUtil {

    /**
     * Unpacks every entry of the zip file under outDir, over what is there.
     */
    public static void unzipAction(String outDir, String zipPath) {
        try {
            ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
            byte[] buffer = new byte[4096];
            for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
                File target = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(target);
                for (int n = zis.read(buffer); n != -1; n = zis.read(buffer)) {
                    fos.write(buffer, 0, n);
                }
                fos.close();
            }
            zis.close();
        } catch (Exception e) {
            Log.ex("unzip " + zipPath + ": " + e.toString());
            e.printStackTrace();
        }
    }
}
