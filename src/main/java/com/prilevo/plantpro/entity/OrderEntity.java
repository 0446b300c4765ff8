/*
 * Holds one row of the order lists as the reply's text fields: the order id, order time, ordering
 * user, crop and service name. It has no logic and is only filled and read through its getters and
 * setters.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A row of the order lists (OrdersList of /app/v1/order/list and /app/v1/order/listAll).
 */
public class OrderEntity extends BaseEntity {

    private String id;    // 订单id
    private String createTime;    // 下单时间
    private String userName;    // 下单用户
    private String cropName;    // 作物
    private String serviceName;    // 服务名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The accessors are named getUsername and setUsername around the field userName. Mapping that
     * goes by field reads userName, while bean-style property lookup sees username.
     */
    public String getUsername() {
        return userName;
    }

    public void setUsername(String userName) {
        this.userName = userName;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
