/*
 * Creates a new information-collection record or edits an existing one, and submits it to
 * /app/v1/atlas/add. The launchers set a "type" extra: 0 adds, and 1 edits the record passed in
 * "info". initializeData reads these, wires the save button, the pickers and the image grid,
 * starts location only for a new record, loads the disease types and fills the form when editing.
 * Saving first uploads any image whose path lacks "http" through UploadImgPresenter, whose
 * uploadSucc then calls addPlot; with nothing to upload, addPlot runs at once. uploadImgsPath and
 * delImgsPath carry the added and removed image ids into that request.
 */
package com.prilevo.plantpro.ui.mine;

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
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.listener.DialogListSelectListener;
import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.cydanix.maplibrary.PoiUtils;
import com.cydanix.maplibrary.entity.PioAddressEntity;
import com.cydanix.takephoto.PicSelectUtils;
import com.cydanix.takephoto.imagepreview.PhotoPagerCallback;
import com.cydanix.takephoto.imagepreview.PhotoPagerDialog;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.CorpEntity;
import com.prilevo.plantpro.entity.DiseaseTypeEntity;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.InfoColDetailEntity;
import com.prilevo.plantpro.entity.UploadImgEntity;
import com.prilevo.plantpro.entity.event.InfoColAddEvent;
import com.prilevo.plantpro.presenter.UploadImgPresenter;
import com.prilevo.plantpro.ui.plant.PlantPlotPoiActivity;
import com.prilevo.plantpro.ui.plantknowledge.PlantKnowledgeSelActivity;
import com.prilevo.plantpro.ui.search.CorpListActivity;
import com.prilevo.plantpro.util.CustomHeaderUtils;
import com.prilevo.plantpro.util.PhotoPickerUtils;
import com.prilevo.plantpro.view.UploadImgView;
import com.prilevo.plantpro.widget.RecordImageAddListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 信息采集添加
 */
public class InfoColAddActivity extends BaseActivity implements UploadImgView {
    @BindView(R.id.rl_header_container)
    View rl_header_container;
    @BindView(R.id.et_disease_name)
    EditText et_disease_name;
    @BindView(R.id.ll_plot_crop)
    View ll_plot_crop;
    @BindView(R.id.tv_plot_crop)
    TextView tv_plot_crop;
    @BindView(R.id.ll_sick)
    View ll_sick;
    @BindView(R.id.tv_sick)
    TextView tv_sick;
    @BindView(R.id.tv_address)
    EditText et_address;
    @BindView(R.id.rl_poi)
    View rl_poi;
    @BindView(R.id.tv_name_check)
    TextView tv_name_check;
    @BindView(R.id.giv_record_imgs)
    GridImageView giv_record_imgs;
    /**
     * Request codes that onActivityResult uses to tell the address, crop and disease-name pickers
     * apart, so the three must stay distinct.
     */
    private static final int ADD_RECORD_ADDRESS_CODE = 1;
    private static final int ADD_RECORD_CROP_CODE = 2;
    private static final int ADD_RECORD_KNOWLEDGE_CODE = 3;

    /**
     * 0 for a new record, 1 for an edit. Only 1 loads mInfoColDetail from the intent.
     */
    private int mType;
    /**
     * Null in add mode. When it is set, showDetail fills the form from it and addPlot sends its id
     * as atlasId.
     */
    private InfoColDetailEntity mInfoColDetail;
    /**
     * Optional: addPlot sends cropName only when this is set.
     */
    private CorpEntity mCorpEntity;
    /**
     * Required by addPlot. It is set by the dialog choice or by showDetail.
     */
    private DiseaseTypeEntity mSelDiseaseType;

    private PoiUtils mPoiUtils;//定位
    /**
     * Required by addPlot and the only source of the lat and lng it sends. It is set by the
     * location fix, the map picker or showDetail.
     */
    private PioAddressEntity mRecordAddress;//采集位置

    private PhotoPickerUtils mPhotoPickerUtils;//拍照
    private UploadImgPresenter mUploadImgPresenter;
    /**
     * Ids of the images uploaded during the current save. Each save clears it, and uploadSucc
     * refills it.
     */
    private ArrayList<UploadImgEntity> uploadImgsPath = new ArrayList<>();
    /**
     * Ids of images already on the server that the user removed. It only grows while the screen is
     * open and is sent as delImageList.
     */
    private ArrayList<UploadImgEntity> delImgsPath = new ArrayList<>();
    /**
     * Options for the disease-type dialog. It stays null until getDiseaseTypes succeeds.
     */
    private ArrayList<DiseaseTypeEntity> mDiseaseTypes;

    public static void addInfoCol(Context context) {
        Intent intent = new Intent(context, InfoColAddActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    /**
     * The record is read back with getSerializableExtra, so InfoColDetailEntity must be
     * Serializable.
     */
    public static void editInfoCol(Context context, InfoColDetailEntity infoColDetail) {
        Intent intent = new Intent(context, InfoColAddActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("info", infoColDetail);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activiyt_record_add_lay;
    }

    @Override
    protected void initializeData() {
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 1) {
            mInfoColDetail = (InfoColDetailEntity) getIntent().getSerializableExtra("info");
        }
        getHeaderUtil().setHeaderHint();
        new CustomHeaderUtils(this, rl_header_container)
                .setHeaderTitle("信息采集")
                .setHeaderRightText("保存", new NoDoubleClickListener() {

                    @Override
                    public void onNoDoubleClick(View v) {
                        // Images whose path has no "http" are treated as local files and queued
                        // for upload. Clearing uploadImgsPath first keeps ids from an earlier save
                        // attempt from being sent again.
                        ArrayList<ImgEntity> picDatas = giv_record_imgs.getDatas();
                        ArrayList<ImgEntity> needUpDatas = new ArrayList<>();
                        uploadImgsPath.clear();
                        for (ImgEntity img : picDatas) {
                            if (!img.getImgPath().contains("http")) {
                                needUpDatas.add(img);
                            }
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", "atlas");
                        // With local images, the record is sent only from uploadSucc, once their
                        // ids exist. Otherwise it is sent now without an imageList.
                        if (needUpDatas.size() > 0) {
                            mUploadImgPresenter.uploadImgList(needUpDatas, map);
                        } else {
                            addPlot();
                        }
                    }
                });
        initGrid();
        rl_poi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(InfoColAddActivity.this, PlantPlotPoiActivity.class);
                // An address already chosen is passed to the map picker under the key "address".
                if (mRecordAddress != null) {
                    intent.putExtra("address", mRecordAddress);
                }
                startActivityForResult(intent, ADD_RECORD_ADDRESS_CODE);
            }
        });
        ll_plot_crop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                CorpListActivity.startExpertActivity(InfoColAddActivity.this, ADD_RECORD_CROP_CODE);
            }
        });
        ll_sick.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Choosing an entry sets mSelDiseaseType, which addPlot requires, and shows its
                // name.
                DialogUtils.getInstance(InfoColAddActivity.this).bulid().showBottomListDialog(
                        mDiseaseTypes
                        , new DialogListSelectListener<DiseaseTypeEntity>() {
                            @Override
                            public String getShowName(DiseaseTypeEntity item) {
                                return item.getName();
                            }

                            @Override
                            public void onSelect(DiseaseTypeEntity item) {
                                mSelDiseaseType = item;
                                tv_sick.setText(item.getName());
                            }
                        });
            }
        });
        tv_name_check.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PlantKnowledgeSelActivity.startSelPlantKnowledgeActivity(InfoColAddActivity.this, ADD_RECORD_KNOWLEDGE_CODE);
            }
        });

        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this).build();
        mUploadImgPresenter = new UploadImgPresenter(this);

        mPoiUtils = new PoiUtils(this);
        // A new record starts from the device's located address until one is chosen on the map;
        // an edit keeps the address that showDetail loads.
        if (mType == 0) {
            mPoiUtils.startPoi(new PoiUtils.PoiListener() {
                @Override
                public void success(PioAddressEntity entity) {
                    mRecordAddress = new PioAddressEntity();
                    mRecordAddress.setName(entity.getAddress());
                    mRecordAddress.setLat(entity.getLat());
                    mRecordAddress.setLng(entity.getLng());
                    et_address.setText(mRecordAddress.getName());
                }

                @Override
                public void fail() {

                }
            });
        }
        // The type request runs asynchronously. showDetail returns at once in add mode because
        // mInfoColDetail is then null.
        getDiseaseTypes();
        showDetail(mInfoColDetail);
    }

    private void initGrid() {
        // The grid holds up to 500 images, while each pick in selectPic is capped at 20.
        giv_record_imgs.getGridImageBuild()
                .setMaxCount(500)
                .setCanAdd(true)
                .setGridDivider(DividerFactory.builder(this)
                        .setSpace(R.dimen.dp750_30)
                        .buildGridDivider())
                .setImageListener(new RecordImageAddListener<ImgEntity>(this, true) {
                    @Override
                    public String getImgUrl(ImgEntity data) {
                        return data.getImgPath();
                    }

                    @Override
                    public void addImg() {
                        selectPic();
                    }

                    @Override
                    public void clickImg(ImgEntity data, int position) {
                        showPicPreview(position);
                    }

                    @Override
                    public void delImg(ImgEntity data, int position) {
                        // Records the removal only when the image is already on the server.
                        delRecordImg(data, position);
                    }

                    @Override
                    public void clickSpace() {

                    }
                })
                .build();
    }

    /**
     * 选择图片
     */
    private void selectPic() {
        int maxCount = 20;
        mPhotoPickerUtils.setMaxCount(maxCount)
                .showSelectImgDialog(true, false, new PicSelectUtils.SelectListener() {
                    @Override
                    public void callback(ArrayList<String> mSelectPath) {
                        ArrayList<ImgEntity> fList = new ArrayList<>();
                        // Each picked file becomes an ImgEntity keyed by its local path. Because
                        // such paths lack "http", the save handler uploads them.
                        for (String localPath : mSelectPath) {
                            ImgEntity imgEntity = new ImgEntity("", localPath);
                            fList.add(imgEntity);
                        }
                        giv_record_imgs.addDatas(fList);
                    }
                });
    }

    private void showPicPreview(int position) {
        // The pager is given the grid's own list, so a deletion there is shown by refreshing the
        // grid. A deleted server image is also queued by id for deletion.
        PhotoPagerDialog.getInstance(giv_record_imgs.getDatas(), position, new PhotoPagerCallback<ImgEntity>() {
            @Override
            public String getImagePath(ImgEntity imgEntity) {
                return imgEntity.getImgPath();
            }

            @Override
            public void removeImage(ImgEntity imgEntity, int position) {
                giv_record_imgs.notifyDataSetChanged();
                if (imgEntity.getImgPath().contains("http")) {
                    delImgsPath.add(new UploadImgEntity(imgEntity.getId(), ""));
                }
            }
        })
                .canDelete(true)
                .show(getSupportFragmentManager());
    }

    /**
     * 删除图片
     */
    private void delRecordImg(ImgEntity data, int position) {
        // Only server images, whose paths contain "http", have an id to send for deletion.
        if (data.getImgPath().contains("http"))
            delImgsPath.add(new UploadImgEntity(data.getId(), ""));
    }

    private void showDetail(InfoColDetailEntity infoColDetail) {
        if (infoColDetail == null) {
            return;
        }
        tv_plot_crop.setText(infoColDetail.getCropName());
        et_address.setText(infoColDetail.getLocation());
        tv_sick.setText(infoColDetail.getTypeValue());
        et_disease_name.setText(infoColDetail.getDiseaseName());
        ArrayList<ImgEntity> imgs = new ArrayList<>();
        // Each existing image keeps its upload id as the ImgEntity id, so removing it later can
        // queue that id in delImgsPath.
        for (UploadImgEntity entity : infoColDetail.getImgs()) {
            imgs.add(new ImgEntity(entity.getUploadId(), entity.getImgPath()));
        }
        giv_record_imgs.setDatas(imgs);
        // Rebuilding the address, crop and disease type lets an unchanged edit pass addPlot's
        // checks and resend the stored values. The crop carries only its name, and the type only
        // its key and value.
        mRecordAddress = new PioAddressEntity();
        mRecordAddress.setName(infoColDetail.getLocation());
        mRecordAddress.setLat(infoColDetail.getLat());
        mRecordAddress.setLng(infoColDetail.getLng());
        mCorpEntity = new CorpEntity();
        mCorpEntity.setName(infoColDetail.getCropName());
        mSelDiseaseType = new DiseaseTypeEntity();
        mSelDiseaseType.setId(infoColDetail.getTypeKey());
        mSelDiseaseType.setName(infoColDetail.getTypeValue());
    }

    private void addPlot() {
        // Checks run in the order address, disease type, name. The first failure shows a toast and
        // nothing is sent.
        if (mRecordAddress == null) {
            ToastUtils.showToastShort(this, "请填写地理位置");
            return;
        }
        if (mSelDiseaseType == null) {
            ToastUtils.showToastShort(this, "请选择病、虫、害类型");
            return;
        }
        String name = et_disease_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastShort(this, "请填写名称");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        String address = et_address.getText().toString();
        // Typed text wins over the picked place's name, but lat and lng always come from
        // mRecordAddress. Editing the text therefore does not move the point.
        if (!TextUtils.isEmpty(address)) {
            map.put("location", address);
        } else {
            map.put("location", mRecordAddress.getName());
        }
        map.put("lat", mRecordAddress.getLat());
        map.put("lng", mRecordAddress.getLng());
        if (mCorpEntity != null) {
            map.put("cropName", mCorpEntity.getName());
        }
        map.put("type", mSelDiseaseType.getId());
        map.put("diseaseName", name);
        if (mInfoColDetail != null) {
            map.put("atlasId", mInfoColDetail.getId());
        }
        // Ids are joined with a trailing comma; for example, uploads 12 and 15 give "12,15,".
        // delImageList below is built the same way.
        if (uploadImgsPath.size() > 0) {
            StringBuilder imgList = new StringBuilder();
            for (UploadImgEntity entity : uploadImgsPath) {
                imgList.append(entity.getUploadId());
                imgList.append(",");
            }
            map.put("imageList", imgList.toString());
        }

        if (delImgsPath.size() > 0) {
            StringBuilder imgList = new StringBuilder();
            for (UploadImgEntity entity : delImgsPath) {
                imgList.append(entity.getUploadId());
                imgList.append(",");
            }
            map.put("delImageList", imgList.toString());
        }

        // On success, an InfoColAddEvent is posted and this screen closes. On failure the screen
        // stays open with the user's input intact.
        HttpUtil.getInstance().postReq("/app/v1/atlas/add", map, new BaseObserver<Object>(this) {
            @Override
            public void success(Object result) {
                ToastUtils.showToastLong(InfoColAddActivity.this, "提交成功");
                EventBus.getDefault().post(new InfoColAddEvent());
                finish();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    private void getDiseaseTypes() {
        HashMap<String, Object> map = new HashMap<>();
        // Posts an empty body, and the reply fills mDiseaseTypes.
        HttpUtil.getInstance().postReq("/app/v1/disease/diseaseType", map, new BaseObserver<ArrayList<DiseaseTypeEntity>>(this) {
            @Override
            public void success(ArrayList<DiseaseTypeEntity> result) {
                mDiseaseTypes = result;
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers return early and change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == ADD_RECORD_ADDRESS_CODE) {
            // a fix that comes after the pick no longer replaces it
            mPoiUtils.setPoiListener(null);
            mRecordAddress = (PioAddressEntity) data.getSerializableExtra("address");
            et_address.setText(mRecordAddress.getName());
        } else if (requestCode == ADD_RECORD_CROP_CODE) {
            mCorpEntity = (CorpEntity) data.getSerializableExtra("crop");
            tv_plot_crop.setText(mCorpEntity.getName());
        } else if (requestCode == ADD_RECORD_KNOWLEDGE_CODE) {
            // The chosen knowledge entry only fills the name text; the disease type is left as it
            // was.
            et_disease_name.setText(data.getStringExtra("disease"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void uploadSucc(ArrayList<UploadImgEntity> imgList) {
        // Replaces the list rather than appending, so the ids match just the images uploaded for
        // this save, then sends the record.
        uploadImgsPath.clear();
        uploadImgsPath.addAll(imgList);
        addPlot();
    }

    @Override
    public void uploadSucc(UploadImgEntity imgEntity) {

    }

    @Override
    public void uploadFail() {

    }
}
