package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A WeChat or QQ account that has no phone bound yet; PhoneBindActivity sends these values with
 * the phone (username, profilePic, openId, regId, loginType).
 */
public class BindPhoneEntity extends BaseEntity {

    private String openId;
    private String userName;
    private String profilepic;
    private String loginType;    // "wechat" 或 "qq"
    private String regId;    // 推送id

    /**
     * All five are Strings, so swapped arguments still compile; the order is openId, userName,
     * profilepic, loginType, regId.
     */
    public BindPhoneEntity(String openId, String userName, String profilepic, String loginType, String regId) {
        this.openId = openId;
        this.userName = userName;
        this.profilepic = profilepic;
        this.loginType = loginType;
        this.regId = regId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getRegId() {
        return regId;
    }
}
