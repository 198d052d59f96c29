/*
 * Captures a view's whole window into a bitmap, and writes bitmaps as PNG files to the shared
 * Pictures folder, logging whichever step fails. Save accepts any bitmap, including one returned
 * by Take.
 */
package com.draleza.sdk.core.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.draleza.sdk.core.log.Log;
import com.draleza.sdk.core.media.SingleMediaScanner;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenShot {
	public static Bitmap Take(View view) {
        View rootView = view.getRootView();

		rootView.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED lets the root take the size it wants, and the layout call
        // then places it at 0,0 at that size, so the drawing cache covers the full content.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());

        rootView.buildDrawingCache(true);
        Bitmap bmp = null;
        if (rootView.getDrawingCache() != null) {
            // Copies the cache so the bitmap outlives the cache; when no cache could be built,
            // null is returned and caching is left enabled.
            bmp = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
        }
        return bmp;
	}
	
	/**
	 * Writes Pictures/DraleZa/<filename>.png to public external storage, replacing any existing
	 * file, then asks the media scanner to index it.
	 */
	public static void Save(Context context, Bitmap bitmap, String filename) {
        File path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES + "/DraleZa");
        if (path.exists() || path.mkdirs()) {
            File file = new File(path, filename + ".png");
            // An existing file must be deleted first; if that delete fails, nothing is written.
            if (!file.exists() || file.delete()) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The quality value of 100 has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();

                    // Scanning happens only when the write threw nothing.
                    SingleMediaScanner.Scan(context, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("ScreenShot::Save", "Write error: " + e.getMessage());
                }
            } else {
                Log.e("ScreenShot::Save", "Delete error");
            }
        } else {
            Log.e("ScreenShot::Save", "MakeDir error");
        }
	}
}
