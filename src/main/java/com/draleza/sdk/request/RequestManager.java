/*
 * Builds the signed form parameters for each account, version and log endpoint and hands them to
 * Request on the UI thread. Most calls add cp_id and a seconds timestamp and sign an MD5 over
 * cpId, sometimes a user value, the timestamp and cpKey, joined without separators. Which fields
 * enter the sign differs per endpoint and must match what the server checks. The ids and key are
 * read from DraleZaSDK on each call, so they must be set before any request.
 */
package com.draleza.sdk.request;

import com.loopj.android.http.RequestParams;
import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.result.internal.RequestResult;
import com.draleza.sdk.utils.Util;

import java.util.Calendar;

public class RequestManager {
    static RequestManager instance;

    /**
     * Created on the first call and then reused.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }

        return instance;

    }

    String getCpId() {
        return DraleZaSDK.getInstance().cpId;
    }
    String getCpKey() {
        return DraleZaSDK.getInstance().cpKey;
    }
    String getGameId() {
        return DraleZaSDK.getInstance().gameId;
    }

    /**
     * Unix time in whole seconds, e.g. 1234567 ms becomes "1234".
     */
    String getTimestamp() {
        Calendar c = Calendar.getInstance();
        long sec = c.getTimeInMillis() / 1000;
        return String.valueOf(sec);
    }

    String getAccessToken() {
        return ConfigManager.getInstance().getConfig().getLogAccessToken();
    }

    /**
     * Joins the sources in argument order with nothing between them, so the order changes the
     * sign; e.g. "12", "1700", "k" gives the MD5 of "121700k".
     */
    String getSign(String... signSources) {
        String signOriginal = "";
        for (String param : signSources) {
            signOriginal += param;
        }

        return Util.MD5(signOriginal);
    }

    void request(final String api, final RequestParams params, final Callback<RequestResult> callback) {
        // The request starts on the UI thread, so the library's response handler is created there
        // and its callbacks run on that thread too.
        DraleZaSDK.getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request(api);
                request.doRequest(params, callback);
            }
        });
    }

    /**
     * game_id is sent but is not part of the sign.
     */
    public void updateVersion(final Callback<RequestResult> callback) {
        RequestParams params = new RequestParams();
        params.add("game_id", getGameId());
        params.add("cp_id", getCpId());
        String timestamp = getTimestamp();
        params.add("timestamp", timestamp);
        // The same timestamp string is both sent and signed, so it is read once into a local.
        params.add("sign", getSign(getCpId(), timestamp, getCpKey()));    //cpid  timestamp  cpkey
        request("user/update_version/", params, callback);
    }

    /**
     * session_id is signed between the cp id and the timestamp.
     */
    public void checkSession(final String sessionId, final Callback<RequestResult> callback) {
        RequestParams params = new RequestParams();
        params.add("session_id", sessionId);
        params.add("cp_id", getCpId());
        String timestamp = getTimestamp();
        params.add("timestamp", timestamp);
        params.add("sign", getSign(getCpId(), sessionId, timestamp, getCpKey()));  //cpid  session_id  timestamp  cpkey
        request("user/check_session/", params, callback);
    }

    public void register(final String name, final String pwd, final Callback<RequestResult> callback) {
        RequestParams params = new RequestParams();
        params.add("name", name);
        params.add("pwd", pwd);
        params.add("cp_id", getCpId());
        params.add("timestamp", getTimestamp());
        // Here the sign covers name but not pwd or the timestamp.
        params.add("sign", getSign(getCpId(), name, getCpKey()));    //cpid  name  cpkey
        request("user/register/", params, callback);
    }

    public void login(final String name, final String pwd, final Callback<RequestResult> callback) {
        RequestParams params = new RequestParams();
        params.add("name", name);
        params.add("pwd", pwd);
        params.add("cp_id", getCpId());
        params.add("timestamp", getTimestamp());
        params.add("sign", getSign(getCpId(), name, getCpKey()));    //cpid  name  cpkey
        request("user/login/", params, callback);
    }

    public void loginFB(final String token, final Callback<RequestResult> callback) {
        RequestParams params = new RequestParams();
        params.add("token", token);
        params.add("cp_id", getCpId());
        params.add("timestamp", getTimestamp());
        // The token sits between the cp id and the key in the sign.
        params.add("sign", getSign(getCpId(), token, getCpKey()));    //cpid  token  cpkey
        request("user/login_fb/", params, callback);

    }

    public void loginTwitter(String accessToken, String accessSecret, final Callback<RequestResult> callback) {
        RequestParams params = new RequestParams();
        params.add("cp_id", getCpId());
        String timestamp = getTimestamp();
        params.add("timestamp", timestamp);
        // The Twitter access token and secret are sent but left out of the sign.
        params.add("sign", getSign(getCpId(), timestamp, getCpKey()));   //cpid  timestamp  cpkey
        params.add("game_id", getGameId());
        params.add("access_token_key", accessToken);
        params.add("access_token_secret", accessSecret);
        request("user/login_tw/", params, callback);
    }

    public void loginGuest(final Callback<RequestResult> callback) {
        RequestParams params = new RequestParams();
        params.add("cp_id", getCpId());
        String timestamp = getTimestamp();
        params.add("timestamp", timestamp);
        params.add("sign", getSign(getCpId(), timestamp, getCpKey()));  //cpid  timestamp  cpkey
        request("user/login_guest/", params, callback);
    }

    public void sendLog(String contents, final Callback<RequestResult> callback) {
        RequestParams params = new RequestParams();
        // Unsigned; instead the config's log access token is sent alongside the contents processed
        // by Util.processSendLog.
        params.add("contents", Util.processSendLog(contents));
        params.add("access_token", getAccessToken());
        request("logs/", params, callback);
    }

    public void addVersion(String szId, String version, final Callback<RequestResult> callback) {
        RequestParams params = new RequestParams();
        params.add("cp_id", getCpId());
        params.add("game_id", getGameId());
        params.add("sz_id", szId);
        params.add("version", version);
        String timestamp = getTimestamp();
        params.add("timestamp", timestamp);
        // sz_id and version are sent but not signed.
        params.add("sign", getSign(getCpId(), timestamp, getCpKey()));  //cpid  timestamp  cpkey
        request("user/add_version/", params, callback);

    }
}
