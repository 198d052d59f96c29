/*
 * Base type whose ctor and init hooks do nothing unless a subclass overrides them.
 */
package com.draleza.sdk.core.module;

public class Module {
    public void ctor(){}
    public void init(){}
}
