/*
 * Shows a caller's list of images full screen in a ViewPager, with a "current/total" label and an
 * optional delete button. getInstance stores the list, start index and callback on the fields.
 * onCreateView builds the pager from those fields, and PhotoAdapter reads each page's path through
 * the callback. deleteCurrent removes the item from the caller's own list object, tells the
 * callback, and either dismisses the dialog or refreshes the pages and the label.
 */
package com.cydanix.takephoto.imagepreview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.takephoto.R;

import java.util.List;

/**
 * 全屏大图预览：左右滑动切换，点击图片关闭；canDelete(true) 时可删除当前图片（直接从传入的列表中移除）
 */
public class PhotoPagerDialog extends DialogFragment {

    /**
     * This is the caller's list itself, not a copy, so deletions here are visible to the caller.
     * Pager count and label both read it directly.
     */
    private List mDatas;
    private int mStartPos;
    private PhotoPagerCallback mCallback;
    private boolean isCanDelete;

    private ViewPager mViewPager;
    private TextView tvIndex;

    /**
     * The values are held in fields, not in an arguments Bundle.
     */
    public static PhotoPagerDialog getInstance(List datas, int startPos, PhotoPagerCallback callback) {
        PhotoPagerDialog dialog = new PhotoPagerDialog();
        dialog.mDatas = datas;
        dialog.mStartPos = startPos;
        dialog.mCallback = callback;
        return dialog;
    }

    /**
     * Must be called before the view is created, since onCreateView reads this flag once to set
     * the button's visibility.
     */
    public PhotoPagerDialog canDelete(boolean canDelete) {
        isCanDelete = canDelete;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "PhotoPagerDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because the dialog's window, and so its fullscreen theme,
        // is made after this.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.takephoto_dialog_photo_pager, container, false);
        mViewPager = view.findViewById(R.id.takephoto_vp_photo);
        tvIndex = view.findViewById(R.id.takephoto_tv_index);
        View tvDelete = view.findViewById(R.id.takephoto_tv_delete);
        mViewPager.setAdapter(new PhotoAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        // false jumps straight to the start page with no scroll animation. The explicit showIndex
        // below covers start index 0, where no page change is reported.
        mViewPager.setCurrentItem(mStartPos, false);
        showIndex();
        tvDelete.setVisibility(isCanDelete ? View.VISIBLE : View.GONE);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        return view;
    }

    private void showIndex() {
        // The label is 1-based. Page 0 of 3 shows "1/3".
        tvIndex.setText((mViewPager.getCurrentItem() + 1) + "/" + mDatas.size());
    }

    private void deleteCurrent() {
        int position = mViewPager.getCurrentItem();
        // The list is shrunk first, so that the callback, the empty check and the recount below
        // all see the new size. The callback gets the removed item and its old index.
        Object data = mDatas.remove(position);
        mCallback.removeImage(data, position);
        // When the last image is deleted, the dialog closes before the adapter is refreshed, so
        // the pager is never asked to show zero pages.
        if (mDatas.isEmpty()) {
            dismiss();
            return;
        }
        // Example: three images, showing the third (index 2). After the delete, two remain, the
        // pager moves to index 1 and the label reads "2/2". Deleting from the middle keeps the
        // index, so the next image slides into its place.
        mViewPager.getAdapter().notifyDataSetChanged();
        showIndex();
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            //删除后重新创建每一页
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideImageLoadUtils.loadImage(imageView, mCallback.getImagePath(mDatas.get(position)));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page's view, which is the object returned by instantiateItem.
            container.removeView((View) object);
        }
    }
}
