package com.draleza.sdk;

/**
 * SDK 上报日志
 */
public class DraleZaSDKLogUnity {

    /**
     * 打点：消费
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param type
     * @param method
     * @param value
     * @param nuse
     */
    public static void _szLogConsume(int moneyBefore, int moneyAfter, int level, int mapId, String type, String method, String value, int nuse) {
        // Consume event; every method here takes money before and after, level and map ID first,
        // then fields for that event.
        DraleZaSDKLog.getInstance().logConsume(moneyBefore, moneyAfter, level, mapId, type, method, value, nuse);
    }

    /**
     * 打点：游戏加载步骤
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param procType
     */
    public static void _szLogLoadStep(int moneyBefore, int moneyAfter, int level, int mapId, String procType) {
        // Load step event; procType names the step.
        DraleZaSDKLog.getInstance().logLoadStep(moneyBefore, moneyAfter, level, mapId, procType);
    }

    /**
     * 打点：引导步骤
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param step_id
     */
    public static void _szLogTutorialStep(int moneyBefore, int moneyAfter, int level, int mapId, int step_id) {
        // Tutorial step event with a numeric step ID.
        DraleZaSDKLog.getInstance().logTutorialStep(moneyBefore, moneyAfter, level, mapId, step_id);
    }

    /**
     * 打点：充值
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param order_no
     * @param cash_type
     * @param cash
     */
    public static void _szLogRecharge(int moneyBefore, int moneyAfter, int level, int mapId, String order_no, String cash_type, double cash) {
        // Recharge event; cash is a double, the other money values are ints.
        DraleZaSDKLog.getInstance().logRecharge(moneyBefore, moneyAfter, level, mapId, order_no, cash_type, cash);
    }

    /**
     * 打点：使用点卡
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param method
     * @param use_num
     */
    public static void _szLogUseCash(int moneyBefore, int moneyAfter, int level, int mapId, String method, int use_num) {
        // Point card use event with a count of cards used.
        DraleZaSDKLog.getInstance().logUseCash(moneyBefore, moneyAfter, level, mapId, method, use_num);
    }

    /**
     * 打点：升级
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     */
    public static void _szLogLevelUp(int moneyBefore, int moneyAfter, int level, int mapId) {
        // Level up event with only the four common fields.
        DraleZaSDKLog.getInstance().logLevelUp(moneyBefore, moneyAfter, level, mapId);
    }

    /**
     * 打点：获得资源
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param item_type
     * @param item_id
     * @param method_id
     * @param inher_num
     * @param inher_now_num
     */
    public static void _szLogGain(int moneyBefore, int moneyAfter, int level, int mapId, String item_type, String item_id, String method_id, int inher_num, int inher_now_num) {
        // Resource gain event with the gained amount and the new total.
        DraleZaSDKLog.getInstance().logGain(moneyBefore, moneyAfter, level, mapId, item_type, item_id, method_id, inher_num, inher_now_num);
    }

    /**
     * 打点：用户道具信息
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param itemList
     */
    public static void _szLogUserItemInfo(int moneyBefore, int moneyAfter, int level, int mapId, String itemList) {
        // User item info event; itemList is one string.
        DraleZaSDKLog.getInstance().logUserItemInfo(moneyBefore, moneyAfter, level, mapId, itemList);
    }

    /**
     * 打点：强化
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param type
     * @param useItem
     * @param BiItem
     * @param afterItem
     * @param af
     */
    public static void _szLogUpgrade(int moneyBefore, int moneyAfter, int level, int mapId, String type, String useItem, String BiItem, String afterItem, String af) {
        // Upgrade event; item fields are passed as strings.
        DraleZaSDKLog.getInstance().logUpgrade(moneyBefore, moneyAfter, level, mapId, type, useItem, BiItem, afterItem, af);
    }

    /**
     * 打点：操作
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param title
     * @param bigType
     * @param smallType
     * @param dec
     */
    public static void _szLogUserorbit(int moneyBefore, int moneyAfter, int level, int mapId, String title, String bigType, String smallType, int dec) {
        // Operation event with title, big and small type and an int description.
        DraleZaSDKLog.getInstance().logUserorbit(moneyBefore, moneyAfter, level, mapId, title, bigType, smallType, dec);
    }

    /**
     * 打点：特殊情况
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param title
     * @param dec
     */
    public static void _szLogSpecialDetail(int moneyBefore, int moneyAfter, int level, int mapId, String title, String dec) {
        // Special case event with a string title and description.
        DraleZaSDKLog.getInstance().logSpecialDetail(moneyBefore, moneyAfter, level, mapId, title, dec);
    }

    /**
     * 打点：发放道具
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param itemList
     * @param method
     */
    public static void _szLogResourceInput(int moneyBefore, int moneyAfter, int level, int mapId, String itemList, String method) {
        // Item grant event with item list and method.
        DraleZaSDKLog.getInstance().logResourceInput(moneyBefore, moneyAfter, level, mapId, itemList, method);
    }

    /**
     * 打点：消耗道具
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param itemList
     * @param method
     */
    public static void _szLogResourceOutput(int moneyBefore, int moneyAfter, int level, int mapId, String itemList, String method) {
        // Item consumption event with item list and method.
        DraleZaSDKLog.getInstance().logResourceOutput(moneyBefore, moneyAfter, level, mapId, itemList, method);
    }

    /**
     * 打点：游戏中用户状态
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param type
     * @param large_int
     */
    public static void _szLogUserStatus(int moneyBefore, int moneyAfter, int level, int mapId, String type, String large_int) {
        // User status event; large_int is passed as a string.
        DraleZaSDKLog.getInstance().logUserStatus(moneyBefore, moneyAfter, level, mapId, type, large_int);
    }

    /**
     * 打点：游戏加载开始
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param UniqueIdentifier
     * @param isNew
     */
    public static void _szLogLoadStart(int moneyBefore, int moneyAfter, int level, int mapId, String UniqueIdentifier, int isNew) {
        // Load start event; isNew is an int flag.
        DraleZaSDKLog.getInstance().logLoadStart(moneyBefore, moneyAfter, level, mapId, UniqueIdentifier, isNew);
    }

    /**
     * 打点：游戏安装
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param UniqueId
     * @param isAccess
     */
    public static void _szLogInstall(int moneyBefore, int moneyAfter, int level, String UniqueId, int isAccess) {
        // Install event; takes no map ID, unlike most.
        DraleZaSDKLog.getInstance().logInstall(moneyBefore, moneyAfter, level, UniqueId, isAccess);
    }

    /**
     * 打点：游戏切换游览
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param UniqueId
     */
    public static void _szLogExplorer(int moneyBefore, int moneyAfter, int level, int UniqueId) {
        // Browse switch event; UniqueId is an int here, not a string.
        DraleZaSDKLog.getInstance().logExplorer(moneyBefore, moneyAfter, level, UniqueId);
    }

    /**
     * 打点：游戏加载结束
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     */
    public static void _szLogLoadEnd(int moneyBefore, int moneyAfter, int level, int mapId) {
        // Load end event with only the four common fields.
        DraleZaSDKLog.getInstance().logLoadEnd(moneyBefore, moneyAfter, level, mapId);
    }

    /**
     * 打点：解析 ip
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     */
    public static void _szLogIPParser(int moneyBefore, int moneyAfter, int level, int mapId) {
        // IP parse event with only the four common fields.
        DraleZaSDKLog.getInstance().logIPParser(moneyBefore, moneyAfter, level, mapId);
    }

    /**
     * 打点：用户信息
     *
     * @param moneyBefore
     * @param moneyAfter
     * @param level
     * @param mapId
     * @param title
     * @param gender
     * @param area
     * @param nick
     * @param major_career
     * @param minor_career
     */
    public static void _szLogUserInfo(int moneyBefore, int moneyAfter, int level, int mapId, String title, String gender, String area, String nick, String major_career, String minor_career) {
        // User info event with six string profile fields.
        DraleZaSDKLog.getInstance().logUserInfo(moneyBefore, moneyAfter, level, mapId, title, gender, area, nick, major_career, minor_career);
    }


}
