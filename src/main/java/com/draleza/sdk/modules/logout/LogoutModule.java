/*
 * Clears the local SDK data and the Twitter session, then emits a success LogoutResult through
 * CallbackManager. Both logout entry points emit the result, but only the flagged one can skip the
 * clearing.
 */
package com.draleza.sdk.modules.logout;

import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.callback.CallbackManager;
import com.draleza.sdk.core.module.ModuleManager;
import com.draleza.sdk.modules.BaseModule;
import com.draleza.sdk.modules.twitter.TwitterModule;
import com.draleza.sdk.result.LogoutResult;

public class LogoutModule extends BaseModule {
    public static LogoutModule getInstance() {
        return ModuleManager.getInstance(LogoutModule.class);
    }

    /**
     * The result is always success with code 0, whether or not anything was cleared.
     */
    void emitLogoutCallback() {
        CallbackManager.getInstance().emitSuccess(LogoutResult.class, new LogoutResult(true, 0));
    }

    @Deprecated
    public void logout() {
        logoutSZ();
        logoutTwitter();
        emitLogoutCallback();
    }

    public void logoutWithCleanLocalInfo(boolean cleanLocalInfo) {
        if (cleanLocalInfo) {
            logoutSZ();
            logoutTwitter();
        }

        emitLogoutCallback();
    }

    void logoutSZ() {
        DraleZaSDK.getInstance().deleteData();
    }

    void logoutTwitter() {
        TwitterModule.getInstance().logout();
    }
}
