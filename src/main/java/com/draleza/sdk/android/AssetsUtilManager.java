/*
 * Lazily created singleton that prepares the SDK's web pages in a cache directory on the device.
 * initWebPage is the entry point. When the end-flag file is absent, it deletes the temp, web-root
 * and flag directories and copies the "w" assets folder into the temp directory. It then passes
 * the cache path and the zip path from that copy to ZipUtil.unzipAction and deletes the temp
 * directory. It copies the "f" assets folder only if both the copy and the unzip reported success.
 * Every path is built on getDeviceCachePath, which is computed once and kept in cachePath.
 */
package com.draleza.sdk.android;

import android.os.Environment;

import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.core.file.FileManager;
import com.draleza.sdk.core.file.SearchPathDirectory;
import com.draleza.sdk.core.log.Log;

import java.io.File;

/**
 * 有关assets目录操作工具类
 * 
 */
public class AssetsUtilManager {

    /**
     * getInstance sets this on its first call, without locking; all callers then share this object
     * and its cached paths.
     */
    static AssetsUtilManager instance;

    //放置会被删除的目录
    private static String WEB_TEMP_DIR_PATH = "w";

    // 收纳网页文件的目录名
    private static String WEB_ROOT_DIR_PATH = "www";

    // 放置网页生成完成标志文件夹
    private static String END_FLAG_DIR_PATH = "f";

    // 网页生成完成标志文件名
    private static String END_FLAG_FILE_NAME = "ENDING";

    //原生网页文件包名称
    private static String WEB_ORIGINAL_ZIP_FILE_NAME = "www";

    /**
     * Filled on the first getDeviceCachePath call and reused after that; getDeviceWebRootPath
     * caches webPath the same way.
     */
    private String cachePath = null;
    private String webPath = null;

    public static AssetsUtilManager getInstance() {
        if (instance == null) {
            instance = new AssetsUtilManager();
        }
        return instance;
    }

    /**
     * 初始化Web页面
     * (检查本地数据，如果存在，什么都不做，如果不存在，先清理旧的，然后拷贝并解压新的网页文件。)
     */
    public void initWebPage() {
        Log.i("------------------------------ init web page start");
        // 检查本地文件包是否存在
        if (!isWebPageInit()) {
            Log.i("------------------------------ web page not exist");
            // 1、先清空所有旧的web数据
            this.destroyDeviceWebDirectory();
            // 2、拷贝原始文件到缓存下
            boolean copied = AssetsUtil.copyFilesFromAssets(DraleZaSDK.getInstance().context, WEB_TEMP_DIR_PATH, getDeviceWebTempDirPath());
            // 3、解压缩原始文件包
            boolean unzipped = ZipUtil.unzipAction(getDeviceCachePath(), getDeviceOriginalZipFilePath());
            // 4、删除拷贝的原始文件及解压缩以后的原始文件包
            FileUtil.deleteWholeDirectory(getDeviceWebTempDirPath());
            // 5、拷贝标志文件（标志文件拷贝mean页面生成完成）
            // Only after a whole copy and unzip, so that a failed one is done again on the next init.
            if (copied && unzipped) {
                // The result is not checked; if this copy fails, the flag stays missing and the
                // next initWebPage runs the whole sequence again.
                AssetsUtil.copyFilesFromAssets(DraleZaSDK.getInstance().context, END_FLAG_DIR_PATH, getDeviceEndFlagDirPath());
            }
        } else {
            Log.i("------------------------------ web page exist yet");
        }
        Log.i("------------------------------ init web page end");
    }

    /**
     * 获取设备中WEB根目录地址
     * 
     * @return WEB根目录地址
     */
    public String getDeviceWebRootPath() {
        if (this.webPath == null) {
            this.webPath = getDeviceCachePath() + File.separator + WEB_ROOT_DIR_PATH;
        }
        Log.i("webPath: " + webPath);
        return webPath;
    }

    /**
     * 清除设备中的web文件夹
     */
    private void destroyDeviceWebDirectory() {
        // Called before the copy so that the new pages go into empty temp, web-root and flag
        // directories.
        FileUtil.deleteWholeDirectory(this.getDeviceWebTempDirPath());
        FileUtil.deleteWholeDirectory(this.getDeviceWebRootPath());
        FileUtil.deleteWholeDirectory(this.getDeviceEndFlagDirPath());
    }

    /**
     * 判断页面生成是否完成（页面生成完成标志文件存在）
     * 
     * @return 页面生成是否完成
     */
    private boolean isWebPageInit() {
        // Only existence is checked, so an ENDING file that is present but empty still counts as
        // finished.
        return new File(this.getDeviceEndFlagFilePath()).exists();
    }

    /**
     * 获取设备中原始压缩文件绝对地址
     * 
     * @return 原始压缩文件绝对地址
     */
    private String getDeviceOriginalZipFilePath() {
        return this.getDeviceWebTempDirPath() + File.separator + WEB_ORIGINAL_ZIP_FILE_NAME;
    }

    /**
     * 获取设备中Web页面生成成功的标志文件绝对地址
     * 
     * @return 页面生成完成标志文件绝对地址
     */
    private String getDeviceEndFlagFilePath() {
        return this.getDeviceEndFlagDirPath() + File.separator + END_FLAG_FILE_NAME;
    }

    /**
     * 获取设备中Web页面生成成功的标志文件夹绝对地址
     * 
     * @return 页面生成完成标志文件夹绝对地址
     */
    private String getDeviceEndFlagDirPath() {
        return this.getDeviceCachePath() + File.separator + END_FLAG_DIR_PATH;
    }

    /**
     * 获取设备中存放Web数据的缓存文件夹地址
     * 
     * @return 缓存文件夹地址
     */
    private String getDeviceWebTempDirPath() {
        return this.getDeviceCachePath() + File.separator + WEB_TEMP_DIR_PATH;
    }

    /**
     * 获取缓存地址
     * 
     * @return 缓存地址
     */
    private String getDeviceCachePath() {
        // Both branches ask FileManager for the DocumentationDirectory path, so the storage state
        // does not change the value stored.
        if (this.cachePath == null) {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                this.cachePath = FileManager.getInstance().getUserCustomPath(SearchPathDirectory.DocumentationDirectory);
            } else {
                this.cachePath = FileManager.getInstance().getUserCustomPath(SearchPathDirectory.DocumentationDirectory);
            }
        }
        return cachePath;
    }

}
