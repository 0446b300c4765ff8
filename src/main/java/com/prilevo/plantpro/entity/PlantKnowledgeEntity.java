/*
 * Holds one plant-protection knowledge entry and binds it to list rows. convert fills a row with
 * the name, introduction, type and crops, and opens the detail screen by id when the row is
 * tapped. convertCheck fills a simpler row with the name, type and introduction and adds no click
 * handling. The crop array is exposed only as one joined string through getCrop.
 */
package com.prilevo.plantpro.entity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.entity.BaseEntity;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.StringUtils;
import com.cydanix.baselibrary.widget.ItemView;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.ui.plantknowledge.PlantKnowledgeDetailActivity;

public class PlantKnowledgeEntity extends BaseEntity {

    private String id;

    private String type;

    private String assort; //分类

    private String cnname;  //中文名

    private String enname;

    private String sciname; //拉丁名

    private String[] crop;

    private String introduce;   //介绍


    public String getAssort() {
        return assort;
    }

    public void setAssort(String assort) {
        this.assort = assort;
    }

    public String getSciname() {
        return sciname;
    }

    public void setSciname(String sciname) {
        this.sciname = sciname;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCnname() {
        return cnname;
    }

    public void setCnname(String cnname) {
        this.cnname = cnname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    /**
     * Passes the array and a comma separator to StringUtils.join, so callers never see the
     * individual crop entries.
     */
    public String  getCrop() {
        return StringUtils.join(crop,",");
    }

    public void setCrop(String[] crop) {
        this.crop = crop;
    }




    /**
     * 植保知识列表适配器 转化
     */
    public void convert(final Context context, RvBaseHolder holder, int position) {
        // The row layout must contain these three view ids; holder.getView looks each one up in
        // the bound row.
        ImageView imageView = holder.getView(R.id.iv_pest_img);
        ItemView itvEndangerRange = holder.getView(R.id.itv_endanger_range);
        ItemView itvType = holder.getView(R.id.itv_type);

        holder.setText(R.id.tv_name, getCnname());
        holder.setText(R.id.tv_desc, getIntroduce());

        itvType.setItemValue(getType());
        itvEndangerRange.setItemValue(getCrop());

        // getId is evaluated when the tap happens, not when the row is bound, and the context
        // captured here is the one used to open the detail screen.
        holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PlantKnowledgeDetailActivity.startPlantKnowledgeDetailById(context, getId());
            }
        });

    }

    public void convertCheck(final Context context, RvBaseHolder holder, int position) {

        holder.setText(R.id.tv_name, getCnname());
        holder.setText(R.id.tv_type, getType());
        holder.setText(R.id.tv_desc, getIntroduce());


    }




}
