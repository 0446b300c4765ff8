/*
 * Opens the Album library's camera or image picker from a context and hands the chosen file paths
 * to a SelectListener as a list of strings. openCamera always yields a single-path list. openAlbum
 * chooses single or multiple selection from the requested maximum count. Cancelling either screen
 * produces no callback, so callers receive nothing when the user backs out.
 */
package com.cydanix.takephoto;

import android.content.Context;

import com.cydanix.baselibrary.util.ToastUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

/**
 * 图片选择器utils封装
 *
 */
public class PicSelectUtils {

    private Context mContext;
    /**
     * Receives the paths from every successful capture or pick. It is set once in the constructor.
     */
    private SelectListener mListener;

    public interface SelectListener {
        /**
         * 选择图片成功回调
         *
         * @param srcPath 所有图片path
         */
        void callback(ArrayList<String> srcPath);
    }

    public PicSelectUtils(Context context, SelectListener selectListener) {
        mContext = context;
        this.mListener = selectListener;
    }

    public void openCamera() {
        Album.camera(mContext)
            .image() // 拍照图片功能。
            .onResult(new Action<String>() {
                @Override
                public void onAction(String result) {
                    // 图片路径。
                    ArrayList<String> list = new ArrayList<>();
                    list.add(result);
                    if (list.size() == 0) {
                        ToastUtils.showToastShort(mContext, "图片数据异常");
                    } else {
                        mListener.callback(list);
                    }
                }
            }).onCancel(new Action<String>() {
            // Cancelling the camera calls neither the listener nor a toast.
            @Override
            public void onAction(String result) {
            }
        }).start();
    }

    /**
     * 从相册中选择图片
     *
     * @param num 最大照片数
     */
    public void openAlbum(int num) {
        // A maximum of exactly 1 uses single-choice mode. Any other value, including 0 or a
        // negative number, goes to the multiple-choice branch with selectCount(num).
        if (num == 1) {
            Album.image(mContext).singleChoice() // 单选图片。
                .camera(false) // 不显示照相按钮。
                .columnCount(3) // 图片列表的列数。
                .widget(Widget.newDarkBuilder(mContext).title("选择图片").build()).onResult(
                new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // 图片路径。
                        ArrayList<String> list = new ArrayList<>();
                        // Each AlbumFile contributes its path, in the order the library returns
                        // them.
                        for (AlbumFile file : result) {
                            list.add(file.getPath());
                        }
                        // An empty selection shows a toast instead of calling the listener.
                        if (list.size() == 0) {
                            ToastUtils.showToastShort(mContext, "选择图片数据异常");
                        } else {
                            mListener.callback(list);
                        }
                    }
                }).onCancel(new Action<String>() {
                @Override
                public void onAction(String result) {
                    // 操作取消。
                }
            }).start();
        } else {
            Album.image(mContext).multipleChoice() // 多选图片。
                .camera(false) // 是否有拍照功能
                .columnCount(3) // 图片列表的列数
                .selectCount(num) // 最多选择N张图片
                .widget(Widget.newDarkBuilder(mContext).title("选择图片").build()).onResult(
                new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // 图片路径。
                        ArrayList<String> list = new ArrayList<>();
                        for (AlbumFile file : result) {
                            list.add(file.getPath());
                        }
                        // Unlike the single-choice branch, an empty selection still reaches the
                        // listener, as an empty list.
                        mListener.callback(list);
                    }
                }).onCancel(new Action<String>() {
                @Override
                public void onAction(String result) {
                    // 操作取消。
                }
            }).start();
        }
    }
}
