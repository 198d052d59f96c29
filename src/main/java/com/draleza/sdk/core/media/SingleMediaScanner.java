package com.draleza.sdk.core.media;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the media scanner to index one file, so it shows in the gallery.
 */
public class SingleMediaScanner {
    public static void Scan(Context context, java.io.File file) {
        // A null mime type lets the scanner go by the extension. No callback says when it is done.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
