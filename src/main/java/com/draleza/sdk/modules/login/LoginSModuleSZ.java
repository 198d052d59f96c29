/*
 * Logs in with an account name and password against the SDK server and reports the outcome to
 * LoginModule.emitCallback, storing a DraleZa-type user on success without broadcasting it.
 */
package com.draleza.sdk.modules.login;

import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.common.LoginType;
import com.draleza.sdk.common.UserInfo;
import com.draleza.sdk.modules.BaseSubModule;
import com.draleza.sdk.request.RequestManager;
import com.draleza.sdk.result.LoginResult;
import com.draleza.sdk.result.internal.RequestResult;
import com.draleza.sdk.utils.Util;

import org.json.JSONObject;

class LoginSModuleSZ extends BaseSubModule<LoginModule> {
    public void login(String account, String password) {
        // Server code 0 with a parsed user is success, and code 0 without one becomes -3000. Any
        // other code is passed through, a request error keeps its code and a cancel becomes -5000.
        RequestManager.getInstance().login(account, password, new Callback<RequestResult>() {
            @Override
            public void onSuccess(RequestResult requestResult) {
                JSONObject json = requestResult.getResponse();
                try {
                    int code = json.getInt("code");
                    if (code == 0) {
                        UserInfo userInfo = Util.parseUserInfo(json, LoginType.DraleZa);
                        if (userInfo == null)
                            onLogin(false, -3000, null);
                        else
                            onLogin(true, code, userInfo);
                    } else
                        onLogin(false, code, null);
                } catch (Exception e) {
                    // Catching Exception, not only JSONException, also turns a null response or a
                    // missing "code" into -3000.
                    onLogin(false, -3000, null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                onLogin(false, code, null);
            }

            @Override
            public void onCancel() {
                onLogin(false, -5000, null);
            }
        });
    }

    /**
     * Failure results drop the user and always carry null.
     */
    void onLogin(boolean result, int code, UserInfo userInfo) {
        if (!result) {
            module.emitCallback(new LoginResult(false, code, null));
        } else {
            module.emitCallback(new LoginResult(true, code, userInfo));
        }
    }
}
