package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Small working replacement for the APK expansion zip library (not served): finds the app's
 * expansion files under external storage and opens them as one ZipResourceFile.
 */
public class APKExpansionSupport {
    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
            throws IOException {
        String pkg = ctx.getPackageName();
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg);
        ZipResourceFile zip = new ZipResourceFile();
        if (patchVersion > 0) {
            zip.add(new File(dir, "patch." + patchVersion + "." + pkg + ".obb"));
        }
        if (mainVersion > 0) {
            zip.add(new File(dir, "main." + mainVersion + "." + pkg + ".obb"));
        }
        return zip;
    }
}
