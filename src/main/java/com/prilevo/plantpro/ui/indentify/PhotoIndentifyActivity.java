/*
 * Runs a photo-identification screen where the user shoots a picture with the camera or picks one
 * from the album, sees it as a preview, crops and compresses it, and sends it for identification.
 * After compression the activity asks the presenter for identification groups, and groupsSucc
 * opens a grid dialog of them. Picking a group looks up the device location and then uploads the
 * compressed file along with the group id, an optional inspection id and address fields. Success
 * opens the result screen, and failure shows a dialog and resets. pathUp, mBiologyGroup and
 * groupList carry state between these asynchronous callbacks, and setSelectPicture(false) returns
 * the screen to capture mode.
 */
package com.prilevo.plantpro.ui.indentify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.LogUtil;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogConvert;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.ViewHolder;
import com.cydanix.baselibrary.util.dialog.listener.DialogListener;
import com.cydanix.baselibrary.widget.rcview.RCImageView;
import com.cydanix.camera.CameraCallback;
import com.cydanix.camera.CameraUtils;
import com.cydanix.maplibrary.PoiUtils;
import com.cydanix.maplibrary.entity.PioAddressEntity;
import com.cydanix.takephoto.CompressUtils;
import com.cydanix.takephoto.CropNewUtils;
import com.cydanix.takephoto.PicSelectUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.otaliastudios.cameraview.CameraView;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.DictEntity;
import com.prilevo.plantpro.entity.GroupsEntity;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.PestSaveEntity;
import com.prilevo.plantpro.entity.ResetSelectPictureEvent;
import com.prilevo.plantpro.entity.event.QuestionRefreshEvent;
import com.prilevo.plantpro.entity.event.SwitchTabEvent;
import com.prilevo.plantpro.entity.response.AutoIndentifyResp;
import com.prilevo.plantpro.presenter.AppraisalPresenter;
import com.prilevo.plantpro.presenter.DictPresenter;
import com.prilevo.plantpro.util.Utils;
import com.prilevo.plantpro.view.AppraisalView;
import com.prilevo.plantpro.view.DictView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both views for its presenters: AppraisalPresenter answers through uploadImgSucc,
 * uploadImgFail and groupsSucc, and DictPresenter answers through dictSucc.
 */
public class PhotoIndentifyActivity extends BaseActivity implements AppraisalView, DictView {

    private static final int SEL_EXPERT = 101;

    private PicSelectUtils mSelectUtils;
    private CameraUtils mCameraUtils;
    private CropNewUtils mCropUtils;
    private PoiUtils mPoiUtils;
    private AppraisalPresenter mAppraisalPresenter;
    private DictPresenter mDictPresenter;
    /**
     * Read from the "inspectionId" extra. It is sent with the upload only when non-empty, so a
     * screen opened through the one-argument starter uploads without it.
     */
    private String mInspectionId;
    //图片路径
    private String pathUp;
    // type==-1   未选取
    // type==0   拍照
    // type==1   选取

    private int mType = -1;
    /**
     * Set when a capture starts and cleared only by a failed save or by setSelectPicture(false).
     */
    private boolean mCapturingPicture;

    /**
     * Copy of pathUp taken at the moment the upload is sent.
     */
    private String imagePath;
    /**
     * Built on the first call to showBiologyGroupDialog. Later calls only call show() and do not
     * pass groupList to the adapter again from this method.
     */
    private BasePopupView mGroupDialog;
    /**
     * Group picked in the dialog, required before any upload. setSelectPicture(false) does not
     * clear it.
     */
    private GroupsEntity mBiologyGroup;
    /**
     * Latest list delivered by groupsSucc, bound to the dialog's adapter.
     */
    private ArrayList<GroupsEntity> groupList;

    /**
     * These fields are filled by PhotoIndentifyActivity_ViewBinding.
     */
    @BindView(R.id.camera)
    CameraView camera;
    @BindView(R.id.iv_picture)
    ImageView iv_takePhoto;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_animal)
    ImageView iv_animal;
    @BindView(R.id.tv_picture)
    TextView tv_picture;
    @BindView(R.id.tv_picture_mode)
    TextView tv_picture_mode;
    @BindView(R.id.tv_text)
    TextView tv_text;

    /**
     * Opens the screen with an inspection id, which later goes into the upload map, and puts
     * "type" 0.
     */
    public static void startPhotoIndentifyActivity(Context context, String inspection) {
        Intent intent = new Intent(context, PhotoIndentifyActivity.class);
        intent.putExtra("inspectionId", inspection);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    /**
     * Opens the screen without an inspection id and puts "type" 1.
     */
    public static void startPhotoIndentifyActivity(Context context) {
        Intent intent = new Intent(context, PhotoIndentifyActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_go_camera;
    }

    @Override
    protected void initializeData() {
        // Registering here pairs with the unregister in onDestroy, so the @Subscribe methods
        // receive events only while the activity exists.
        EventBus.getDefault().register(this);
        getHeaderUtil().setHeaderHint();
        mInspectionId = getIntent().getStringExtra("inspectionId");
        initListener();
        // Ties the CameraView to this activity's lifecycle so the camera opens and closes with it.
        camera.setLifecycleOwner(this);
        mCameraUtils = new CameraUtils(this, camera, new CameraCallback() {
            @Override
            public void onTakenPhotoSuc(String path) {
                // A saved shot enters the same preview, crop and compress path as an album pick,
                // tagged with type 0.
                setSelectImage(0, path);
            }

            @Override
            public void onError(String msg) {
                // Clearing the flag lets the user try another capture after a failed save.
                mCapturingPicture = false;
                ToastUtils.showToastLong(PhotoIndentifyActivity.this, "保存文件失败");
            }
        });
        mSelectUtils = new PicSelectUtils(this,
                list -> setSelectImage(1, list.get(0)));
        mCropUtils = new CropNewUtils(this);
        mPoiUtils = new PoiUtils(this);
        mAppraisalPresenter = new AppraisalPresenter(this);
        mDictPresenter = new DictPresenter(this);
        Utils.clearCachImg();
    }

    /**
     * All four controls share one listener, which filters out rapid repeat taps and dispatches on
     * the view id.
     */
    private void initListener() {
        iv_takePhoto.setOnClickListener(noDoubleClickListener);
        iv_close.setOnClickListener(noDoubleClickListener);
        tv_picture.setOnClickListener(noDoubleClickListener);
        tv_picture_mode.setOnClickListener(noDoubleClickListener);
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_picture:
                    capturePhoto();
                    break;
                case R.id.iv_close:
                    onBackPressed();
                    break;
                case R.id.tv_picture:
                    mSelectUtils.openAlbum(1);
                    break;
                case R.id.tv_picture_mode:
                    // Requests the group list again, which ends with the group dialog being shown.
                    reqGroupList(true);
                    break;
            }
        }
    };

    /**
     * 裁剪图片
     *
     * @param path
     */
    private void cropImage(String path) {
        // cropSucc passes the cropped file on to compression. The crop result itself comes back
        // through onActivityResult and handleCropResult.
        mCropUtils.cropImage(path, new CropNewUtils.CropListener() {
            @Override
            public void cropSucc(String cropPath) {
                compressPic(cropPath);
            }

            @Override
            public void cropFail() {
                ToastUtils.showToastLong(PhotoIndentifyActivity.this, "剪裁图片失败");
            }

            @Override
            public void cropStart() {

            }
        });
    }

    /**
     * 压缩图片
     *
     * @param cropPath
     */
    private void compressPic(String cropPath) {
        // On success the preview switches to FIT_CENTER, shows the compressed file, and replaces
        // pathUp with its path. It then requests groups so the user can choose one.
        CompressUtils.compressFile(this, new File(cropPath), new CompressUtils.CompressListener() {
            @Override
            public void onSuccess(File file) {
                // A null file is reported the same way as onFail.
                if (file == null) {
                    ToastUtils.showToastLong(PhotoIndentifyActivity.this, "压缩图片失败");
                    return;
                }
                iv_photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideImageLoadUtils.loadNativeImage(iv_photo, file.getAbsolutePath(), R.drawable.bg_tran_place);
                pathUp = file.getAbsolutePath();
                reqGroupList(true);
            }

            @Override
            public void onFail() {
                ToastUtils.showToastLong(PhotoIndentifyActivity.this, "压缩图片失败");
            }
        });
    }

    /**
     * Records the source (0 for camera, 1 for album) and shows the uncropped image before starting
     * the crop, so the preview is visible while cropping runs.
     */
    private void setSelectImage(int type, String imgFile) {
        mType = type;
        showPhoto(new File(imgFile));
        cropImage(imgFile);
    }

    private void showPhoto(File file) {
        // The preview uses CENTER here and switches to FIT_CENTER once the compressed file
        // replaces it.
        iv_photo.setScaleType(ImageView.ScaleType.CENTER);
        GlideImageLoadUtils.loadNativeImage(iv_photo, file.getAbsolutePath(), R.drawable.bg_tran_place);
        // pathUp holds the uncropped path until compression succeeds.
        pathUp = file.getAbsolutePath();
        setSelectPicture(true);
    }

    /**
     * Passing true shows the preview and hides the capture controls. Passing false resets the
     * screen: it clears the capture flag and pathUp, so uploadPoiImg refuses to send until a new
     * image is chosen, hides the mode button and brings back the capture controls.
     */
    private void setSelectPicture(boolean visibility) {
        if (visibility) {
            iv_photo.setVisibility(View.VISIBLE);
            tv_picture.setVisibility(View.GONE);
            iv_takePhoto.setVisibility(View.GONE);
            tv_text.setVisibility(View.INVISIBLE);
        } else {
            mCapturingPicture = false;
            pathUp = "";
            tv_picture_mode.setVisibility(View.GONE);
            iv_photo.setVisibility(View.GONE);
            tv_picture.setVisibility(View.VISIBLE);
            iv_takePhoto.setVisibility(View.VISIBLE);
            tv_text.setVisibility(View.VISIBLE);
        }
    }

    private void showBiologyGroupDialog() {
        if (mGroupDialog != null) {
            mGroupDialog.show();
            return;
        }
        mGroupDialog = DialogUtils.getInstance(this)
                .setCanDismiss(true)
                .setLayoutId(R.layout.dialog_biology_group_lay, new DialogConvert() {
                    @Override
                    public void convertView(ViewHolder holder, BasePopupView dialog) {
                        RecyclerView recyclerView = holder.getView(R.id.rv_biology_group);
                        ImageView ivClose = holder.getView(R.id.iv_close);
                        // Shows the groups in a three-column grid.
                        recyclerView.setLayoutManager(new GridLayoutManager(PhotoIndentifyActivity.this, 3));
                        RvManyLayoutAdapter rvAdapter = new RvManyLayoutAdapter<GroupsEntity>() {

                            @Override
                            public void convert(RvBaseHolder holder, GroupsEntity item, int itemType, int position) {
                                // Items using the spacer layout are left unbound.
                                if (itemType == R.layout.item_biology_group_space) {
                                    return;
                                }
                                RCImageView image = holder.getView(R.id.iv_biology_group_img);
                                TextView title = holder.getView(R.id.tv_biology_group_name);
                                GlideImageLoadUtils.loadImage(image, item.getUrl(), R.mipmap.icon_img_default);
                                title.setText(item.getName());
                                // Tapping a group closes the dialog, stores the choice and starts
                                // the location lookup and upload.
                                holder.getRootView().setOnClickListener(v -> {
                                    dialog.dismiss();
                                    mBiologyGroup = item;
                                    //文件上传
                                    uploadIndentifyImg();
                                });
                            }

                            @Override
                            public int getViewResId(GroupsEntity item) {
                                return R.layout.item_biology_group;
                            }
                        };
                        recyclerView.setAdapter(rvAdapter);
                        // Closing without choosing a group discards the current photo and returns
                        // to capture mode.
                        ivClose.setOnClickListener(v -> {
                            dialog.dismiss();
                            setSelectPicture(false);
                        });

                        rvAdapter.setDatas(groupList);
                    }
                })
                .bulid()
                .showCustomCenterDialog();
    }

    private void reqGroupList(boolean showDialog) {
        // The reply arrives asynchronously in groupsSucc, which opens the dialog.
        mAppraisalPresenter.getIndentifyGroups();
    }


    private void capturePhoto() {
        // Guards against a second capture while one is running. The flag is cleared by
        // setSelectPicture(false) or a failed save, so after a shot the button stays blocked until
        // the screen is reset.
        if (mCapturingPicture) return;
        // The photo comes back through the CameraCallback set up in initializeData.
        mCapturingPicture = true;
        if (mBiologyGroup != null) {
            mCameraUtils.capturePicture();
        } else {
            mCameraUtils.capturePicture();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed crop resets the screen before the generic result-code check
        // returns. Otherwise the uncropped preview would stay visible with no upload path ahead of
        // it.
        if (requestCode == CropNewUtils.CROP_IMAGE_CODE && resultCode != RESULT_OK) {
            setSelectPicture(false);
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CropNewUtils.CROP_IMAGE_CODE) {//裁剪图片
            // Hands the crop result to CropNewUtils, which reports back through the CropListener
            // set in cropImage.
            mCropUtils.handleCropResult(data);
        }
    }

    private void uploadIndentifyImg() {
        // The upload goes ahead whether or not a location is found, with null standing for no
        // location.
        mPoiUtils.startPoi(new PoiUtils.PoiListener() {
            @Override
            public void success(PioAddressEntity pioAddressEntity) {
                uploadPoiImg(pioAddressEntity);
            }

            @Override
            public void fail() {
                uploadPoiImg(null);
            }
        });
    }

    private void uploadPoiImg(PioAddressEntity pioAddressEntity) {
        // Guards against uploading after a reset has emptied pathUp.
        if (TextUtils.isEmpty(pathUp)) {
            LogUtil.e("请先选择图片");
            return;
        }
        // With no group chosen yet, this re-requests the list, which reopens the group dialog
        // instead of uploading.
        if (mBiologyGroup == null) {
            reqGroupList(true);
            return;
        }
        if (TextUtils.isEmpty(pathUp)) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupsId", mBiologyGroup.getGroupsId());
        if (!TextUtils.isEmpty(mInspectionId)) {
            map.put("inspectionId", mInspectionId);
        }
        // The location's district is sent as "county" and its street as "locality". lat and lng
        // are turned into strings by concatenation.
        if (pioAddressEntity != null) {
            map.put("lat", "" + pioAddressEntity.getLat());
            map.put("lng", "" + pioAddressEntity.getLng());
            map.put("country", pioAddressEntity.getCountry());
            map.put("province", pioAddressEntity.getProvince());
            map.put("city", pioAddressEntity.getCity());
            map.put("county", pioAddressEntity.getDistrict());
            map.put("locality", pioAddressEntity.getStreet());
        } else {
            // Without a location, lat and lng are sent as "0" and every address field as an empty
            // string.
            map.put("lat", "0");
            map.put("lng", "0");
            map.put("country", "");
            map.put("province", "");
            map.put("city", "");
            map.put("county", "");
            map.put("locality", "");
        }
        imagePath = pathUp;
        mAppraisalPresenter.uploadImg(imagePath, map);
    }

    @Override
    public void uploadImgSucc(AutoIndentifyResp result) {
        // A null or empty results list counts as a failed identification. A result with at least
        // one entry opens the result screen with the image id and user path wrapped in an
        // ImgEntity, and this screen stays open behind it.
        if (result.getResults() == null || result.getResults().isEmpty()) {
            uploadImgFail("");
            return;
        }
        ImgEntity entity = new ImgEntity();
        entity.setId(result.getImageId());
        entity.setImgPath(result.getUserPath());
        IndentifyResultActivity.startIndentifyResultActivity(this, result, entity);
    }

    @Override
    public void uploadImgFail(String msg) {
        // The message is not shown. The user always sees the same fixed text, and confirming
        // resets the screen for a new photo.
        DialogUtils.getInstance(this)
                .setContent("无法识别该照片，请重新选择或拍照！")
                .setComfirmListener("确定", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView dialog) {
                        dialog.dismiss();
                        setSelectPicture(false);
                    }
                })
                .bulid()
                .showCenterDialog();
    }

    @Override
    public void groupsSucc(ArrayList<GroupsEntity> result, boolean showDialog) {
        // Stores the list before building the dialog, since the dialog's adapter reads groupList.
        groupList = result;
        showBiologyGroupDialog();
    }

    @Override
    public void dictSucc(ArrayList<DictEntity> result, String type) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPestEvent(PestSaveEntity event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetSelectPicture(ResetSelectPictureEvent event) {
        setSelectPicture(false);
    }

    @Override
    public void onBackPressed() {
        // While a preview is showing, the first back press, or the close button that routes here,
        // discards the photo instead of leaving the screen.
        if (iv_photo.getVisibility() == View.VISIBLE) {
            setSelectPicture(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTab(SwitchTabEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPestEvent(QuestionRefreshEvent event) {
        finish();
    }
}
