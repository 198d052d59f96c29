package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk (not served here): keeps the app id it is given;
 * sdkInitialize refuses to start without one, as the real one does.
 */
public class FacebookSdk {
    private static String applicationId;
    private static boolean initialized;

    public static void setApplicationId(String appId) {
        applicationId = appId;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void sdkInitialize(Context context) {
        // Unlike the SDK, ignores any manifest app id.
        if (applicationId == null || applicationId.isEmpty()) {
            throw new FacebookException("A valid Facebook app id must be set");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
