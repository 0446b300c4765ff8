/*
 * Extends the expert list row with email, address, homepage and introduction. A detail object can
 * therefore be passed anywhere an ExpertEntity is expected. Each added field is a plain String
 * that stays null when the reply leaves it out.
 */
package com.prilevo.plantpro.entity;

/**
 * An expert's profile (/app/v1/specialist/detail): the list row plus contact and introduction.
 */
public class ExpertDetailEntity extends ExpertEntity {

    private String email;    // 邮箱
    private String address;    // 地址
    private String homepage;    // 主页
    private String introduce;    // 简介

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
