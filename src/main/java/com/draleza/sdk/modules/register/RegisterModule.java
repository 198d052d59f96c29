/*
 * Register module fetched through ModuleManager by class; its init adds nothing to the BaseModule
 * setup.
 */
package com.draleza.sdk.modules.register;

import com.draleza.sdk.core.module.ModuleManager;
import com.draleza.sdk.modules.BaseModule;

public class RegisterModule extends BaseModule {

    public static RegisterModule getInstance() {
        return ModuleManager.getInstance(RegisterModule.class);
    }

    @Override
    public void init() {
        super.init();

    }
}
