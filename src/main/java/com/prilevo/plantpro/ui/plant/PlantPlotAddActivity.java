/*
 * Creates a new plot or edits an existing one, depending on the integer "type" extra: 0 adds and 1
 * edits mPlot. On save, the picked images are uploaded first through UploadImgPresenter. The
 * presenter's list callback stores the returned upload ids and calls addPlot, which checks the
 * name and location and posts to the add or update endpoint. The location lives in mRecordAddress
 * and can come from a device fix (add), the loaded plot detail (edit), or the map picker result. A
 * successful save posts PlotAddEvent on EventBus and finishes the screen.
 */
package com.prilevo.plantpro.ui.plant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.cydanix.maplibrary.PoiUtils;
import com.cydanix.maplibrary.entity.PioAddressEntity;
import com.cydanix.takephoto.PicSelectUtils;
import com.cydanix.takephoto.imagepreview.PhotoPagerCallback;
import com.cydanix.takephoto.imagepreview.PhotoPagerDialog;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.PlotDetailEntity;
import com.prilevo.plantpro.entity.PlotEntity;
import com.prilevo.plantpro.entity.UploadImgEntity;
import com.prilevo.plantpro.entity.event.PlotAddEvent;
import com.prilevo.plantpro.presenter.UploadImgPresenter;
import com.prilevo.plantpro.util.CustomHeaderUtils;
import com.prilevo.plantpro.util.PhotoPickerUtils;
import com.prilevo.plantpro.view.UploadImgView;
import com.prilevo.plantpro.widget.RecordImageAddListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建地块或者编辑地块
 */
public class PlantPlotAddActivity extends BaseActivity implements UploadImgView {

    @BindView(R.id.rl_header_container)
    View rl_header_container;
    @BindView(R.id.et_plot_name)
    EditText et_plot_name;
    @BindView(R.id.ll_plot_crop)
    View ll_plot_crop;
    @BindView(R.id.tv_plot_crop)
    TextView tv_plot_crop;
    /**
     * et_address is bound to the view with id tv_address, so the field name and the id differ; the
     * binding class casts that view to EditText.
     */
    @BindView(R.id.tv_address)
    EditText et_address;
    @BindView(R.id.rl_poi)
    View rl_poi;
    @BindView(R.id.giv_record_imgs)
    GridImageView giv_record_imgs;

    private PhotoPickerUtils mPhotoPickerUtils;
    private PoiUtils mPoiUtils;

    /**
     * 0 means add a new plot and 1 means edit mPlot; it is read from the intent in initializeData
     * and checked again in getPlotDetail and addPlot.
     */
    private int mType;
    /**
     * getPlotDetail and the update branch of addPlot read its id, so both depend on it being set
     * whenever mType is 1.
     */
    private PlotEntity mPlot;//修改地块的时候有这个参数
    /**
     * Request code for PlantPlotPoiActivity, matched in onActivityResult.
     */
    private static final int ADD_RECORD_ADDRESS_CODE = 1;

    private UploadImgPresenter mUploadImgPresenter;//上传图片
    /**
     * Filled by uploadSucc(list) just before addPlot runs; addPlot joins the ids into the
     * imageList parameter.
     */
    private ArrayList<UploadImgEntity> uploadImgsPath = new ArrayList<>();//上传图片id

    /**
     * Null until a device fix, a loaded detail or a map pick sets it; addPlot refuses to save
     * while it is null.
     */
    private PioAddressEntity mRecordAddress;//地址信息

    /**
     * Opens the screen in add mode (type 0) with no plot extra.
     */
    public static void addPlantPlot(Context context) {
        Intent intent = new Intent(context, PlantPlotAddActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode (type 1) and passes the plot as a serializable extra, which
     * initializeData reads back.
     */
    public static void startPlantPlotEdit(Context context, PlotEntity plotEntity) {
        Intent intent = new Intent(context, PlantPlotAddActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("plot", plotEntity);
        context.startActivity(intent);
    }


    @Override
    protected int getLayout() {
        return R.layout.activiyt_plant_plot_add_lay;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        new CustomHeaderUtils(this, rl_header_container).setHeaderTitle("增加地块")
                .setHeaderRightText("保存", new NoDoubleClickListener() {
                    // When the grid holds images, the save is deferred: the presenter uploads them
                    // with type "plot", and uploadSucc(list) then calls addPlot. With an empty
                    // grid, addPlot runs at once.
                    @Override
                    public void onNoDoubleClick(View v) {
                        //保存
                        ArrayList<ImgEntity> mImglist = giv_record_imgs.getDatas();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("type", "plot");
                        if (mImglist.size() > 0) {
                            mUploadImgPresenter.uploadImgList(mImglist, params);
                        } else {
                            addPlot();
                        }
                    }
                });
        // An intent without the extra reads as 1, the edit path.
        mType = getIntent().getIntExtra("type", 1);
        if (mType == 1) {
            mPlot = (PlotEntity) getIntent().getSerializableExtra("plot");
        }
        initGrid();

        rl_poi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The current address, when there is one, is passed on to the map screen; the
                // chosen address returns through onActivityResult with ADD_RECORD_ADDRESS_CODE.
                Intent intentAddress = new Intent(PlantPlotAddActivity.this, PlantPlotPoiActivity.class);
                if (mRecordAddress != null) {
                    intentAddress.putExtra("address", mRecordAddress);
                }
                startActivityForResult(intentAddress, ADD_RECORD_ADDRESS_CODE);
            }
        });

        // These helpers are created after the save listener is set, but before any click can reach
        // it, so the presenter exists by the time save runs.
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this).build();
        mUploadImgPresenter = new UploadImgPresenter(this);
        mPoiUtils = new PoiUtils(this);

        // A new plot starts from the device's current location until one is chosen on the map; an
        // edit loads the stored plot details instead.
        if (mType == 0) {
            mPoiUtils.startPoi(new PoiUtils.PoiListener() {
                @Override
                public void success(PioAddressEntity poiAddress) {
                    // Only the address text, lat and lng are copied; the address text becomes the
                    // name that addPlot uses as the fallback location.
                    mRecordAddress = new PioAddressEntity();
                    mRecordAddress.setName(poiAddress.getAddress());
                    mRecordAddress.setLat(poiAddress.getLat());
                    mRecordAddress.setLng(poiAddress.getLng());
                    et_address.setText(mRecordAddress.getName());
                }

                @Override
                public void fail() {
                }
            });
        } else {
            getPlotDetail();
        }
    }


    /**
     * The grid holds at most 9 images and shows an add cell. Add, tap and delete go to selectPic,
     * showPicPreview and delRecordImg.
     */
    private void initGrid() {
        giv_record_imgs.getGridImageBuild()
                .setMaxCount(9)
                .setCanAdd(true)
                .setGridDivider(DividerFactory.builder(this)
                        .setSpace(R.dimen.dp750_30).buildGridDivider())
                .setImageListener(new RecordImageAddListener<ImgEntity>(this, true) {
                    @Override
                    public String getImgUrl(ImgEntity item) {
                        return item.getImgPath();
                    }

                    @Override
                    public void addImg() {
                        selectPic();
                    }

                    @Override
                    public void clickImg(ImgEntity item, int position) {
                        showPicPreview(position);
                    }

                    @Override
                    public void delImg(ImgEntity item, int position) {
                        delRecordImg(item, position);
                    }

                    @Override
                    public void clickSpace() {

                    }
                }).build();
    }


    private void delRecordImg(ImgEntity item, int position) {

    }

    private void selectPic() {
        // The picker is limited to the free slots: with 3 images already in the grid, at most 6
        // more can be chosen.
        mPhotoPickerUtils.setMaxCount(9 - giv_record_imgs.getDatas().size()).showSelectImgDialog(true, false, new PicSelectUtils.SelectListener() {
            @Override
            public void callback(ArrayList<String> result) {
                // Each returned path becomes an ImgEntity built from an empty first argument and
                // the path, and the whole batch is appended to the grid.
                ArrayList<ImgEntity> imgList = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    ImgEntity imgEntity = new ImgEntity("", result.get(i));
                    imgList.add(imgEntity);
                }
                giv_record_imgs.addDatas(imgList);
            }
        });
    }

    private void showPicPreview(int position) {
        // The pager gets the grid's own data list and opens at the tapped position; after a
        // deletion in the pager, the grid is only redrawn.
        PhotoPagerDialog.getInstance(giv_record_imgs.getDatas(), position, new PhotoPagerCallback<ImgEntity>() {
            @Override
            public String getImagePath(ImgEntity data) {
                return data.getImgPath();
            }

            @Override
            public void removeImage(ImgEntity data, int position) {
                giv_record_imgs.notifyDataSetChanged();
            }
        }).canDelete(true).show(getSupportFragmentManager());
    }

    /**
     * 显示详情
     *
     * @param plotDetail
     */
    private void showDetail(PlotDetailEntity plotDetail) {
        // Fills the form from the server detail and rebuilds mRecordAddress from it, so an edit
        // can be saved without visiting the map.
        et_plot_name.setText(plotDetail.getPlotName());
        et_address.setText(plotDetail.getLocation());
        //初始化Address
        mRecordAddress = new PioAddressEntity();
        mRecordAddress.setName(plotDetail.getLocation());
        mRecordAddress.setLat(plotDetail.getLat());
        mRecordAddress.setLng(plotDetail.getLng());
        // The crop row is only made visible here; it is never hidden, because this screen loads
        // the detail once.
        if (!TextUtils.isEmpty(plotDetail.getCropName())) {
            ll_plot_crop.setVisibility(View.VISIBLE);
            tv_plot_crop.setText(plotDetail.getCropName());
        }
        ArrayList<UploadImgEntity> images = plotDetail.getImgs();
        // With no images the grid is left as it is; otherwise each UploadImgEntity becomes an
        // ImgEntity carrying its upload id and path.
        if (images.size() == 0) {
            return;
        }
        ArrayList<ImgEntity> mList = new ArrayList<>();
        for (UploadImgEntity mD : images) {
            ImgEntity em = new ImgEntity();
            em.setId(mD.getUploadId());
            em.setImgPath(mD.getImgPath());
            mList.add(em);
        }
        giv_record_imgs.setDatas(mList);
    }


    /**
     * 获取地块详情
     */
    private void getPlotDetail() {
        // Add mode has no plot to load, so no request is made.
        if (mType == 0) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("plotId", mPlot.getId());
        // Posts plotId to the detail endpoint and fills the form on success; a failure leaves the
        // form empty.
        HttpUtil.getInstance().postReq("/app/v1/plot/detail", params, new BaseObserver<PlotDetailEntity>(this) {
            @Override
            public void success(PlotDetailEntity plotDetailEntity) {
                showDetail(plotDetailEntity);
            }

            @Override
            public void fail(String error) {

            }
        });
    }


    /**
     * 新增,修改地块
     */
    private void addPlot() {

        // Reached either straight from save or after the image upload succeeds; a failed check
        // shows a toast and returns without sending a request.
        String name = et_plot_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastShort(this, "请填写地块名称");
            return;
        }
        if (mRecordAddress == null) {
            ToastUtils.showToastShort(this, "请填写地理位置");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Text typed into the address field wins, and an empty field falls back to the name in
        // mRecordAddress; lat and lng are taken from mRecordAddress in both cases.
        String location = et_address.getText().toString();
        if (!TextUtils.isEmpty(location)) {
            params.put("location", location);
        } else {
            params.put("location", mRecordAddress.getName());
        }
        params.put("lat", mRecordAddress.getLat());
        params.put("lng", mRecordAddress.getLng());
        params.put("plotName", name);
        // Ids are joined with a trailing comma, so uploads with ids 5 and 8 give "5,8,". The key
        // is left out when nothing was uploaded.
        if (uploadImgsPath.size() > 0) {
            StringBuilder imgstr = new StringBuilder();
            for (UploadImgEntity iD : uploadImgsPath) {
                imgstr.append(iD.getUploadId()).append(",");
            }
            params.put("imageList", imgstr.toString());
        }
        String url;
        // Edit mode adds plotId and targets the update endpoint; add mode targets the add
        // endpoint.
        if (mType == 1) {
            params.put("plotId", mPlot.getId());
            url = "/app/v1/plot/update";
        } else {
            url = "/app/v1/plot/add";
        }

        HttpUtil.getInstance().postReq(url, params, new BaseObserver<Object>(this) {
            @Override
            public void success(Object entity) {
                ToastUtils.showToastLong(PlantPlotAddActivity.this, "添加地块成功");
                // Screens subscribed to PlotAddEvent react here; PlantPlotDetailActivity, for one,
                // refetches its plot.
                EventBus.getDefault().post(new PlotAddEvent());
                finish();
            }

            @Override
            public void fail(String error) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick is ignored and the current address stays in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == ADD_RECORD_ADDRESS_CODE) {
            // a fix that comes after the pick no longer replaces it
            mPoiUtils.setPoiListener(null);
            // The picked address replaces the whole entity, coordinates included, not just the
            // shown text.
            mRecordAddress = (PioAddressEntity) data.getSerializableExtra("address");
            et_address.setText(mRecordAddress.getName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void uploadSucc(UploadImgEntity imgEntity) {
    }

    @Override
    public void uploadFail() {
    }


    /**
     * Called by the presenter after uploadImgList. Clearing first drops ids from any earlier
     * attempt, so a retried save does not send them twice.
     */
    @Override
    public void uploadSucc(ArrayList<UploadImgEntity> imgList) {
        uploadImgsPath.clear();
        uploadImgsPath.addAll(imgList);
        addPlot();
    }
}
