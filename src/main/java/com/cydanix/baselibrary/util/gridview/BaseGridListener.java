package com.cydanix.baselibrary.util.gridview;

import com.cydanix.baselibrary.adapter.RvBaseHolder;

/**
 * GridImageView 的条目布局与事件
 */
public interface BaseGridListener<T> {

    /**
     * This layout is used for every cell, including the add cell.
     */
    int getItemLayout();

    /**
     * @param isAddView 是否是“添加”格子（此时 item 为 null）
     */
    void convert(RvBaseHolder holder, T item, int position, boolean isAddView);

    /**
     * 点击“添加”
     */
    void addImg();

    /**
     * 点击网格空白处
     */
    void clickSpace();

    /**
     * Called only for image cells, never with the null item of the add cell.
     */
    String getImgUrl(T item);
}
