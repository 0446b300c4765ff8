/*
 * Wraps the detail of one service order. The order's own fields sit in the nested OrdersInfoBean,
 * while the service name, provider, images, files and a type number sit on the outer object. Most
 * getters read straight through OrdersInfo, so it must be non-null before they are called, or they
 * throw NullPointerException. situationList turns the situationType string into a list of
 * QaDescListEntity, and getPlantServiceType maps typeNum to offline or online service.
 */
package com.prilevo.plantpro.entity;

import android.text.TextUtils;

import com.cydanix.baselibrary.entity.BaseEntity;
import com.cydanix.baselibrary.util.DataUtils;
import com.prilevo.plantpro.entity.enums.PlantServiceType;

import java.util.ArrayList;

public class OrderDetailEntity extends BaseEntity {

    private String serviceName;

    /**
     * Nested order record; nothing in this class assigns it, so it has to be filled from outside
     * before any delegating getter is used.
     */
    private OrdersInfoBean OrdersInfo;
    private ArrayList<ImgEntity> imageList;
    private ArrayList<FileEntity> fileList;
    private String provider;
    /**
     * Service type number; 8 selects offline service in getPlantServiceType, and every other
     * value, including the default 0, selects online.
     */
    private int typeNum;


    public ArrayList<QaDescListEntity> situationList(){
        String situationJson = OrdersInfo.situationType;
        ArrayList<QaDescListEntity> result;
        // Null or empty situationType gives an empty list without a parse attempt, so on that path
        // callers can iterate the result with no null check.
        if(TextUtils.isEmpty(situationJson)){
            result = new ArrayList<>();
        }else{
            result =  DataUtils.jsonToArrayList(situationJson,QaDescListEntity.class);
        }
        return result;
    }



    /**
     * Plain holder with private fields and no accessors of its own; the outer class can still read
     * them, because an enclosing class sees the private members of its nested classes.
     */
    public static class OrdersInfoBean {
        /**
         * id : 402
         * serveId : 1
         * userId : 1
         * createTime : 1598334491639
         * remark :
         * contact :
         * weather :
         * situation : []
         * situationType : []
         * servingTime :
         * serveTime : 1598334461000
         * status : 1
         * receiverId : 1
         */

        private String id;
        private String serveId;
        private String userId;
        private String createTime;
        private String remark;
        private String contact;
        private String weather;
        private String situation;
        private String situationType;
        private String address;
        private String area;
        private String servingTime;// 预约时间
        private String serveTime;
        private int status;
        private String receiverId;
        private String cropName;
        private String userName;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getContact() {
        return OrdersInfo.contact;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getId() {
        return OrdersInfo.id;
    }

    public String getServeId() {
        return OrdersInfo.serveId;
    }

    public String getUserId() {
        return OrdersInfo.userId;
    }

    public String getCreateTime() {
        return OrdersInfo.createTime;
    }

    public String getServeTime() {
        return OrdersInfo.serveTime;
    }

    public String getAddress() {
        return OrdersInfo.address;
    }

    /**
     * Reads the same field as getContact; both return OrdersInfo.contact.
     */
    public String getOrderContact() {
        return OrdersInfo.contact;
    }

    public String getReceiverId() {
        return OrdersInfo.receiverId;
    }

    public String getRemark() {
       return OrdersInfo.remark;
    }

    public int getStatus() {
        return OrdersInfo.status;
    }

    public String getCropName() {
        return OrdersInfo.cropName;
    }

    public String getSituation() {
        return OrdersInfo.situation;
    }

    public String getUsername() {
        return OrdersInfo.userName;
    }


    public ArrayList<ImgEntity> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<ImgEntity> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<FileEntity> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<FileEntity> fileList) {
        this.fileList = fileList;
    }

    public String getServingTime() {
        return OrdersInfo.servingTime;
    }

    public int getTypeNum() {
        return typeNum;
    }

    public void setTypeNum(int typeNum) {
        this.typeNum = typeNum;
    }


    public PlantServiceType getPlantServiceType(){

        // Goes through getTypeNum rather than the field, so an override of getTypeNum in a
        // subclass would change which service type is returned.
        int typeNum = getTypeNum();

        // 类型编号 8 为线下服务
        if(8 == typeNum){
            return PlantServiceType.SERVICE_TYPE_OFFLINE;
        }else{
            return PlantServiceType.SERVICE_TYPE_ONLINE;
        }

    }

    public String getWeather() {
        return OrdersInfo.weather;
    }

    public String getArea() {
        return OrdersInfo.area;
    }
}
