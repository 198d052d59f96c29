/*
 * Pairs the inherited success flag and code with a UserInfo passed in at construction and returned
 * unchanged.
 */
package com.draleza.sdk.result;

import com.draleza.sdk.common.UserInfo;

public class LoginResult extends BaseResult {

    private final UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public LoginResult(boolean ok, int code, UserInfo userInfo) {
        super(ok, code);
        this.userInfo = userInfo;
    }
}
