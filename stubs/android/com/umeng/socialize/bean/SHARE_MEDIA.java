/*
 * Stand-in for UMeng's SHARE_MEDIA (com.umeng.socialize, a sign-in service, not rebuilt): the
 * platforms this project signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, QQ
}
