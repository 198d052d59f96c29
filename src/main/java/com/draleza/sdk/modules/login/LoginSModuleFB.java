package com.draleza.sdk.modules.login;

import android.app.Activity;

import com.draleza.sdk.common.UserInfo;
import com.draleza.sdk.modules.BaseSubModule;
import com.draleza.sdk.result.LoginResult;

class LoginSModuleFB extends BaseSubModule<LoginModule> {
    @Override
    protected void init() {
        super.init();
    }

    public void login(Activity senderActivity) {
    }

    void loginSZ(String accessToken) {
    }

    /**
     * Only reports to the module; emitResult is not called here, so listeners see nothing until
     * something else calls it.
     */
    void onLogin(boolean result, int code, UserInfo userInfo) {
        if (!result) {
            module.emitCallback(new LoginResult(false, code, null));
        } else {
            module.emitCallback(new LoginResult(true, code, userInfo));
        }
    }
}
