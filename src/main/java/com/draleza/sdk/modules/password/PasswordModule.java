/*
 * Module fetched as one shared instance from ModuleManager by class; its init only runs the
 * BaseModule setup.
 */
package com.draleza.sdk.modules.password;

import com.draleza.sdk.core.module.ModuleManager;
import com.draleza.sdk.modules.BaseModule;

public class PasswordModule extends BaseModule {

    public static PasswordModule getInstance() {
        return ModuleManager.getInstance(PasswordModule.class);
    }

    @Override
    public void init() {
        super.init();
    }
}
