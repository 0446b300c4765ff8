/*
 * Grid item binder for record photos. Every cell uses one layout: the add cell shows the iv_add
 * icon and calls addImg on tap, while photo cells load getImgUrl(item) and pass taps to the
 * subclass's clickImg.
 */
package com.prilevo.plantpro.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.gridview.BaseGridListener;
import com.prilevo.plantpro.R;

/**
 * 添加记录 照片
 * */
public abstract class RecordImageAddListener<T> implements BaseGridListener<T> {

    private Context mContext;
    private boolean mIsCanDel;

    public RecordImageAddListener(Context context,boolean isCanDel) {
        mContext = context;
        mIsCanDel = isCanDel;
    }


    @Override
    public int getItemLayout() {
        return R.layout.item_record_add_img;
    }

    @Override
    public void convert(RvBaseHolder holder, final T item, final int position, boolean isAddView) {
        ImageView ivPhoto = (ImageView) holder.getView(R.id.iv_photo);
        ImageView ivAdd = (ImageView) holder.getView(R.id.iv_add);

        // Holders are reused, so the earlier listener is cleared before one of the branches
        // installs a new one.
        ivPhoto.setOnClickListener(null);
        if (isAddView) {
            // Clears any photo left from the holder's earlier binding so the add cell shows only
            // the iv_add icon.
            ivPhoto.setImageBitmap(null);
            ivAdd.setVisibility(View.VISIBLE);
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addImg();
                }
            });

        }else {
            ivAdd.setVisibility(View.GONE);
            GlideImageLoadUtils.loadImage(ivPhoto,getImgUrl(item));
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the item and position as captured when this cell was bound.
                    clickImg(item,position);
                }
            });
        }
    }

    /**
     * 预览某张照片
     * */
    public abstract void clickImg(T   img, final int position);

    /**
     * 删除图片
     * */
    public void delImg(T   img, final int position) {

    }

}
