/*
 * Thin Glide helpers. Loads into an ImageView tie the request to that view, use one drawable as
 * both placeholder and error image, and come in a circle-cropped avatar form and a local-file
 * form. downloadImg instead loads into a custom target and hands the result to a listener.
 */
package com.cydanix.baselibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cydanix.baselibrary.R;

import java.io.File;

/**
 * 图片加载（Glide）
 */
public class GlideImageLoadUtils {

    /**
     * Callback for downloadImg; fail receives the error drawable Glide supplies, which here is the
     * default image.
     */
    public interface DownLoadImgListener {
        void success(Drawable resource);

        void fail(Drawable errorDrawable);
    }

    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, R.drawable.base_img_default);
    }

    public static void loadImage(ImageView imageView, String url, int placeholderRes) {
        Glide.with(imageView).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * 圆形头像
     */
    public static void loadAvatar(ImageView imageView, String url) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.base_img_avatar).error(R.drawable.base_img_avatar).into(imageView);
    }

    /**
     * 本地图片
     */
    public static void loadNativeImage(ImageView imageView, String filePath, int placeholderRes) {
        // filePath must not be null, since it goes straight into new File.
        Glide.with(imageView).load(new File(filePath)).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * 下载图片，成功或失败都会回调（失败时为默认图）
     */
    public static void downloadImg(Context context, String url, final DownLoadImgListener listener) {
        // The request follows the lifecycle Glide derives from the given context, not from a view.
        Glide.with(context).load(url).error(R.drawable.base_img_default).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                listener.success(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.fail(errorDrawable);
            }

            // The target keeps no reference to the drawable, so clearing needs no work here.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
