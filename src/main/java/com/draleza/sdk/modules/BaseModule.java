/*
 * Base for SDK modules. Its getters read DraleZaSDK's singleton on each call rather than copying
 * the values. The two static methods drive the lifecycle hooks over a fixed list of modules:
 * ctorAll covers six modules, and initAll covers five of them, leaving out InitModule, which does
 * not override init.
 */
package com.draleza.sdk.modules;

import android.app.Activity;

import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.common.UserInfo;
import com.draleza.sdk.core.module.Module;
import com.draleza.sdk.modules.facebook.FacebookModule2;
import com.draleza.sdk.modules.init.InitModule;
import com.draleza.sdk.modules.log.LogModule;
import com.draleza.sdk.modules.login.LoginModule;
import com.draleza.sdk.modules.logout.LogoutModule;
import com.draleza.sdk.modules.twitter.TwitterModule;

/**
 * Gives modules access to the shared SDK state held by DraleZaSDK.
 */
public class BaseModule extends Module {
    public BaseModule(){ super(); }

    public Activity getActivity(){ return DraleZaSDK.getInstance().context; }
    public UserInfo getUserInfo(){
        return DraleZaSDK.getInstance().userInfo;
    }

    public String getCpKey() {
        return DraleZaSDK.getInstance().cpKey;
    }

    public String getCpId() {
        return DraleZaSDK.getInstance().cpId;
    }
    public String getGameId() { return DraleZaSDK.getInstance().gameId; }

    @Override
    public void ctor() {
        super.ctor();
    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * Only these six modules get their ctor hook called. Any other module has to be driven
     * separately.
     */
    public static void ctorAll(){
        // getInstance creates each module on first use, so this also sets up the shared instance
        // that later getInstance calls return.
        InitModule.getInstance().ctor();
        LoginModule.getInstance().ctor();
        LogoutModule.getInstance().ctor();
        LogModule.getInstance().ctor();
        TwitterModule.getInstance().ctor();
        FacebookModule2.getInstance().ctor();
    }

    /**
     * FacebookModule2's init reads its app id from ConfigManager, which InitModule fills only
     * after a successful initialisation.
     */
    public static void initAll(){
        LoginModule.getInstance().init();
        LogoutModule.getInstance().init();
        LogModule.getInstance().init();
        TwitterModule.getInstance().init();
        FacebookModule2.getInstance().init();
    }
}
