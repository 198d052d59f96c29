/*
 * Requests a guest login from the SDK server and turns the response into a LoginResult of type
 * DraleZaGuest, using the same code rules as the account login. Unlike the other login
 * sub-modules, onLogin both stores the result with emitCallback and broadcasts it at once with
 * emitResult. Listeners registered with CallbackManager therefore hear about a guest login without
 * any further call.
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

/**
 * Guest login: the response is handled like an account login, but it is parsed as DraleZaGuest.
 */
public class LoginSModuleSZGuest extends BaseSubModule<LoginModule> {
    public void login() {
        RequestManager.getInstance().loginGuest(new Callback<RequestResult>() {
            @Override
            public void onSuccess(RequestResult requestResult) {
                JSONObject json = requestResult.getResponse();
                try {
                    // Code 0 needs a parsed user to succeed, otherwise it becomes -3000. Other
                    // codes pass through, and a missing code or a null response is caught as
                    // -3000.
                    int code = json.getInt("code");
                    if (code == 0) {
                        UserInfo userInfo = Util.parseUserInfo(json, LoginType.DraleZaGuest);
                        if (userInfo == null)
                            onLogin(false, -3000, null);
                        else
                            onLogin(true, code, userInfo);
                    } else
                        onLogin(false, code, null);
                } catch (Exception e) {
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
     * The order matters: emitResult broadcasts only what emitCallback has just stored, then clears
     * it.
     */
    void onLogin(boolean result, int code, UserInfo userInfo) {
        if (!result) {
            module.emitCallback(new LoginResult(false, code, null));
            module.emitResult(); //登陆错误，发送Login回调给CP
        } else {
            module.emitCallback(new LoginResult(true, code, userInfo));
            module.emitResult();//登陆成功后，发送Login回调给cp
        }
    }
}
