/*
 * Saves a URL's body to a file with 5 s connect and read timeouts. Errors are logged and printed,
 * never thrown, so a caller cannot tell a failed download from a good one.
 */
package com.draleza.sdk.core.hotfix;

import com.draleza.sdk.core.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件
 */
public class DownloadFile {

    /**
     * HTTP GET of url into target, inside dir (created when missing).
     */
    public static void download(String url, File target, File dir) {
        try {
            dir.mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // Resources open in order, so if getInputStream throws (for example on an HTTP error
            // status), target is never opened or truncated. A failure mid-read can leave a partial
            // file.
            try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(target)) {
                byte[] buffer = new byte[4096];
                for (int n = is.read(buffer); n != -1; n = is.read(buffer)) {
                    fos.write(buffer, 0, n);
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.e("download " + url + ": " + e.getMessage());
            e.printStackTrace();
        }
    }
}
