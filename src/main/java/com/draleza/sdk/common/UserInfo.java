/*
 * Immutable: the five values are set once by the constructor and never changed. None is checked,
 * so a getter returns exactly what was passed, null included.
 */
package com.draleza.sdk.common;

/**
 * A signed-in user as the server describes it.
 */
public class UserInfo {
    private final LoginType loginType;
    private final String sessionId;
    private final String szId;
    private final String createTime;
    private final String nickname;

    public UserInfo(LoginType loginType, String sessionId, String szId, String createTime, String nickname) {
        this.loginType = loginType;
        this.sessionId = sessionId;
        this.szId = szId;
        this.createTime = createTime;
        this.nickname = nickname;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSzId() {
        return szId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNickname() {
        return nickname;
    }
}
