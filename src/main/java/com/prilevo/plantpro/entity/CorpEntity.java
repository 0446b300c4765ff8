/*
 * An id-and-name item that binds itself into a list row, showing a radio button and the name.
 */
package com.prilevo.plantpro.entity;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.entity.BaseEntity;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.google.gson.annotations.SerializedName;
import com.prilevo.plantpro.R;

public class CorpEntity extends BaseEntity {

    private String id;
    /**
     * Under Gson, the JSON key cnname fills name, so renaming the field does not change the wire
     * format.
     */
    @SerializedName("cnname")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The imgEntity argument is not forwarded. This overload always binds in selectable mode, with
     * the radio button shown and set to mChecked.
     */
    public void convert(final Context context, RvBaseHolder holder, int position, ImgEntity imgEntity, boolean mChecked) {
        convert(context, holder, position, null, mChecked, false);
    }

    private void convert(final Context context, RvBaseHolder holder, int position, final ImgEntity imgEntity, boolean mChecked, boolean isOnlyShow) {
        RadioButton mTileContent = holder.getView(R.id.rb_check);
        TextView mTileVal = holder.getView(R.id.tv_crop_name);

        // isOnlyShow hides the radio button. Otherwise the button is shown and its state set on
        // every bind, so a recycled row never keeps the previous item's check.
        if (isOnlyShow) {
            mTileContent.setVisibility(View.GONE);
        } else {
            mTileContent.setVisibility(View.VISIBLE);
            mTileContent.setChecked(mChecked);
        }
        mTileVal.setText(getName());
        holder.getView(R.id.tv_crop_detail).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });
    }
}
