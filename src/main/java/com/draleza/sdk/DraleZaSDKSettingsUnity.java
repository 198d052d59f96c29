package com.draleza.sdk;

/**
 * SDK 游戏设置
 */
public class DraleZaSDKSettingsUnity {

    /**
     * 设置当前角色 ID 用于打点日志
     *
     * @param id 用户 ID
     */
    public static void _szSetUID(String id) {
        DraleZaSDKSettings.setUID(id);
    }

    /**
     * 设置注册时间，用于打点日志
     *
     * @param time 玩家注册时间
     */
    public static void _szSetSignUpTime(int time) {
        DraleZaSDKSettings.setSignUpTime(time);
    }

    /**
     * 设置当前服务器时间，用于计算本地时间差
     *
     * @param time 服务器最新时间
     */
    public static void _szSetTimestamp(int time) {
        // Also recomputes the offset against the device clock at the moment of the call.
        DraleZaSDKSettings.setTimestamp(time);
    }

}
