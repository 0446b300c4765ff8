/*
 * Describes one bookable service from the service list and turns its numeric type code into the
 * online/offline enum. All other fields are plain strings taken from the reply as sent.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;
import com.prilevo.plantpro.entity.enums.PlantServiceType;

/**
 * A bookable service (Servelist of /app/v1/serve/list). typeNum follows OrderDetailEntity's rule:
 * 8 is an offline service, anything else (also the unset 0) online.
 */
public class PlantServiceEntity extends BaseEntity {

    private String id;              // 服务id
    private String serviceName;     // 服务名称
    private String releasetime;     // 发布时间
    /**
     * The service count is kept as text and is not parsed here.
     */
    private String serviceNum;      // 服务次数
    private String provider;        // 服务机构
    private String imagePath;       // 图片
    private int typeNum;            // 类型编号，8 为线下服务

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getTypeNum() {
        return typeNum;
    }

    public void setTypeNum(int typeNum) {
        this.typeNum = typeNum;
    }

    /**
     * Only the exact code 8 gives SERVICE_TYPE_OFFLINE. For example, typeNum 8 returns offline,
     * while 7, 9 or a negative code all take the else branch and return online, so a new type code
     * needs its own branch here.
     */
    public PlantServiceType getPlantServiceType() {
        // 类型编号 8 为线下服务
        if (8 == getTypeNum()) {
            return PlantServiceType.SERVICE_TYPE_OFFLINE;
        } else {
            return PlantServiceType.SERVICE_TYPE_ONLINE;
        }
    }
}
