/*
 * Information record with a crop name, location, id, input time, disease name, type, image url and
 * coordinates, which binds itself into a list row. convert fills the row's texts and image, then
 * routes edit, delete and row clicks to an InformationOptionCallback, passing this entity.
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

public class InformationEntity extends BaseEntity {

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    /**
     * Callbacks for a bound row: itemClick for the row itself, and infoEdit and infoDelete for its
     * two buttons. Each receives the clicked entity.
     */
    public interface InformationOptionCallback {
        void itemClick(InformationEntity informationEntity);

        void infoEdit(InformationEntity informationEntity);

        void infoDelete(InformationEntity informationEntity);
    }

    private String cropName;
    private String location;
    private String id;
    private String inputtime;
    private String diseaseName;
    private String type;
    private String url;

    /**
     * These boxed Doubles stay null when no coordinate was set, and unboxing a null one into a
     * double throws NullPointerException.
     */
    private Double lat;
    private Double lng;

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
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

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * optionCallback is only called on a click, so a null callback fails at click time, not during
     * binding.
     */
    public void convert(final Context context,
            RvBaseHolder holder,
            int position,
            final InformationEntity.InformationOptionCallback optionCallback) {
        ImageView ivLogo = holder.getView(R.id.iv_service_logo);
        TextView tvIName = holder.getView(R.id.tv_corp_name);
        TextView tvLastAction = holder.getView(R.id.tv_last_action);
        holder.setText(R.id.tv_name_cn, getDiseaseName());
        // An empty or null crop name hides its view rather than showing blank text.
        if (TextUtils.isEmpty(getCropName())) {
            tvIName.setVisibility(View.GONE);
        } else {
            tvIName.setVisibility(View.VISIBLE);
            tvIName.setText(getCropName());
        }

        // getLastAction always returns "", so this branch always hides the last-action view.
        if (TextUtils.isEmpty(getLastAction())) {
            tvLastAction.setVisibility(View.GONE);
        } else {
            tvLastAction.setVisibility(View.VISIBLE);
            tvLastAction.setText(getLastAction());
        }
        // Location is set unconditionally, even when it is null or empty.
        holder.setText(R.id.tv_plot_address, getLocation());

        holder.getView(R.id.tv_edit).setOnClickListener(view -> optionCallback.infoEdit(InformationEntity.this));

        holder.getView(R.id.tv_delete).setOnClickListener(view -> optionCallback.infoDelete(InformationEntity.this));
        GlideImageLoadUtils.loadImage(ivLogo, getUrl());

        holder.getRootView().setOnClickListener(view -> optionCallback.itemClick(InformationEntity.this));
    }

    /**
     * Returns a constant empty string, which convert uses to decide whether the last-action view
     * is shown.
     */
    public String getLastAction() {
        return "";
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }
}
