/*
 * Gathers the values SDK log records use: the player's id and sign-up time, taken from the
 * logged-in UserInfo or else saved settings, a clock shifted by the server offset, a
 * pipe-delimited device line, and an IP JSON fetched over HTTP. It also packs item dictionaries
 * into key:value| chunks of a few hundred characters, checks parameter lengths and ranges, and
 * sends the install log once. All methods are static; those reading DraleZaSDK's context or
 * userInfo need the SDK set up first.
 */
package com.draleza.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.DraleZaSDKLog;
import com.draleza.sdk.DraleZaSDKSettings;
import com.draleza.sdk.common.UserInfo;
import com.draleza.sdk.config.Config;
import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.core.log.Log;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUtil {
    static JSONObject szLogUtilIPJson = null;

    /**
     * Prefers the logged-in UserInfo's id, then the uid saved in DraleZaSDKSettings; with neither
     * it logs an error and returns the empty string.
     */
    public static String getUID() {
        UserInfo userInfo = DraleZaSDK.getInstance().userInfo;
        String uid = "";
        if (userInfo != null) {
            uid = userInfo.getSzId();
        } else if (DraleZaSDKSettings.getUid() != null) {
            uid = DraleZaSDKSettings.getUid();
        } else {
            Log.e("uid is empty");
        }
        return uid;
    }


    /**
     * Formats the account creation time as yyyy-MM-dd HH:mm:ss in the device time zone, reading
     * seconds from UserInfo or else the saved sign-up time; multiplying by 1000 gives
     * milliseconds. A non-numeric create time throws NumberFormatException, and with no source the
     * result is the empty string.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getRTime() {
        UserInfo userInfo = DraleZaSDK.getInstance().userInfo;
        String rTime = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (userInfo != null) {
            rTime = sdf.format(Long.valueOf(userInfo.getCreateTime()) * 1000L);
        } else if (DraleZaSDKSettings.getSignUpTime() != 0) {
            rTime = sdf.format(DraleZaSDKSettings.getSignUpTime() * 1000L);
        } else {
            Log.e("signup time is empty");
        }
        return rTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Whole device seconds plus the server offset in seconds, converted back to milliseconds:
        // an offset of -30 prints thirty seconds behind the device clock, with the sub-second part
        // dropped.
        Date date = new Date((new Date().getTime() / 1000 + DraleZaSDKSettings.getTimestampOffset()) * 1000);

        return format.format(date);
    }

    /**
     * This and the next three getters return the fixed text unknown without reading anything.
     */
    public static String getLocalSaveIP() {
        return "unknown";
    }

    public static String getLocalSaveCity() {
        return "unknown";
    }

    public static String getLocalSaveCountry() {
        return "unknown";
    }

    public static String getLocalSaveCountryCode() {
        return "unknown";
    }

    /**
     * Blocking HTTP fetch of the IP JSON with 1 second connect and read timeouts; any failure
     * yields an empty JSONObject.
     */
    public static JSONObject getIPJson() {
        JSONObject jsonRet;
        // A held object is returned with no request made.
        if (szLogUtilIPJson != null) {
            jsonRet = szLogUtilIPJson;
        } else {
            // Relaxes StrictMode for this thread during the request, so a network call on the main
            // thread does not throw; the old policy is given back at the end.
            StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            try {
                Config config = ConfigManager.getInstance().getConfig();

                URL url = new URL(config.getIPURL());

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // The timeouts apply to each connect and each read call, not to the whole
                // transfer, so a slow but steady body can take longer than a second.
                urlConnection.setConnectTimeout(1000);
                urlConnection.setReadTimeout(1000);
                InputStream in = urlConnection.getInputStream();
                InputStreamReader reader = new InputStreamReader(in);

                char current;
                StringBuilder stringBuilder = new StringBuilder();
                // Reads one char at a time until end of stream, then closes the reader and the
                // connection.
                try {
                    int data = reader.read();
                    while (data != -1) {
                        current = (char) data;
                        data = reader.read();
                        stringBuilder.append(current);
                    }
                } finally {
                    reader.close();
                    urlConnection.disconnect();
                }
                // The body must be a JSON object; an array or plain text throws and yields the
                // empty object.
                jsonRet = new JSONObject(stringBuilder.toString());
            } catch (Exception e) {
                Log.e(e.getMessage());
                e.printStackTrace();
                jsonRet = new JSONObject();
            } finally {
                StrictMode.setThreadPolicy(oldPolicy);
            }
        }
        return jsonRet;
    }

    /**
     * Fields go in a fixed order as key:value| pairs, e.g.
     * device:<model>|debug:false|os:3|…|deviceId:<id>|. Needs DraleZaSDK's activity set, since
     * window metrics, network state and ANDROID_ID are read through it.
     */
    public static String getDeviceInfo() {
        String netWorkMsg = "";
        String device = Build.MODEL;
        String debug = isReleaseEnvironment();
        String os = "3";

        DisplayMetrics dm = new DisplayMetrics();
        DraleZaSDK.getInstance().context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Density keeps its fraction, so 0.75 or 2.75 scale width and height as they are.
        float dens = dm.density;
        // The compound assignment casts back to int: width 721 at density 1.5 gives 1081.
        width *= dens;
        height *= dens;

        String netWork = getNetWorkType(DraleZaSDK.getInstance().context);
        // memory is the bucketed data-partition size in GB, not RAM.
        int memory = getTotalDiskSize();
        String deviceId = getDeviceId(DraleZaSDK.getInstance().context);

        netWorkMsg = "device:" + device + "|" +
                "debug:" + debug + "|" +
                "os:" + os + "|" +
                "width:" + width + "|" +
                "height:" + height + "|" +
                "memory:" + memory + "|" +
                "network:" + netWork + "|" +
                "deviceId:" + deviceId + "|";

        return netWorkMsg;
    }

    /**
     * Gives the text true or false for the debug field, from the state of a newly built Config
     * rather than the one ConfigManager holds.
     */
    public static String isReleaseEnvironment() {
        Config config = new Config();
        String appType = "true";
        if (config.getState() == "OFFICAL") {
            appType = "true";
        } else {
            appType = "false";
        }
        return appType;
    }

    public static int getTotalDiskSize() {
        File root = Environment.getDataDirectory();
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        // Total, not free, space: long multiplication avoids int overflow, then integer division
        // gives whole GiB rounded down.
        long totalSize = blockCount * blockSize;
        long disk = totalSize / 1024 / 1024 / 1024;
        // Buckets: 8..16 reports 16, 20..32 reports 32, 50..64 reports 64, and every other value,
        // such as 7, 18, 40 or 200, reports 128; a 29 GB partition reports 32.
        if (disk >= 8 && disk <= 16) {
            disk = 16;
        } else if (disk >= 20 && disk <= 32) {
            disk = 32;
        } else if (disk >= 50 && disk <= 64) {
            disk = 64;
        } else {
            disk = 128;
        }

        return (int) disk;
    }

    /**
     * Returns wifi, 3G, 4G or other for the active network, or a fixed Chinese text when none is
     * active.
     */
    public static String getNetWorkType(Context ctx) {
        String netWorkType = "";
        int type = 0;
        ConnectivityManager connMgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();

        if (activeNetInfo == null) {
            netWorkType = "没有网络";
        } else {
            int netType = activeNetInfo.getType();

            // Codes: 1 wifi, 4 non-roaming LTE, 3 non-roaming UMTS, HSDPA or EVDO_0, 2 any other
            // mobile case, and 0 stays for links that are neither wifi nor mobile; 0 and 2 both
            // print other.
            if (netType == ConnectivityManager.TYPE_WIFI) {
                type = 1;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                int subType = activeNetInfo.getSubtype();
                TelephonyManager telMr = (TelephonyManager) ctx
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // A roaming LTE link fails every roaming-tested branch and lands in the final
                // else, reporting other.
                if (subType == TelephonyManager.NETWORK_TYPE_LTE
                        && !telMr.isNetworkRoaming()) {
                    type = 4;
                } else if ((subType == TelephonyManager.NETWORK_TYPE_UMTS
                        || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_0)
                        && !telMr.isNetworkRoaming()) {
                    type = 3;
                } else if (subType == TelephonyManager.NETWORK_TYPE_GPRS
                        || subType == TelephonyManager.NETWORK_TYPE_EDGE
                        || subType == TelephonyManager.NETWORK_TYPE_CDMA
                        && !telMr.isNetworkRoaming()) {
                    type = 2;
                } else {
                    type = 2;
                }
            }
            if (type == 0 || type == 2) {
                netWorkType = "other";
            } else if (type == 1) {
                netWorkType = "wifi";
            } else if (type == 3) {
                netWorkType = "3G";
            } else {
                netWorkType = "4G";
            }
        }

        return netWorkType;
    }

    public static String getDeviceId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Turns a JSON array of objects with item_id and item_num into id:num| pairs packed in chunks
     * of at most 500 characters: item_id 5 with item_num 2, then item_id 7 with item_num 1, gives
     * one chunk 5:2|7:1|. An empty array gives an empty list; malformed JSON or a missing or
     * non-numeric field returns null.
     */
    public static ArrayList<String> parseItemDict(String dictStr) {
        ArrayList<String> result = null;
        try {
            result = new ArrayList<>();
            JSONArray array = new JSONArray(dictStr);
            String item_list = "";

            for (int index = 0; index < array.length(); ++index) {
                JSONObject json = array.getJSONObject(index);
                int item_id = json.getInt("item_id");
                int item_num = json.getInt("item_num");
                String item = item_id + ":" + item_num + "|";
                if (item_list.length() + item.length() > 500) {
                    result.add(item_list);
                    item_list = "";
                }
                item_list += item_id + ":" + item_num + "|";
            }

            // Stores the trailing chunk; the length test keeps an empty array from yielding a
            // blank entry.
            if (item_list.length() > 0) {
                result.add(item_list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage());
            result = null;
        }

        return result;
    }

    /**
     * 过滤item_dict的字符串节点
     */
    public static ArrayList<String> parseItemDictString(String itemDict) {
        // Parses a JSON object and joins each entry as key:value|, storing the text as a chunk as
        // soon as it passes 450 characters, so a chunk can overrun 450 by one entry. For
        // {"a":"1","b":"2"} the result is one chunk a:1|b:2|. Invalid JSON returns null; an empty
        // object gives an empty list.
        ArrayList<String> resultList = null;
        try {
            JSONObject root = new JSONObject(itemDict);

            ArrayList<JSONObject> list = new ArrayList<>();
            for (Iterator<String> iter = root.keys(); iter.hasNext(); ) {
                String key = iter.next();
                JSONObject tmpDict = new JSONObject();
                String valueString = root.getString(key);
                tmpDict.put(key, valueString);
                list.add(tmpDict);
            }

            resultList = new ArrayList<String>();
            StringBuilder builder = new StringBuilder();
            int index = 0;

            for (JSONObject jsonObject : list) {
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.optString(key);
                    builder.append(key).append(":").append(value).append("|");
                    // index counts entries overall; reaching the entry count stores the leftover
                    // text, which is how the final chunk gets out after earlier ones were flushed
                    // at 450.
                    ++index;
                    if (builder.toString().length() > 450) {
                        resultList.add(builder.toString());
                        builder.setLength(0);
                    } else if (index == list.size()) {
                        resultList.add(builder.toString());
                        index = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage());
            resultList = null;
        }
        return resultList;
    }

    /**
     * 过滤item_dict的字符串节点
     */
    public static ArrayList<String> parseItemDictionary(JSONObject itemDictionary) {
        // Same chunking as parseItemDictString on an already parsed object; a null argument throws
        // inside the try and returns null.
        ArrayList<String> resultList = null;
        try {
            ArrayList<JSONObject> list = new ArrayList<>();
            for (Iterator<String> iter = itemDictionary.keys(); iter.hasNext(); ) {
                String key = iter.next();
                JSONObject tmpDict = new JSONObject();
                String valueString = itemDictionary.getString(key);
                tmpDict.put(key, valueString);
                list.add(tmpDict);
            }

            resultList = new ArrayList<String>();
            StringBuilder builder = new StringBuilder();
            int index = 0;

            for (JSONObject jsonObject : list) {
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.optString(key);
                    builder.append(key).append(":").append(value).append("|");
                    ++index;
                    if (builder.toString().length() > 450) {
                        resultList.add(builder.toString());
                        builder.setLength(0);
                    } else if (index == list.size()) {
                        resultList.add(builder.toString());
                        index = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage());
            resultList = null;
        }
        return resultList;
    }


    // 参数检查
    public static boolean paramStringTypeIsValid(String paramValue, String paramKey, int length) {
        // True when the text is at most length chars long; longer text logs the key and value. A
        // null value throws NullPointerException out of this method.
        boolean result = true;
        if (paramValue.length() > length) {
            result = false;
            Log.e(String.format("param %s:%s is invalid", paramKey, paramValue));
        }
        return result;
    }

    /**
     * Bounds are inclusive: with min 1 and max 10, both 1 and 10 pass, while 0 or 11 log an error
     * and return false.
     */
    public static boolean paramNumberTypeIsValid(int paramValue, String paramKey, int min, int max) {
        boolean result = true;
        if (paramValue < min || paramValue > max) {
            result = false;
            Log.e(String.format("param %s:%s is invalid", paramKey, paramValue));
        }
        return result;
    }

    /**
     * Sends the install log once per app data lifetime, using a flag stored in the
     * DraleZaSettings preferences.
     */
    public static void judgeWhetherIsInstalled() {
        // 判断是否安装(离线log安装对应的log)
        SharedPreferences preference = DraleZaSDK.getInstance().context.getSharedPreferences("DraleZaSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        boolean isInstalled = preference.getBoolean("isInstallState", false);
        // The flag is saved only after logInstall returns, so a throwing call leaves it false and
        // the next call retries; apply writes in the background.
        if (isInstalled == false) {
            DraleZaSDKLog.getInstance().logInstall(0, 0, 1, "", 1);
            editor.putBoolean("isInstallState", true);
            editor.apply();
        }
    }
}
