/*
 * Screen for adding a new cultivation record to a plot or editing an existing one. It is opened
 * through addPlantRecord (type 1, carrying a PlotEntity) or modifyPlantRecord (type 2, carrying a
 * PlantRecordDetailEntity); initializeData reads that mode, installs the header Save action, the
 * image grid and the listeners, fills the fields when editing, and loads the action choices from
 * the server. Saving first validates the form. If the grid holds images, they go to
 * UploadImgPresenter, and its uploadSucc callback stores the returned upload entities and calls
 * addRcord; with no images, addRcord runs directly. addRcord posts to the update or add endpoint,
 * then broadcasts PlotRecordAddEvent and closes the screen.
 */
package com.prilevo.plantpro.ui.plant;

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
import com.cydanix.baselibrary.util.dialog.listener.DateListener;
import com.cydanix.baselibrary.util.dialog.listener.DialogListSelectListener;
import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.cydanix.takephoto.PicSelectUtils;
import com.cydanix.takephoto.imagepreview.PhotoPagerCallback;
import com.cydanix.takephoto.imagepreview.PhotoPagerDialog;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.PlantActionEntity;
import com.prilevo.plantpro.entity.PlantRecordDetailEntity;
import com.prilevo.plantpro.entity.PlotEntity;
import com.prilevo.plantpro.entity.UploadImgEntity;
import com.prilevo.plantpro.entity.event.PlotRecordAddEvent;
import com.prilevo.plantpro.entity.response.PlantActionResp;
import com.prilevo.plantpro.presenter.UploadImgPresenter;
import com.prilevo.plantpro.util.CustomHeaderUtils;
import com.prilevo.plantpro.util.PhotoPickerUtils;
import com.prilevo.plantpro.view.UploadImgView;
import com.prilevo.plantpro.widget.RecordImageAddListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements UploadImgView so UploadImgPresenter can report upload results back through uploadSucc
 * and uploadFail.
 */
public class PlantRecordAddActivity extends BaseActivity implements UploadImgView {

    @BindView(R.id.rl_header_container)
    View rl_header_container;

    @BindView(R.id.giv_record_imgs)
    GridImageView giv_record_imgs;

    @BindView(R.id.tv_plant_action)
    TextView tv_plant_action;

    @BindView(R.id.et_plant_action_other)
    EditText et_plant_action_other;

    @BindView(R.id.tv_plant_date)
    TextView tv_plant_date;

    @BindView(R.id.et_plant_name)
    EditText et_plant_name;

    @BindView(R.id.et_detail)
    EditText et_detail;

    private CustomHeaderUtils headerUtils;
    // 1 新增记录, 2 修改记录
    private int mType;
    /**
     * Set only in add mode; addRcord reads its id as plotId when mRecordDetail is null.
     */
    private PlotEntity mPlot;
    /**
     * Set only in edit mode; being non-null is what makes addRcord call the update endpoint
     * instead of add.
     */
    private PlantRecordDetailEntity mRecordDetail;

    private PhotoPickerUtils mPhotoPickerUtils;

    /**
     * Upload results from the last successful uploadSucc; addRcord joins their upload ids into the
     * imageList parameter.
     */
    private ArrayList<UploadImgEntity> uploadImgsPath = new ArrayList<>();

    private UploadImgPresenter mUploadImgPresenter;
    /**
     * Filled asynchronously by getPlantActionList; until that response arrives, the action dialog
     * has nothing to list.
     */
    private ArrayList<PlantActionEntity> mPlantActionList = new ArrayList<>();
    /**
     * Null until the user picks an action or showDetail builds one, and paramsVertify refuses to
     * save while it is null.
     */
    private PlantActionEntity mPlantAction;
    /**
     * Date string exactly as the date dialog returned it, or the record's planttime in edit mode;
     * sent unchanged as planttime.
     */
    private String mPlantDate;


    /**
     * Starts the screen in add mode; the plot travels as a Serializable extra and is read back
     * with getSerializableExtra.
     */
    public static void addPlantRecord(Context context, PlotEntity plotInfo){
        Intent intent = new Intent(context, PlantRecordAddActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("plot", plotInfo);
        context.startActivity(intent);
    }

    /**
     * Starts the screen in edit mode with the full record detail, which showDetail uses to prefill
     * the form.
     */
    public static void modifyPlantRecord(Context context, PlantRecordDetailEntity plantRecordDetail){
        Intent intent = new Intent(context, PlantRecordAddActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("plantRecord", plantRecordDetail);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activiyt_plant_add_lay;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        headerUtils = new CustomHeaderUtils(this, rl_header_container);
        headerUtils.setHeaderTitle("耕作记录");
        // Defaults to 1 (add) when the extra is missing; any value other than 1 takes the edit
        // branch and reads the record extra.
        mType = getIntent().getIntExtra("type",1);
        if (mType == 1){
            mPlot = (PlotEntity) getIntent().getSerializableExtra("plot");
        }else {
            mRecordDetail = (PlantRecordDetailEntity) getIntent().getSerializableExtra("plantRecord");
        }
        // Must run after headerUtils is created on the line above, because it installs the Save
        // action on that header.
        isCanSave(true);
        initGrid(true);
        initListerer();
        // The picker must exist before selectPic can be reached from the grid's add tile.
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this).build();
        mUploadImgPresenter = new UploadImgPresenter(this);
        // showDetail runs after initGrid because it calls setDatas on the grid that initGrid
        // configures.
        if (mType == 2){
            showDetail();
        }
        // Asynchronous; the form is usable before the action list arrives.
        getPlantActionList();
    }

    private void initListerer() {
        tv_plant_action.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showPlantActionDialog();
            }
        });

        tv_plant_date.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showPlantDateDialog();
            }
        });


    }

    /**
     * Installs the header Save action: it validates the form, then either uploads the grid images
     * first (the save finishes in uploadSucc) or saves immediately when the grid is empty.
     */
    private void isCanSave(boolean isCanSave){
        headerUtils.setHeaderRightText("保存", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!paramsVertify()){
                    return;
                }
                // These are the grid's current items, which in edit mode include images loaded
                // from the existing record alongside newly picked local files.
                ArrayList<ImgEntity> datas = giv_record_imgs.getDatas();
                HashMap<String,Object> params = new HashMap<>();
                params.put("type","plantRecord");
                if (datas.size() > 0){
                    // The record is not submitted here; addRcord runs only once
                    // uploadSucc(ArrayList) fires, and uploadFail does nothing, so a failed upload
                    // leaves the form unsaved.
                    mUploadImgPresenter.uploadImgList(datas,params);
                }else {
                    addRcord();
                }

            }
        });
    }
    /**
     * Caps the grid at 9 images and routes the add tile, image taps and delete taps to selectPic,
     * showPicPreview and delRecordImg.
     */
    private void initGrid(boolean isCanAdd){
        giv_record_imgs.getGridImageBuild()
                .setMaxCount(9)
                .setCanAdd(isCanAdd)
                .setGridDivider(DividerFactory.builder(this).setSpace(R.dimen.dp750_20).buildGridDivider())
                .setImageListener(new RecordImageAddListener<ImgEntity>(this,true) {
                    @Override
                    public void addImg() {
                        selectPic();
                    }

                    @Override
                    public void clickImg(ImgEntity item, int position) {
                        // The same isCanAdd flag also decides whether the preview allows deleting
                        // images.
                        showPicPreview(position,isCanAdd);
                    }

                    @Override
                    public void delImg(ImgEntity item, int position) {
                        delRecordImg(item,position);
                    }

                    @Override
                    public void clickSpace() {

                    }

                    @Override
                    public String getImgUrl(ImgEntity item) {
                        return item.getImgPath();
                    }
                })
                .build();
    }

    private void delRecordImg(ImgEntity item, int position) {

    }

    private void selectPic() {
        // Limits the picker to the free slots: with 4 images already in the grid, at most 9 - 4 =
        // 5 more can be chosen.
        mPhotoPickerUtils.setMaxCount(9 - giv_record_imgs.getDatas().size())
                .showSelectImgDialog(true,false, new PicSelectUtils.SelectListener() {
                    @Override
                    public void callback(ArrayList<String> result) {
                        ArrayList<ImgEntity> datas = new ArrayList<>();
                        for (String path:result
                             ) {
                            // Local picks get an empty id, unlike images from a saved record,
                            // which carry their upload id.
                            datas.add(new ImgEntity("", path));
                        }
                        giv_record_imgs.addDatas(datas);
                    }
                });
    }

    private void showPicPreview(int position, boolean isCanDelete) {
        // The preview pages over the grid's own list; its removeImage callback only calls
        // notifyDataSetChanged and does not remove anything from the list itself.
        PhotoPagerDialog.getInstance(giv_record_imgs.getDatas(), position, new PhotoPagerCallback<ImgEntity>() {
            @Override
            public String getImagePath(ImgEntity data) {
                return data.getImgPath();
            }

            @Override
            public void removeImage(ImgEntity data, int position) {
                giv_record_imgs.notifyDataSetChanged();
            }
        }).canDelete(isCanDelete).show(getSupportFragmentManager());
    }

    /**
     * Prefills the form in edit mode. It builds a PlantActionEntity holding only the show name so
     * that paramsVertify and addRcord work without waiting for the action list, and it converts
     * each stored image into a grid item that keeps its upload id.
     */
    private void showDetail() {
        mPlantAction = new PlantActionEntity();
        mPlantAction.setShowName(mRecordDetail.getAction());
        mPlantDate = mRecordDetail.getPlanttime();
        List<UploadImgEntity> imgs = mRecordDetail.getImgs();
        if (imgs != null && imgs.size() > 0){
            ArrayList<ImgEntity> datas = new ArrayList<>();
            for (UploadImgEntity img:imgs
                 ) {
                datas.add(new ImgEntity(img.getUploadId(), img.getImgPath()));
            }
            giv_record_imgs.setDatas(datas);
        }
        tv_plant_action.setText(mRecordDetail.getAction());
        tv_plant_date.setText(mRecordDetail.getPlanttime());
        et_plant_name.setText(mRecordDetail.getCropName());
        et_detail.setText(mRecordDetail.getDetatil());
    }

    /**
     * Shows mPlantActionList in a bottom sheet. Picking the "其他" (other) entry reveals the
     * free-text field for a custom action, and any other choice hides it again.
     */
    private void showPlantActionDialog() {
        DialogUtils.getInstance(this).bulid().showBottomListDialog(mPlantActionList, new DialogListSelectListener<PlantActionEntity>() {
            @Override
            public String getShowName(PlantActionEntity item) {
                return item.getShowName();
            }

            @Override
            public void onSelect(PlantActionEntity item) {
                mPlantAction = item;
                tv_plant_action.setText(mPlantAction.getShowName());

                if ("其他".equals(mPlantAction.getShowName())){
                    et_plant_action_other.setVisibility(View.VISIBLE);
                }else {
                    et_plant_action_other.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showPlantDateDialog() {
        DialogUtils.getInstance(this).bulid().showDateDialog(new DateListener() {
            @Override
            public void select(String dateStr) {
                // The date is kept as the dialog's string and is not parsed anywhere here.
                mPlantDate = dateStr;
                tv_plant_date.setText(mPlantDate);
            }
        });
    }

    /**
     * 获取耕作方式 下拉框列表
     */
    private void getPlantActionList(){
        // On success the list is replaced rather than appended to; on failure the list stays as it
        // was, empty on first load.
        HashMap<String,Object> params = new HashMap<>();
        HttpUtil.getInstance().postReq("/app/v1/tool/action/list", params, new BaseObserver<PlantActionResp>() {
            @Override
            public void success(PlantActionResp result) {
                mPlantActionList.clear();
                mPlantActionList.addAll(result.getRows());
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * Checks run in a fixed order, and each later check is guarded by canSave, so only the first
     * failure is toasted. For example, with no action chosen and no date, only the action message
     * appears. The crop name is required only when the action is "播种" (sowing).
     */
    private boolean paramsVertify(){
        String msg = "";
        boolean canSave = true;
        if (mPlantAction == null){
            canSave = false;
            msg = "请填写耕作方式";
        }
        // The canSave guard also keeps this line from dereferencing a null mPlantAction.
        if (canSave && "播种".equals(mPlantAction.getShowName())){
            String plantName = et_plant_name.getText().toString();
            if (TextUtils.isEmpty(plantName)){
                canSave = false;
                msg = "请填写作物名称";
            }
        }
        if (canSave && TextUtils.isEmpty(mPlantDate)){
            canSave = false;
            msg = "请填写耕作日期";
        }
        if (!canSave){
            ToastUtils.showToastShort(this,msg);
        }
        return canSave;
    }

    private void addRcord(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("action",mPlantAction.getShowName());
        // action_content is sent only for the "其他" action and only when the text is non-empty;
        // empty crop name and detail are likewise omitted.
        if ("其他".equals(mPlantAction.getShowName())){
            String other = et_plant_action_other.getText().toString();
            if (!TextUtils.isEmpty(other)){
                params.put("action_content",other);
            }
        }
        String plantName = et_plant_name.getText().toString();
        if (!TextUtils.isEmpty(plantName)){
            params.put("cropName",plantName);
        }
        String detail = et_detail.getText().toString();
        if (!TextUtils.isEmpty(detail)){
            params.put("detail",detail);
        }
        params.put("planttime",mPlantDate);
        // Upload ids are joined with a trailing comma: for ids 11 and 12 this sends "11,12,". If
        // the save skipped uploading, the list is empty and imageList is left out.
        if (uploadImgsPath.size() > 0){
            StringBuilder imgids = new StringBuilder();
            for (UploadImgEntity img:uploadImgsPath
                 ) {
                imgids.append(img.getUploadId());
                imgids.append(",");
            }
            params.put("imageList",imgids.toString());
        }
        String url;
        // Edit mode sends plantRecordId to the update endpoint; add mode sends plotId to the add
        // endpoint and therefore needs mPlot.
        if (mRecordDetail != null){
            params.put("plantRecordId",mRecordDetail.getId());
            url = "/app/v1/plantrecord/update";
        }else {
            params.put("plotId",mPlot.getId());
            url = "/app/v1/plantrecord/add";
        }


        // On success it shows "提交成功" (submitted) and refreshRecordList closes the screen; on
        // failure the handler is empty and the screen stays open.
        HttpUtil.getInstance().postReq(url, params, new BaseObserver<Object>(PlantRecordAddActivity.this) {
            @Override
            public void success(Object result) {
                ToastUtils.showToastLong(PlantRecordAddActivity.this,"提交成功");
                refreshRecordList();

            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * Posts PlotRecordAddEvent after both adds and updates so that subscribers can reload, then
     * closes this screen.
     */
    private void refreshRecordList(){
        EventBus.getDefault().post(new PlotRecordAddEvent());
        finish();
    }

    @Override
    public void uploadSucc(ArrayList<UploadImgEntity> imgList) {
        // Clearing first means a later save replaces the previous upload results instead of adding
        // to them.
        uploadImgsPath.clear();
        uploadImgsPath.addAll(imgList);
        addRcord();
    }

    @Override
    public void uploadFail() {

    }

    @Override
    public void uploadSucc(UploadImgEntity imgEntity) {

    }
}
