/*
 * Holds process-wide static values: fixed URL and key strings, a changeable TTS app id, and the
 * signed-in user's id, phone number and UserInfo.
 */
package com.mellavan.washcarlibary.constans;

import com.mellavan.washcarlibary.bean.UserInfo;

public class Constans {

    public Constans() {
    }


    public final static String SCANSHOP_BASEURL="https://scanshop.example";

    public static final String USER_PD = "userpd";

    public static String TTS_APP_ID = "YOUR_TTS_APP_ID";
    public static String userId;
    public static String phoneNumber;//登录手机号
    public static UserInfo userInfo;

    public static UserInfo getUserInfo() {
        return userInfo;
    }
    /**
     * This is an instance method, yet it writes the shared static field that getUserInfo reads.
     */
    public void setUserInfo(UserInfo userInfo) {
        Constans.userInfo = userInfo;
    }

}
