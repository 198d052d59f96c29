/*
 * Stores small values as one file per key in a persistent folder under the documentation search
 * directory, reading and writing whole byte arrays through the SDK's File class. Strings are
 * written as UTF-8 and ints as four big-endian bytes. The getters check that the key's file exists
 * first and return a default value when it does not.
 */
package com.draleza.sdk.core.persistent;

import com.draleza.sdk.core.file.File;
import com.draleza.sdk.core.file.SearchPathDirectory;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class PersistentManager {
    static final String SZ_PERSISTENT_FOLDER = "persistent";
    public static final String SZ_WEBACTIVITY_ACTIVE = "webactivity_isactive";
    static PersistentManager instance;
    public static PersistentManager getInstance() {
        if (instance == null) {
            instance = new PersistentManager();
        }
        return instance;
    }

    byte[] get(String key) {
        File file = new File(SearchPathDirectory.DocumentationDirectory, SZ_PERSISTENT_FOLDER, key);
        file.read();
        return file.getData();
    }

    void save(String key, byte[] data) {
        File file = new File(SearchPathDirectory.DocumentationDirectory, SZ_PERSISTENT_FOLDER, key);
        file.setData(data);
        file.overwrite();
    }


    public boolean isExists(String key) {
        File file = new File(SearchPathDirectory.DocumentationDirectory, SZ_PERSISTENT_FOLDER, key);

        return file.isExists();
    }

    public void setString(String key, String str) {
        try {
            save(key, str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String getString(String key) {
        if (!isExists(key)) {
            // A missing key gives an empty string, the same result as a stored empty string.
            return "";
        }
        try {
            return new String(get(key), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }

    public void setInt(String key, int val) {
        ByteBuffer b = ByteBuffer.allocate(4);
        b.putInt(val);
        save(key, b.array());
    }

    public int getInt(String key) {
        if (!isExists(key)) {
            // A missing key gives -1, so a stored -1 cannot be told apart from no value.
            return -1;
        }
        // Reads the first four bytes as a big-endian int, so setInt(k, 258) writes 00 00 01 02 and
        // this returns 258.
        return ByteBuffer.wrap(get(key)).getInt();
    }
}
