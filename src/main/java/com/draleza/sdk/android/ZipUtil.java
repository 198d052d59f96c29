package com.draleza.sdk.android;

import com.draleza.sdk.core.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip工具类
 */
public class ZipUtil {

    /**
     * Unpacks every entry of the zip file under outDir, over what is there. An entry whose path
     * leads out of outDir stops the unzip.
     * @return false when the zip could not be read or an entry could not be written
     */
    public static boolean unzipAction(String outDir, String zipPath) {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            // The trailing separator keeps a sibling folder whose name starts with outDir's from
            // passing the prefix check. Canonical paths resolve "..".
            String root = new File(outDir).getCanonicalPath() + File.separator;
            byte[] buffer = new byte[4096];
            for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
                File target = new File(outDir, entry.getName());
                // The target gets a separator too, so an entry naming outDir itself still passes.
                if (!(target.getCanonicalPath() + File.separator).startsWith(root)) {
                    throw new IOException("entry outside " + outDir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parents are made for entries that come without their own folder entries.
                target.getParentFile().mkdirs();
                try (FileOutputStream fos = new FileOutputStream(target)) {
                    for (int n = zis.read(buffer); n != -1; n = zis.read(buffer)) {
                        fos.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.ex("unzip " + zipPath + ": " + e.toString());
            e.printStackTrace();
            return false;
        }
    }
}
