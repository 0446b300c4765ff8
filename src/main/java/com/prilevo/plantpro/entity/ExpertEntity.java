/*
 * Expert profile (id, user id, name, institution, picture, scope, department, type) that binds
 * itself into a list row. Three public convert overloads funnel into one private convert, which
 * sets the checkbox, avatar and texts and wires two buttons. The ask button opens
 * AskQuetionActivity with this expert and an optional ImgEntity. The detail button opens
 * ExpertDetailActvity for this entity.
 */
package com.prilevo.plantpro.entity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.entity.BaseEntity;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.ui.expert.AskQuetionActivity;
import com.prilevo.plantpro.ui.expert.ExpertDetailActvity;

import java.util.ArrayList;

public class ExpertEntity extends BaseEntity {

    private String id;
    private String userId;
    private String name;
    private String institution;
    private String profilepic;
    private String scope;
    private String department;
    private String type;// 专家类型

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public void setProfilepic(String profilepic) {
        this.profilepic = profilepic;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Selectable mode without an image: the ask button opens the question screen with this expert
     * alone.
     */
    public void convert(Context context, RvBaseHolder holder, int position, boolean mChecked) {
        convert(context, holder, position, null, mChecked);
    }
    /**
     * Display-only mode: the checkbox is hidden, so the true passed for mChecked has no effect.
     */
    public void convert(Context context, RvBaseHolder holder, int position) {
        convert(context, holder, position, null, true, true);
    }

    /**
     * Checkbox visible; the row's ask button attaches imgEntity when it is not null.
     */
    public void convert(Context context, RvBaseHolder holder, int position, ImgEntity imgEntity, boolean mChecked) {
        convert(context, holder, position, imgEntity, mChecked, false);
    }

    /**
     * context and imgEntity are final so the anonymous listeners below can capture them.
     */
    private void convert(final Context context, RvBaseHolder holder, int position, final ImgEntity imgEntity, boolean mChecked, boolean isOnlyShow) {
        CheckBox mTileContent = holder.getView(R.id.cb_check);
        ImageView mIvExpertAvatar = holder.getView(R.id.iv_expert_avater);
        TextView mTvExpertName = holder.getView(R.id.tv_expert_name);
        TextView mTvExpertType =  holder.getView(R.id.tv_expert_type);
        TextView mTvExpertField = holder.getView(R.id.tv_expert_field);

        // The checkbox state is written on every selectable bind, so a recycled holder never shows
        // the previous row's check.
        if (isOnlyShow) {
            mTileContent.setVisibility(View.GONE);
        } else {
            mTileContent.setVisibility(View.VISIBLE);
            mTileContent.setChecked(mChecked);
        }

        // Texts are set straight from the fields, so a null name, type or scope is passed to
        // setText as is.
        GlideImageLoadUtils.loadAvatar(mIvExpertAvatar, getProfilepic());
        mTvExpertName.setText(getName());
        mTvExpertType.setText(getType());
        mTvExpertField.setText(getScope());


        // Listeners are replaced on every bind, so each click acts on the entity bound last, not
        // on one from an earlier use of the holder.
        holder.getView(R.id.tv_question).setOnClickListener(new NoDoubleClickListener() {
            @Override public void onNoDoubleClick(View v) {
                startAskQuetion(context, imgEntity);
            }
        });
        holder.getView(R.id.tv_expert_detail).setOnClickListener(new NoDoubleClickListener() {
            @Override public void onNoDoubleClick(View v) {
                ExpertDetailActvity.startExpertDetailActivity(context, ExpertEntity.this);
            }
        });
    }

    /**
     * Wraps this expert in a one-element list and picks the AskQuetionActivity overload according
     * to whether an image was supplied.
     */
    private void startAskQuetion(Context context, ImgEntity imgEntity) {
        ArrayList<ExpertEntity> list = new ArrayList<>();
        list.add(this);
        if (imgEntity == null) {
            AskQuetionActivity.startAskQuetion(context, list);
        } else {
            AskQuetionActivity.startAskQuetion(context, list, imgEntity);
        }
    }
}
