/*
 * The in-memory buffer and the file on disk change only through explicit calls. addText and
 * setData change the buffer, read replaces the buffer from disk, overwrite replaces the file with
 * the buffer, and remove deletes the file and empties the buffer. Writing does not clear the
 * buffer, so a second overwrite writes the same bytes again. The path is rebuilt from FileManager
 * on every call.
 */
package com.draleza.sdk.core.file;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

/**
 * A file in one of the SDK's folders with an in-memory buffer: text is added to the buffer and
 * written by overwrite, or by FileManager.write.
 */
public class File {
    private final SearchPathDirectory dir;
    private final String folder;
    private final String fileName;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public File(SearchPathDirectory dir, String folder, String fileName) {
        this.dir = dir;
        this.folder = folder;
        this.fileName = fileName;
    }

    public String getAbsolutePath() {
        return FileManager.getInstance().getUserCustomPath(dir) + "/" + folder + "/" + fileName;
    }

    public boolean isExists() {
        return new java.io.File(getAbsolutePath()).exists();
    }

    public void addText(String text) {
        try {
            // A null text throws inside the try and is only printed, leaving the buffer unchanged.
            buffer.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(byte[] data) {
        buffer.reset();
        buffer.write(data, 0, data.length);
    }

    public byte[] getData() {
        return buffer.toByteArray();
    }

    /**
     * Replaces the buffer with the file's content.
     */
    public void read() {
        // Reset first, so a missing file leaves the buffer empty: the FileNotFoundException is
        // printed and nothing else happens.
        buffer.reset();
        try {
            FileInputStream in = new FileInputStream(getAbsolutePath());
            byte[] chunk = new byte[4096];
            for (int n = in.read(chunk); n != -1; n = in.read(chunk)) {
                buffer.write(chunk, 0, n);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void overwrite() {
        // Append false truncates the file, so the disk ends up holding exactly the buffer.
        FileManager.getInstance().write(this, false);
    }

    public void clear() {
        buffer.reset();
    }

    public void remove() {
        new java.io.File(getAbsolutePath()).delete();
        clear();
    }
}
