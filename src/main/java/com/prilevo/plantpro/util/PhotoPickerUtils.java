/*
 * Lets the user pick images either from the camera or from the album, through a bottom list dialog
 * or straight from the album. Build an instance with getInstance(activity).build(), optionally
 * call setMaxCount, then call showSelectImgDialog. Each call creates a fresh PicSelectUtils that
 * reports results to the given listener. The activity is the only thing the builder carries.
 */
package com.prilevo.plantpro.util;

import android.app.Activity;

import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.listener.DialogListSelectListener;
import com.cydanix.takephoto.PicSelectUtils;

import java.util.ArrayList;

/**
 * 选择图片：底部弹框选拍照或相册，结果经 PicSelectUtils.SelectListener 返回图片路径
 */
public class PhotoPickerUtils {

    /**
     * These strings are both the dialog labels and the keys that onSelect compares against, so the
     * two uses always change together.
     */
    private static final String PICK_CAMERA = "拍照";
    private static final String PICK_ALBUM = "相册";

    private Activity mActivity;
    /**
     * 相册多选时最多选几张，默认 9
     */
    private int mMaxCount = 9;

    /**
     * Holds only the activity. Each build returns a new picker whose max count starts at 9.
     */
    public static class Builder {
        private Activity mActivity;

        private Builder(Activity activity) {
            mActivity = activity;
        }

        public PhotoPickerUtils build() {
            return new PhotoPickerUtils(mActivity);
        }
    }

    private PhotoPickerUtils(Activity activity) {
        mActivity = activity;
    }

    public static Builder getInstance(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Takes effect on the next showSelectImgDialog call. It returns this so the call can be
     * chained after build.
     */
    public PhotoPickerUtils setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    /**
     * @param isMulti   相册是否多选（最多 maxCount 张），否则只选一张
     * @param onlyAlbum 直接打开相册，不弹拍照/相册选择框
     */
    public void showSelectImgDialog(boolean isMulti, boolean onlyAlbum, PicSelectUtils.SelectListener listener) {
        final PicSelectUtils picSelectUtils = new PicSelectUtils(mActivity, listener);
        // With the default count, multi-select allows 9 images, and after setMaxCount(3) it allows
        // 3. Single-select always allows 1. The camera path ignores this count.
        final int albumCount = isMulti ? mMaxCount : 1;
        if (onlyAlbum) {
            picSelectUtils.openAlbum(albumCount);
            return;
        }
        ArrayList<String> items = new ArrayList<>();
        items.add(PICK_CAMERA);
        items.add(PICK_ALBUM);
        // Items are plain strings, so the shown name is the item itself.
        DialogUtils.getInstance(mActivity).bulid().showBottomListDialog(items, new DialogListSelectListener<String>() {
            @Override
            public String getShowName(String item) {
                return item;
            }

            @Override
            public void onSelect(String item) {
                // Any item other than the camera label opens the album. The list has only these
                // two entries.
                if (PICK_CAMERA.equals(item)) {
                    picSelectUtils.openCamera();
                } else {
                    picSelectUtils.openAlbum(albumCount);
                }
            }
        });
    }
}
