/*
 * Shared helpers: an MD5 hex digest, paths under the app's private draleza folder, UserInfo
 * parsing, yyyyMMdd dates, and pieces that build log text. processJsonFormat cleans one record and
 * adds a GUID from getGUID, processSendLog wraps such JSON in an envelope, and toJsonArrayString
 * joins texts into an array. getGUID advances a static serial shared by all calls. The rest set
 * the UI-show flag and show an alert.
 */
package com.draleza.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.activity.WebActivity;
import com.draleza.sdk.common.LoginType;
import com.draleza.sdk.common.UserInfo;
import com.draleza.sdk.config.ConfigManager;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    public static final String COMMA = ",";
    public static final String SZ_COMMA = "^^";
    public static final String DOUBLE_QUOTES = "\"";
    public static final String SZ_DOUBLE_QUOTES = "\\\\\"";
    /**
     * Shared across getGUID calls; supplies each GUID's last two digits.
     */
    static int guidSerialNumber = 0;

    /**
     * Hashes the UTF-8 bytes of s into 32 lowercase hex characters; any exception, a null s
     * included, prints a stack trace and yields null.
     */
    public static String MD5(String s) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = s.getBytes("UTF-8");
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The & 0xf drops the sign bits a negative byte brings in: 0xAB (-85) yields
                // nibbles 10 and 11, so A and B, lowercased at the end.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取log文件<br/>
     * <文件目录>/draleza/log/filename
     * <p/>
     * 如果目录不存在，则会自动创建
     */
    public static File getLogFile(String filename) {
        // Only folders are made, never the file itself; a filename with slashes nests deeper and
        // those folders are made too.
        Context context = DraleZaSDK.getInstance().context;

        File filesDir = context.getFilesDir();
        File logDir = new File(filesDir, "draleza/log");
        File file = new File(logDir, filename);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * 获取文件
     */
    public static File getFile(String filename) {
        Context context = DraleZaSDK.getInstance().context;
        File filesDir = context.getFilesDir();
        File logDir = new File(filesDir, "draleza");
        File file = new File(logDir, filename);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * If any of session_id, szid, createtime or nickname is missing, the JSONException is printed
     * and null returned, so callers must check.
     */
    public static UserInfo parseUserInfo(JSONObject data, LoginType from) {
        UserInfo userInfo = null;
        try {
            userInfo = new UserInfo(from, data.getString("session_id"), data.getString("szid"), data.getString("createtime"), data.getString("nickname"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    public static String getCurrentDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date date = new Date();
        return df.format(date);

    }

    public static String getSomeDaysAgoDate(int dayAgo) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Seven days subtracts 604,800,000 ms; the product is computed in long so large counts do
        // not overflow, and a negative count gives a later date.
        long DAY_IN_MS = 1000 * 60 * 60 * 24;
        Date date = new Date(new Date().getTime() - (dayAgo * DAY_IN_MS));
        return df.format(date);
    }

    /**
     * 去除换行与制表符，补充uuid，并把非数字值中的逗号替换为^^
     */
    public static String processJsonFormat(String jsonStr) {

        String value = jsonStr.replaceAll("\\n", "").replaceAll("\\r", "").replaceAll("\\t", "");

        JSONObject json = null;
        try {
            json = new JSONObject(value);
            if (json.isNull("uuid")) {
                json.put("uuid", Util.getGUID());
            }
        } catch (JSONException e) {
            // Text that is not a JSON object comes back as one quoted JSON string, so it can still
            // stand as a value.
            return JSONObject.quote(value);
        }

        for (Iterator<String> iter = json.keys(); iter != null && iter.hasNext(); ) {
            String key = iter.next();
            try {
                // getInt only serves as a test: values it reads as numbers stay, and other values
                // have commas turned into ^^, so {"n":3,"s":"a,b"} changes only s, to a^^b.
                json.getInt(key);
            } catch (JSONException e) {
                try {
                    String v = json.getString(key).replaceAll(COMMA, SZ_COMMA);
                    json.put(key, v);
                } catch (JSONException e2) {

                }
            }
        }

        return json.toString();
    }

    /**
     * 处理记录log接口的rcv
     */
    public static String processSendLog(String content) {
        // Builds {"time":<seconds>,"channel":"business","level":5,"message":<content>} by
        // concatenation; content goes in unquoted, so it must already be JSON text, such as
        // processJsonFormat output.
        String message = "";

        message += "{";
        message += "\"time\":";
        message += String.format("%d,", (int) (Calendar.getInstance().getTimeInMillis() / 1000));

        message += "\"channel\":";
        message += "\"business\",";

        message += "\"level\":";
        message += "5,";

        message += "\"message\":";
        message += content;

        message += "}";

        return message;
    }

    // 生成GUID
    public static String getGUID() {
        Calendar c = Calendar.getInstance();
        String time = String.valueOf(c.getTimeInMillis() / 1000);

        // The remainder lies below 8999999999, so adding 1000000000 gives at most 9999999998, ten
        // digits for a non-negative remainder.
        String nonce = String.valueOf(Math.abs(new Random().nextLong()) % 8999999999L + 1000000000L);

        guidSerialNumber = guidSerialNumber + 1;
        // Calls 1 to 99 end in 01..99, the hundredth in 00, then the cycle repeats.
        if (guidSerialNumber >= 100) {
            guidSerialNumber = 0;
        }

        String serialNumber = String.format("%02d", guidSerialNumber);

        String prefix = "C";
        String guid = prefix + "_" + time + nonce + serialNumber;

        return guid;
    }

    /**
     * 根据数组生产字符串格式:<br/>
     * 　　[content1,content2]<br/>
     * <br/>
     * 当数组元素有多余1条, 则在末尾添加",", 如果没有则不用添加, 且"["不需要添加"," <br/>
     */

    public static String toJsonArrayString(List<String> contentList) {
        // Elements go in unquoted between commas, so each must already be JSON text: 1 and {"x":2}
        // give [1,{"x":2}], and an empty list gives [].
        StringBuilder builder = new StringBuilder();
        builder.append("[");

        int size = contentList.size();
        for (int index = 0; index < size; ++index) {
            builder.append(contentList.get(index));
            if (index != size - 1) {
                builder.append(",");
            }
        }

        builder.append("]");

        return builder.toString();
    }

    public static void showUIByConfig(boolean state) {
        if (state) {
            ConfigManager.getInstance().initUserShowUIState("true");
        } else {
            ConfigManager.getInstance().initUserShowUIState("false");
        }
    }

    public static void alert(String title, String message) {
        // Shows over the WebActivity instance while one exists, else over DraleZaSDK's activity;
        // the one button just cancels the dialog.
        Activity context = WebActivity.getInstance() != null ?
                WebActivity.getInstance() :
                DraleZaSDK.getInstance().context;

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

}
