/*
 * Keeps one lazily created instance per Module subclass, so a module's getInstance returns the
 * same object on every later call.
 */
package com.draleza.sdk.core.module;

import java.util.HashMap;
import java.util.Map;

public class ModuleManager {
    private static Map<Class<? extends Module>, Module> INSTANCES_MAP = new HashMap<Class<? extends Module>, Module>();

    public static <E extends Module> E getInstance(Class<E> instanceClass) {
        E sInstance;
        if (INSTANCES_MAP.containsKey(instanceClass)) {
            sInstance = (E) INSTANCES_MAP.get(instanceClass);
        } else {
            try {
                // Needs an accessible no-argument constructor; if creation throws, the trace is
                // printed, null is returned and nothing is cached, so the next call tries again.
                sInstance = instanceClass.newInstance();
                INSTANCES_MAP.put(instanceClass, sInstance);
            } catch (Exception e) {
                e.printStackTrace();
                sInstance = null;
            }
        }
        return sInstance;
    }
}
