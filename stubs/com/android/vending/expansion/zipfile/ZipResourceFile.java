package com.android.vending.expansion.zipfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Small working replacement for the APK expansion zip library (not served): the entries of one or
 * more expansion zip files, the first added winning (the patch file before the main file).
 */
public class ZipResourceFile {
    private final List<ZipFile> zips = new ArrayList<ZipFile>();

    /** Adds a zip file when it exists. */
    void add(File file) throws IOException {
        if (file.isFile()) {
            zips.add(new ZipFile(file));
        }
    }

    /** The whole entry in memory, so available() reports its full length. */
    public InputStream getInputStream(String entryPath) throws IOException {
        for (ZipFile zip : zips) {
            ZipEntry entry = zip.getEntry(entryPath);
            if (entry == null) {
                continue;
            }
            InputStream in = zip.getInputStream(entry);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new ByteArrayInputStream(out.toByteArray());
            } finally {
                in.close();
            }
        }
        // A missing entry throws here; the library's ZipResourceFile returns null instead.
        throw new FileNotFoundException("No entry " + entryPath + " in the expansion files");
    }
}
