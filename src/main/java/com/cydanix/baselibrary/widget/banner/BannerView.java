/*
 * Image carousel built on a ViewPager it creates itself; every page inflates the bannerItemLayout
 * layout and is filled by a callback. setImgUrlData replaces the data and rebuilds all pages from
 * the first. A CustomBannerCallBack, if set, draws the whole page; otherwise a BannerCallBack
 * fills the default image, title and description views and handles taps; with neither, pages show
 * the bare layout.
 */
package com.cydanix.baselibrary.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydanix.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页的布局取 bannerItemLayout 属性（默认 base_item_banner：图片 + 标题 + 描述）。
 * 设置了 CustomBannerCallBack 时由它绘制整页，否则由 BannerCallBack 加载图片、显示文字并处理点击
 */
public class BannerView<T> extends FrameLayout {

    private ViewPager mViewPager;
    private List<T> mDatas = new ArrayList<>();
    private int mItemLayout = R.layout.base_item_banner;
    private BannerCallBack<T> mCallBack;
    private CustomBannerCallBack<T> mCustomCallBack;

    public interface BannerCallBack<T> {
        void getView(ImageView imageView, T data);

        void showItem(TextView title, TextView desc, T data);

        void itemClick(T data, int position);
    }

    public interface CustomBannerCallBack<T> {
        void drawView(View itemView, T data);
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        // Falls back to base_item_banner when the attribute is missing; recycle then releases the
        // TypedArray.
        mItemLayout = a.getResourceId(R.styleable.BannerView_bannerItemLayout, R.layout.base_item_banner);
        a.recycle();
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The adapter is set once here; later data changes go through notifyDataSetChanged on it.
        mViewPager.setAdapter(new BannerAdapter());
    }

    public void setItemCallBack(BannerCallBack<T> callBack) {
        mCallBack = callBack;
    }

    public void setCustomItemCallBack(CustomBannerCallBack<T> callBack) {
        mCustomCallBack = callBack;
    }

    /**
     * The list is copied, so later edits to the caller's list do not reach the pager; null just
     * clears it.
     */
    public void setImgUrlData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Together with POSITION_NONE this rebuilds every page; setCurrentItem(0, false) then
        // jumps to the first page without animation.
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            //数据变化后重新创建每一页
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View itemView = LayoutInflater.from(container.getContext()).inflate(mItemLayout, container, false);
            final T data = mDatas.get(position);
            // The custom callback wins when both are set, and the default view ids are then never
            // looked up.
            if (mCustomCallBack != null) {
                mCustomCallBack.drawView(itemView, data);
            } else if (mCallBack != null) {
                // Views are found by fixed ids, so a custom layout used with BannerCallBack must
                // contain them or the callback receives null views.
                mCallBack.getView((ImageView) itemView.findViewById(R.id.base_banner_iv), data);
                mCallBack.showItem((TextView) itemView.findViewById(R.id.base_banner_title),
                        (TextView) itemView.findViewById(R.id.base_banner_desc), data);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap reports the data and page index captured when this page was
                        // built.
                        mCallBack.itemClick(data, position);
                    }
                });
            }
            // The page must be added to the container here; destroyItem removes it again.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
