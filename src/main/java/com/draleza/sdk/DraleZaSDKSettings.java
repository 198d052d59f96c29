/*
 * Holds the player id, sign-up time and server time used for logging in static fields, together
 * with the offset between server time and local time.
 */
package com.draleza.sdk;

import java.util.Date;

public class DraleZaSDKSettings {

    static String uid = null;
    static int signUpTime = 0;
    static int timestamp = 0;
    static int timestampOffset = 0;

    public static String getUid() {
        return uid;
    }

    public static void setUID(String id) {
        uid = id;
    }

    public static int getSignUpTime() {
        return signUpTime;
    }

    public static void setSignUpTime(int time) {
        signUpTime = time;
    }

    public static int getTimestamp() {
        return timestamp;
    }

    public static void setTimestamp(int time) {
        timestamp = time;
        long currentTimeMillis = new Date().getTime();
        long localTimestamp = currentTimeMillis / 1000;
        // The offset is server seconds minus local seconds. For example, a server time of 1000 and
        // a local time of 990 give 10.
        timestampOffset = (int)(time - localTimestamp);
    }

    public static int getTimestampOffset() {
        return timestampOffset;
    }


}
