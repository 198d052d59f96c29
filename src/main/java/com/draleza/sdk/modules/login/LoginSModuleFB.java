/*
 * Logs in through Facebook, then exchanges the Facebook access token with the SDK server for a
 * Facebook-type user. Each outcome goes through onLogin into LoginModule.emitCallback, which
 * stores it and notifies the direct callback. This class does not call emitResult, so broadcasting
 * the stored result is left to a later emitResult call.
 */
package com.draleza.sdk.modules.login;

import android.app.Activity;

import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.common.LoginType;
import com.draleza.sdk.common.UserInfo;
import com.draleza.sdk.modules.BaseSubModule;
import com.draleza.sdk.modules.facebook.FacebookModule2;
import com.draleza.sdk.request.RequestManager;
import com.draleza.sdk.result.LoginResult;
import com.draleza.sdk.result.internal.FBLoginResult;
import com.draleza.sdk.result.internal.RequestResult;
import com.draleza.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSModuleFB extends BaseSubModule<LoginModule> {
    @Override
    protected void init() {
        super.init();
    }

    public void login(Activity senderActivity) {
        // A Facebook error code is passed through unchanged; a cancel emits nothing, so the
        // module's loginResult keeps the placeholder that tryRelogin stored.
        FacebookModule2.getInstance().login(senderActivity, new Callback<FBLoginResult>() {
            @Override
            public void onSuccess(FBLoginResult result) {
                loginSZ(result.getAccessToken());
            }

            @Override
            public void onError(int errCode) {
                onLogin(false, errCode, null);
            }

            // A cancel from Facebook is ignored, as a cancel from Twitter is.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Success needs server code 0 and a user parsed from the response. Code 0 with no parsed user,
     * or a JSONException such as a missing "code" field, becomes -3000. Any other server code is
     * passed through, and a request cancel becomes -5000.
     */
    void loginSZ(String accessToken) {
        RequestManager.getInstance().loginFB(accessToken, new Callback<RequestResult>() {
            @Override
            public void onSuccess(RequestResult result) {
                JSONObject json = result.getResponse();
                try {
                    int code = json.getInt("code");
                    if (code == 0) {
                        UserInfo userInfo = Util.parseUserInfo(json, LoginType.Facebook);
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
     * A failed result always carries a null user, whatever userInfo was passed in.
     */
    void onLogin(boolean result, int code, UserInfo userInfo) {
        if (!result) {
            module.emitCallback(new LoginResult(false, code, null));
        } else {
            module.emitCallback(new LoginResult(true, code, userInfo));
        }
    }
}
