/*
 * Asks the SDK server whether a stored session id is still valid and maps the answer onto a
 * CheckSessionResult callback. Every failure, including a cancel, is reported through onError, so
 * callers never get onCancel.
 */
package com.draleza.sdk.modules.login;

import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.common.UserInfo;
import com.draleza.sdk.modules.BaseSubModule;
import com.draleza.sdk.request.RequestManager;
import com.draleza.sdk.result.internal.CheckSessionResult;
import com.draleza.sdk.result.internal.RequestResult;

import org.json.JSONObject;

public class LoginSModuleSession extends BaseSubModule<LoginModule> {
    /**
     * Needs init to have bound the module and needs a stored user; a null user throws here.
     */
    public void checkSession(final Callback<CheckSessionResult> callback) {
        UserInfo userInfo = module.getUserInfo();
        checkSession(userInfo.getSessionId(), callback);
    }

    /**
     * Server code 0 is success and other codes pass through. A parse failure becomes -2000, a
     * request error becomes -3000 whatever its own code, and a cancel becomes -5000.
     */
    void checkSession(String sessionId, final Callback<CheckSessionResult> callback) {
        RequestManager.getInstance().checkSession(sessionId, new Callback<RequestResult>() {
            @Override
            public void onSuccess(RequestResult result) {
                JSONObject json = result.getResponse();
                try {
                    int code = json.getInt("code");
                    if (code == 0) {
                        callback.onSuccess(new CheckSessionResult(true, code));
                    } else
                        callback.onError(code);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(-2000);
                }
            }

            @Override
            public void onError(int errCode) {
                callback.onError(-3000);
            }

            @Override
            public void onCancel() {
                callback.onError(-5000);
            }
        });
    }
}
