/*
 * Fetches and applies HTML hot updates. getUpdateInfo first records the bundled web version as
 * current, then reads version.json from the update server and stores the package name and update
 * version in the "DraleZaSettings" preferences before calling doHotfix. doHotfix compares the
 * current and update versions; when they differ, it downloads the package into the tmp folder,
 * unzips it into the documentation directory, and then deletes the package. The methods pass state
 * to each other only through those preference keys, so doHotfix has nothing to compare until
 * getUpdateInfo has stored an update version.
 */
package com.draleza.sdk.core.hotfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;

import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.android.ZipUtil;
import com.draleza.sdk.core.file.FileManager;
import com.draleza.sdk.core.file.SearchPathDirectory;
import com.draleza.sdk.core.log.Log;
import com.draleza.sdk.version.Version;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * HTML 热更新
 */
public class Hotfix {

    /**
     * Both request URLs are this base plus the bundled SDK web version and a separator, e.g. base
     * + version + "/version.json" for the version info and base + version + "/" + package name for
     * the package.
     */
    private static final String DOWNLOADURL = "http://sdk-updates.example/hotfix/";

    //版本信息
    public static final String CURRENTWEBVERSION = "currentWebVersion";
    /**
     * Holds the "current_version" field of the fetched version.json.
     */
    public static final String UPDATEWEBVERSION = "updateWebVersion";

    /**
     * Holds the "package" field of version.json, which is used both in the download URL and as the
     * local file name.
     */
    public static final String UPDATEPACKAGENAME = "updatePackageName";
    public static final String FIRSTUNZIPED = "firstUnziped";

    private static Hotfix instance = null;

    /**
     * Created on first call and reused after that.
     */
    public static Hotfix getInstance() {
        if (instance == null) {
            instance = new Hotfix();
        }
        return instance;
    }

    Context getContext() {
        return DraleZaSDK.getInstance().context;
    }

    /**
     * 将当前版本号 "1.1" 写入 SharedPreferences
     */
    public void saveUnzipPreferences() {

        SharedPreferences settings = this.getContext().getSharedPreferences("DraleZaSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = settings.edit();

        //版本信息保存
        String versionValue = Version.SZ_SDK_WEB_VERSION;
        // getUpdateInfo runs this on every call, so the stored current version is reset to the
        // bundled one before each comparison in doHotfix.
        preferencesEditor.putString(CURRENTWEBVERSION,versionValue);
        //apply 异步写入
        preferencesEditor.apply();
    }

    /**
     * 将已下载的更新版本号保存为当前版本号
     */
    public void saveUnzipUpdatePackagePreferences() {
        SharedPreferences settings = this.getContext().getSharedPreferences("DraleZaSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = settings.edit();

        //版本信息保存
        String versionValue = settings.getString(UPDATEWEBVERSION, "");
        // If no update version has been stored yet, an empty string becomes the current version.
        preferencesEditor.putString(CURRENTWEBVERSION,versionValue);
        //apply 异步写入
        preferencesEditor.apply();
    }

    /**
     * 获取最新版本的信息，更新到 Preferences 中
     */
    public void getUpdateInfo(){
        // 保存当前版本号
        saveUnzipPreferences();

        // For example, with a bundled version of "1.1" this is the base URL plus
        // "1.1/version.json".
        String urlStr = DOWNLOADURL + Version.SZ_SDK_WEB_VERSION + File.separator + "version.json";

        // The thread's policy is relaxed for the update only, and given back at the end.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
        // The policy is relaxed only above Gingerbread, which lets the network calls below, and
        // the download in doHotfix, run on the calling thread; the finally block restores
        // oldPolicy whether or not the update succeeds.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Each wait is limited to one second; exceeding either timeout throws, and the catch
            // below logs it, leaving the preferences unchanged.
            conn.setConnectTimeout(1000);
            conn.setReadTimeout(1000);
            InputStream is = conn.getInputStream();
            InputStreamReader reader = new InputStreamReader(is);
            StringBuilder sb = new StringBuilder();
            try {
                // Reads one char at a time with the platform default charset until end of stream
                // (-1).
                int c = reader.read();
                while (c != -1) {
                    sb.append((char)c);
                    c = reader.read();
                }
            } finally {
                // Runs even if reading throws, so the stream and connection are released before
                // the exception reaches the outer catch.
                reader.close();
                conn.disconnect();
            }

            JSONObject jsonObj = new JSONObject(sb.toString());
            // 写进Preferences中
            SharedPreferences settings = DraleZaSDK.getInstance().context.getSharedPreferences("DraleZaSettings", Context.MODE_PRIVATE);
            SharedPreferences.Editor preferencesEditor = settings.edit();
            // getString throws if the key is missing, in which case nothing is written and
            // doHotfix is not reached.
            String updatePackageName =  jsonObj.getString("package");
            String updateWebVersion =  jsonObj.getString("current_version");
            preferencesEditor.putString(UPDATEPACKAGENAME,updatePackageName);
            preferencesEditor.putString(UPDATEWEBVERSION,updateWebVersion);
            // apply updates the in-memory preferences at once, so doHotfix reads these values
            // right away even though the disk write is asynchronous.
            preferencesEditor.apply();

            // Called inside the try, so download or unzip failures are also caught and logged
            // here.
            doHotfix();

        } catch (Exception e) {
            Log.e(e.getMessage());
            e.printStackTrace();
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * 获取下载更新包的文件路径
     * @return download package path
     */
    public String getDownloadPackagePath(){
        String tmpPath = FileManager.getInstance().getUserCustomPath(SearchPathDirectory.TmpDirectory);
        File tmpDir = new File(tmpPath);
        Log.i("download package path : " + tmpDir);
        // The result of mkdirs is not checked; the absolute path replaces tmpPath only on this
        // branch, otherwise the configured path is returned as given.
        if(!tmpDir.exists()) {
            try{
                tmpDir.mkdirs();
                tmpPath = tmpDir.getAbsolutePath();
                Log.i("create external tmp folder success");
            }catch(Exception e){
                Log.e("create external tmp folder failure");
            }
        }
        return tmpPath;
    }

    public void doHotfix(){
        Log.i("access doHotfix");
        //比较当前版本与更新版本，如果不一致则下载并解压更新包
        SharedPreferences settings = getContext().getSharedPreferences("DraleZaSettings", Context.MODE_PRIVATE);
        String currentWebVersion = settings.getString(CURRENTWEBVERSION, "");
        String updateWebVersion = settings.getString(UPDATEWEBVERSION, "");
        // Any difference triggers an update, not only a newer version: "1.1" versus "1.0"
        // downloads the package too, while two empty values skip it.
        if(!currentWebVersion.equals(updateWebVersion)){
            //获取需要下载的文件路径
            String downloadPath = DOWNLOADURL + Version.SZ_SDK_WEB_VERSION + File.separator + settings.getString(UPDATEPACKAGENAME, "");
            Log.i(downloadPath);

            //下载更新包
            // under its own name in the tmp folder, whatever path the server gives
            File tmpDir = new File(getDownloadPackagePath());
            // getName strips any directories from the package name, e.g. "a/b/update.zip" becomes
            // tmpDir/update.zip.
            File packageFile = new File(tmpDir, new File(settings.getString(UPDATEPACKAGENAME, "")).getName());

            //获取解压目录
            File unzipDir = new File(FileManager.getInstance().getUserCustomPath(SearchPathDirectory.DocumentationDirectory));

            // The finally clause deletes the package even if download or unzip throws; the
            // exception still propagates to the caller.
            try{
                //下载更新包
                DownloadFile.download(downloadPath,packageFile,tmpDir);
                //解压更新包
                unzipUpdatePackage(packageFile,unzipDir);
            }finally {
                //删除更新包
                packageFile.delete();
            }
        }
    }

    /**
     * 解压更新包
     * @param zipFile zip file
     * @param dir dir
     */
    public void unzipUpdatePackage(File zipFile, File dir){

        // The target directory goes first, with a trailing separator appended, followed by the zip
        // path.
        ZipUtil.unzipAction(dir.getPath() + File.separator, zipFile.getPath());
    }
}
