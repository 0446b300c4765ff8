package com.prilevo.plantpro.entity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.entity.BaseEntity;
import com.cydanix.baselibrary.util.DataStorageUtils;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.ui.web.ComWebViewActivity;

/**
 * A news article (newslist of /app/v1/news/list); the article itself is the page
 * host + "/public/news/info/" + id, as a news push opens it.
 */
public class NewsEntity extends BaseEntity {

    private String id;          // 资讯id
    private String title;       // 标题
    private String url;         // 图片
    private String inputtime;   // 发布时间 yyyy-MM-dd HH:mm:ss

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    /**
     * 资讯列表适配器 转化 (R.layout.item_home_news): title, date and picture; a tap opens the
     * article in the web view.
     */
    public void convert(final Context context, RvBaseHolder holder, int position) {
        // context is final because the click listener uses it after convert returns.
        ImageView ivImg = holder.getView(R.id.iv_news_img);

        holder.setText(R.id.tv_news_title, getTitle());
        holder.setText(R.id.tv_news_time, DateUtils.getDateStr(getInputtime(), 2, 1));
        GlideImageLoadUtils.loadImage(ivImg, getUrl());

        holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The host is read at tap time, not when the row binds, so a changed "Host" value
                // also applies to rows already on screen.
                String host = DataStorageUtils.getStringValue("Host");
                // Example: host H and id 42 give H/public/news/info/42. A host ending in a slash
                // would give a double slash before "public".
                ComWebViewActivity.startWebView(context, getTitle(), host + "/public/news/info/" + getId());
            }
        });
    }
}
