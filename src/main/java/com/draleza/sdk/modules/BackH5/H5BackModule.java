/*
 * Module that signals a cancel to the H5BackResult listeners in CallbackManager when going back
 * while DraleZaSDK holds no user.
 */
package com.draleza.sdk.modules.BackH5;

import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.callback.CallbackManager;
import com.draleza.sdk.common.UserInfo;
import com.draleza.sdk.core.module.ModuleManager;
import com.draleza.sdk.modules.BaseModule;
import com.draleza.sdk.result.H5BackResult;

public class H5BackModule extends BaseModule {
    public H5BackModule() {
        super();
    }

    public static H5BackModule getInstance(){
        return ModuleManager.getInstance(H5BackModule.class);
    }

    void emitH5BackCallback(){
        CallbackManager.getInstance().emitCancel(H5BackResult.class);
    }
    public void startToBack(){
        UserInfo userInfo = DraleZaSDK.getInstance().userInfo;
        // When a user is present, nothing happens and no listener is told anything.
        if(userInfo == null){
            emitH5BackCallback();
        }
    }
}
