/*
 * Helper bound to a parent module: the final init(T) stores the parent once, then runs the
 * overridable init hook.
 */
package com.draleza.sdk.modules;

public class BaseSubModule <T extends BaseModule> {
    boolean isInited = false;
    protected T module;
    public BaseSubModule() {}

    public final void init(T parentModule) {
        if (!isInited) {
            isInited = true;
            module = parentModule;
            init();
        }
    }

    protected void init(){
    }
}
