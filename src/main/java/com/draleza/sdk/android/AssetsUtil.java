package com.draleza.sdk.android;

import android.content.Context;

import com.draleza.sdk.core.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 有关assets目录操作工具类
 * 
 */
public class AssetsUtil {

    // 拷贝assets文件夹下文件到指定文件夹; false when a file could not be copied
    protected static boolean copyFilesFromAssets(Context context, String oldPath, String newPath) {
        Log.d("call start: " + oldPath);
        boolean copied = true;
        try {
            String fileNames[] = context.getAssets().list(oldPath);
            Log.d("fileNames[]: " + fileNames.length);
            // An empty listing is taken to mean a file. An empty assets folder looks the same, so
            // it goes this way, open fails, and the copy gives false.
            if (fileNames.length <= 0) { // 如果是文件
                Log.d("if is file: ");
                try (InputStream is = context.getAssets().open(oldPath);
                     FileOutputStream fos = new FileOutputStream(new File(newPath))) {
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) { // 循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount); // 将读取的输入流写入到输出流
                    }
                    fos.flush(); // 刷新缓冲区
                    is.close();
                    fos.close();
                }
            } else { // 如果是文件夹
                Log.d("if is directory: ");
                File file = new File(newPath);
                // Parent folders must exist before the recursive calls open output streams under
                // this path.
                file.mkdirs(); // 如果文件夹不存在，则递归创建
                for (String fileName : fileNames) {
                    Log.d("copy file: ");
                    copied &= copyFilesFromAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            }
        } catch (Exception e) {
            Log.ex("exception: " + e.toString());
            e.printStackTrace();
            copied = false;
        }
        Log.d("call end: " + oldPath);
        return copied;
    }
}
