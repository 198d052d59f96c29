/*
 * Logs in through Twitter, then sends the Twitter access token and secret to the SDK server for a
 * Twitter-type user. Outcomes reach LoginModule.emitCallback through onLogin, which stores and
 * reports them without calling emitResult.
 */
package com.draleza.sdk.modules.login;

import android.app.Activity;

import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.common.LoginType;
import com.draleza.sdk.common.UserInfo;
import com.draleza.sdk.modules.BaseSubModule;
import com.draleza.sdk.modules.twitter.TwitterModule;
import com.draleza.sdk.request.RequestManager;
import com.draleza.sdk.result.LoginResult;
import com.draleza.sdk.result.internal.RequestResult;
import com.draleza.sdk.result.internal.TwitterLoginResult;
import com.draleza.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSModuleTwitter extends BaseSubModule<LoginModule> {
    public void login(Activity senderActivity) {
        // The token and secret from a successful Twitter login go straight to the server exchange,
        // and a Twitter error code is passed on unchanged.
        TwitterModule.getInstance().login(senderActivity, new Callback<TwitterLoginResult>() {
            @Override
            public void onSuccess(TwitterLoginResult result) {
                loginTwitter(result.getAccessToken(),result.getAccessSecret());
            }

            @Override
            public void onError(int errCode) {
                onLogin(false,errCode,null);
            }

            // A cancel emits nothing, so the module keeps the -5000 placeholder result that
            // tryRelogin stored.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Server code 0 with a parsed user is success. Code 0 without one, or a JSONException such as
     * a missing "code", becomes -3000. Other codes pass through, a request error keeps its code
     * and a cancel becomes -5000.
     */
    void loginTwitter(String key, String secret) {
        RequestManager.getInstance().loginTwitter(key,secret, new Callback<RequestResult>() {
            @Override
            public void onSuccess(RequestResult result) {
                JSONObject json = result.getResponse();
                try {
                    int code =  json.getInt("code");
                    if (code == 0) {
                        UserInfo userInfo = Util.parseUserInfo(json,LoginType.Twitter);
                        if (userInfo == null)
                            onLogin(false, -3000, null);
                        else
                            onLogin(true, code, userInfo);
                    }
                    else
                        onLogin(false, code, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onLogin(false, -3000, null);
                }
            }

            @Override
            public void onError(int errCode) {
                onLogin(false, errCode, null);
            }

            @Override
            public void onCancel() {
                onLogin(false, -5000, null);
            }
        });
    }

    /**
     * Any failure drops the user, so a failed LoginResult always has a null user.
     */
    void onLogin(boolean result, int code, UserInfo userInfo) {
        if (!result) {
            module.emitCallback(new LoginResult(false, code, null));
        } else {
            module.emitCallback(new LoginResult(true, code, userInfo));
        }
    }
}
