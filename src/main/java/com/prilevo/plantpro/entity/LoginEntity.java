package com.prilevo.plantpro.entity;

import android.text.TextUtils;

import com.cydanix.baselibrary.entity.BaseEntity;
import com.prilevo.plantpro.UserManager;

/**
 * The logged-in user (/app/v1/user/info, login, wechatLogin, qqLogin), kept as JSON by UserManager.
 * roles holds the user's role codes (UserManager.USER_ROLE_*) joined by commas, e.g. "2,3".
 */
public class LoginEntity extends BaseEntity {

    /**
     * A user counts as empty only when both id and phone are blank; having either one is enough to
     * make it non-empty.
     */
    private String id;              // 用户id
    private String name;            // 姓名
    private String phone;           // 手机号
    private String address;         // 地址
    private String email;           // 邮箱
    private String profilepic;      // 头像
    private String score;           // 积分
    private String regId;           // 推送id
    private String specialistId;    // 专家id，专家才有
    private String roles;           // 角色，如 "2,3"

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public void setProfilepic(String profilepic) {
        this.profilepic = profilepic;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getSpecialistId() {
        return specialistId;
    }

    public void setSpecialistId(String specialistId) {
        this.specialistId = specialistId;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    /**
     * True for the blank user UserManager hands out when none is stored: no id and no phone.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(id) && TextUtils.isEmpty(phone);
    }

    /**
     * The profile still lacks the name or the address that the settings screen edits.
     */
    public boolean isNeedComplete() {
        // Either field blank is enough. TextUtils.isEmpty checks length only, so a name of spaces
        // counts as filled.
        return TextUtils.isEmpty(name) || TextUtils.isEmpty(address);
    }

    /**
     * Specialists answer questions.
     */
    public boolean isSpecialistRole() {
        return hasRole(UserManager.USER_ROLE_SPECIALIST);
    }

    /**
     * Super users and admins manage orders: accept, reject and finish them.
     */
    public boolean isOptionRole() {
        // Either role is enough, and a user may hold both.
        return hasRole(UserManager.USER_ROLE_SUPER) || hasRole(UserManager.USER_ROLE_ADMIN);
    }

    /**
     * Roles are compared code by code after trimming, so "2, 3" holds role 3, while role 2 does
     * not match inside "12". Null or empty roles hold no role at all.
     */
    private boolean hasRole(int role) {
        if (TextUtils.isEmpty(roles)) {
            return false;
        }
        for (String code : roles.split(",")) {
            if (String.valueOf(role).equals(code.trim())) {
                return true;
            }
        }
        return false;
    }
}
