/*
 * Keeps the logged-in user's LoginEntity as one shared in-memory copy, backed by a JSON string
 * stored under the key "userInfo". Saving updates both copies, clearing removes both, and
 * getUserInfo loads from storage lazily.
 */
package com.prilevo.plantpro;

import android.text.TextUtils;

import com.cydanix.baselibrary.util.DataStorageUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prilevo.plantpro.entity.LoginEntity;

public class UserManager {

    public static final int USER_ROLE_SUPER = 0; // 超级用户
    public static final int USER_ROLE_ADMIN = 1; // 管理员
    public static final int USER_ROLE_GENERAL = 2; // 普通用户
    public static final int USER_ROLE_SPECIALIST = 3; // 专家
    public static final int USER_ROLE_DEVELOPER = 4; // 开发者
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static UserManager userInstence = null;

    private LoginEntity loginResult;

    public static UserManager getInstance() {
        if (userInstence == null) {
            synchronized (UserManager.class) {
                if (userInstence == null) {
                    userInstence = new UserManager();
                }
            }
        }
        return userInstence;
    }

    /**
     * Loads any stored login once, when the singleton is first created.
     */
    UserManager() {
        loginResult = getUserInfo();
    }

    public void saveLoginResult(LoginEntity loginResult) {
        // A null argument is ignored, leaving memory and storage unchanged.
        if (loginResult != null) {
            this.loginResult = loginResult;
            String userInfo = new Gson().toJson(loginResult);
            DataStorageUtils.putObject("userInfo", userInfo);
        }
    }

    public void clearLoginResult() {
        this.loginResult = null;
        DataStorageUtils.removeValue("userInfo");
    }

    /**
     * Never returns null. With nothing stored, it caches an empty LoginEntity, and storage is not
     * read again until clearLoginResult. Malformed JSON is printed and a fresh, uncached empty
     * entity is returned, so the next call parses again.
     */
    public LoginEntity getUserInfo() {
        try {
            if (loginResult == null) {
                String userInfo = DataStorageUtils.getStringValue("userInfo");
                if (!TextUtils.isEmpty(userInfo)) {
                    loginResult = new Gson().fromJson(userInfo, LoginEntity.class);
                }
            }
            if (loginResult == null) {
                loginResult = new LoginEntity();
            }
            return loginResult;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return new LoginEntity();
    }
}
