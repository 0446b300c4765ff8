/*
 * Default cell renderer for GridImageView: an image cell shows the picture loaded from getImgUrl,
 * while the add cell shows the add marker and calls addImg when tapped. Subclasses still supply
 * getImgUrl, addImg and clickSpace.
 */
package com.cydanix.baselibrary.util.gridview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cydanix.baselibrary.R;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;

/**
 * 默认的图片格子（布局 base_item_grid_image）：图片按 getImgUrl 加载，“添加”格子点击调用 addImg
 */
public abstract class GridImageListener<T> implements BaseGridListener<T> {

    protected Context mContext;

    public GridImageListener(Context context) {
        mContext = context;
    }

    @Override
    public int getItemLayout() {
        return R.layout.base_item_grid_image;
    }

    @Override
    public void convert(RvBaseHolder holder, T item, int position, boolean isAddView) {
        ImageView ivImage = holder.getView(R.id.base_grid_iv);
        View tvAdd = holder.getView(R.id.base_grid_add);
        if (isAddView) {
            // Cells are recycled, so the add cell clears any picture left over from an earlier
            // image cell.
            ivImage.setImageDrawable(null);
            tvAdd.setVisibility(View.VISIBLE);
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addImg();
                }
            });
        } else {
            tvAdd.setVisibility(View.GONE);
            GlideImageLoadUtils.loadImage(ivImage, getImgUrl(item));
            // Clearing the listener stops a recycled former add cell from still calling addImg.
            holder.getRootView().setOnClickListener(null);
        }
    }
}
