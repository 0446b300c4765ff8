/*
 * Represents one plot of land and binds it to a list row. getLastAction merges the planting date
 * and action into one line, or returns empty when either is missing or is the literal none.
 * convert uses that line and the crop name to show or hide their views, loads the image from url,
 * and routes row, edit and delete taps to a PlotOptionCallback supplied by the caller.
 */
package com.prilevo.plantpro.entity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.entity.BaseEntity;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.prilevo.plantpro.R;

/**
 * 地块的实体类
 */
public class PlotEntity extends BaseEntity {

    private String id;

    private String location;

    private String cropName;

    private String plotName;    // 名字
    private String url;// 图片
    /**
     * Coordinates as doubles; both read 0.0 until set.
     */
    private double lng;
    private double lat;

    private String plantTime;       // 日期
    private String plantAction;     // 操作


    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPlotName() {
        return plotName;
    }

    public void setPlotName(String plotName) {
        this.plotName = plotName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLastAction(){

        // If either part is null, empty or exactly none, the result is an empty string, so a
        // half-filled record is never shown. For example, plantTime spring and plantAction sowing
        // give spring sowing.
        if("none".equals(plantAction) || "none".equals(plantTime)||TextUtils.isEmpty(plantAction)||TextUtils.isEmpty(plantTime)){
            return "";
        }else{
            return plantTime+" "+plantAction;
        }
    }


    /**
     * 地块列表适配器 转化
     */
    public void convert(final Context context, RvBaseHolder holder, int position, PlotOptionCallback optionCallback) {

        ImageView ivIcon = holder.getView(R.id.iv_service_logo);
        TextView tvServiceName = holder.getView(R.id.tv_corp_name);
        TextView tvLastAction = holder.getView(R.id.tv_last_action);

        holder.setText(R.id.tv_name_cn, getPlotName());
        // Visibility is set in both branches, so a reused row never keeps the shown or hidden
        // state from an earlier plot.
        if(TextUtils.isEmpty(getCropName())){
            tvServiceName.setVisibility(View.GONE);
        }else{
            tvServiceName.setVisibility(View.VISIBLE);
            tvServiceName.setText(getCropName());
        }

        // getLastAction is called twice; it only reads fields and has no side effects, so both
        // calls return the same text.
        if(TextUtils.isEmpty(getLastAction())){
            tvLastAction.setVisibility(View.GONE);
        }else{
            tvLastAction.setVisibility(View.VISIBLE);
            tvLastAction.setText(getLastAction());
        }


        holder.setText(R.id.tv_plot_address, getLocation());

        // Each listener captures this entity, so a tap reports the plot bound to the row when it
        // was bound; optionCallback must be non-null, or the tap throws.
        holder.getView(R.id.tv_edit).setOnClickListener(v -> optionCallback.plotEdit(this));
        holder.getView(R.id.tv_delete).setOnClickListener(v -> optionCallback.plotDelete(this));

        GlideImageLoadUtils.loadImage(ivIcon, getUrl());

        holder.getRootView().setOnClickListener((v) -> optionCallback.itemClick(this));

    }


    /**
     * Implemented by the list owner to receive row taps and the edit and delete buttons, each
     * passing the plot that was tapped.
     */
    public interface PlotOptionCallback {
        void itemClick(PlotEntity plotEntity);

        void plotEdit(PlotEntity plotEntity);

        void plotDelete(PlotEntity plotEntity);
    }




}
