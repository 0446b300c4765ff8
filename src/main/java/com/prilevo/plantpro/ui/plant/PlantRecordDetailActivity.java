/*
 * Read-only screen for one cultivation record. It is opened with a PlantRecordEntity summary,
 * whose id is used to fetch the full PlantRecordDetailEntity, and the result fills the views.
 * initializeData hides the header action, disables the fields, shows the option bar, sets up a
 * grid without an add tile and then starts the fetch. The modify button opens
 * PlantRecordAddActivity in edit mode with the fetched detail. The delete button asks for
 * confirmation, calls the delete endpoint and, on success, posts PlotRecordAddEvent and closes the
 * screen.
 */
package com.prilevo.plantpro.ui.plant;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.listener.DialogListener;
import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.cydanix.takephoto.imagepreview.PhotoPagerCallback;
import com.cydanix.takephoto.imagepreview.PhotoPagerDialog;
import com.lxj.xpopup.core.BasePopupView;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.PlantRecordDetailEntity;
import com.prilevo.plantpro.entity.PlantRecordEntity;
import com.prilevo.plantpro.entity.UploadImgEntity;
import com.prilevo.plantpro.entity.event.PlotRecordAddEvent;
import com.prilevo.plantpro.util.CustomHeaderUtils;
import com.prilevo.plantpro.widget.RecordImageAddListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlantRecordDetailActivity extends BaseActivity {

    @BindView(R.id.rl_header_container)
    View rl_header_container;

    @BindView(R.id.ll_option)
    View ll_option;

    @BindView(R.id.giv_record_imgs)
    GridImageView giv_record_imgs;

    @BindView(R.id.tv_plant_action)
    TextView tv_plant_action;

    @BindView(R.id.et_plant_action_other)
    TextView et_plant_action_other;

    @BindView(R.id.tv_plant_date)
    TextView tv_plant_date;

    @BindView(R.id.et_plant_name)
    TextView et_plant_name;

    @BindView(R.id.et_detail)
    TextView et_detail;

    @BindView(R.id.tv_modify_record)
    TextView tv_modify_record;

    @BindView(R.id.tv_del_record)
    TextView tv_del_record;

    private CustomHeaderUtils headerUtils;
    /**
     * Null until the detail request succeeds; it is what the modify button passes to the edit
     * screen.
     */
    private PlantRecordDetailEntity mRecordDetail;

    /**
     * Summary from the intent; only its id is read here, for both the detail and delete requests.
     */
    private PlantRecordEntity mPlantRecord;

    public static void showPlantRecordDetail(Context context, PlantRecordEntity plantRecordEntity){
        Intent intent = new Intent(context,PlantRecordDetailActivity.class);
        intent.putExtra("plantRecord",plantRecordEntity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activiyt_plant_detail_lay;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        headerUtils = new CustomHeaderUtils(this, rl_header_container);
        headerUtils.setHeaderTitle("耕作记录");
        mPlantRecord = (PlantRecordEntity) getIntent().getSerializableExtra("plantRecord");
        // Locks the layout into read-only mode before any data arrives.
        isCanSave(false);
        initGrid(false);
        initListerer();
        // Asynchronous; the views stay empty until the response arrives, and stay empty if the
        // request fails.
        getPlantRecordDetail();
    }

    private void initListerer() {
        tv_modify_record.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes the fetched detail rather than the intent's summary, because the edit
                // screen prefills from the detail's fields.
                PlantRecordAddActivity.modifyPlantRecord(PlantRecordDetailActivity.this,mRecordDetail);
            }
        });

        tv_del_record.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showDelDialog();

            }
        });
    }

    /**
     * Confirm dismisses the popup and then sends the delete request; cancel only dismisses it.
     */
    private void showDelDialog() {
        DialogUtils.getInstance(this).setContent("确定要删除这条记录吗")
                .setComfirmListener("确定", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView basePopupView) {
                        basePopupView.dismiss();
                        deletPlantRecord();
                    }
                })
                .setCancleListener("取消", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView basePopupView) {
                        basePopupView.dismiss();
                    }
                }).bulid().showCenterDialog();
    }

    /**
     * Hides the header action, disables the action, date, crop and detail views so that they only
     * display text, and shows the option bar holding the modify and delete buttons.
     */
    private void isCanSave(boolean isCanSave){
        headerUtils.hintHeaderRightText();
        et_plant_name.setEnabled(false);
        et_detail.setEnabled(false);
        tv_plant_action.setEnabled(false);
        tv_plant_date.setEnabled(false);
        ll_option.setVisibility(View.VISIBLE);
    }
    /**
     * The 200-image limit only affects display because adding is switched off; addImg is left
     * empty since the add tile is not shown.
     */
    private void initGrid(boolean isCanAdd){
        giv_record_imgs.getGridImageBuild()
                .setMaxCount(200)
                .setCanAdd(false)
                .setGridDivider(DividerFactory.builder(this).setSpace(R.dimen.dp750_20).buildGridDivider())
                .setImageListener(new RecordImageAddListener<ImgEntity>(this,true) {
                    @Override
                    public void addImg() {

                    }

                    @Override
                    public void clickImg(ImgEntity item, int position) {
                        // isCanAdd is false here (see initializeData), so this opens the preview
                        // in view mode.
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

    private void showPicPreview(int position, boolean isCanDelete) {
        // Deletion is switched off with a hard-coded false, whatever isCanDelete is passed in.
        PhotoPagerDialog.getInstance(giv_record_imgs.getDatas(), position, new PhotoPagerCallback<ImgEntity>() {
            @Override
            public String getImagePath(ImgEntity data) {
                return data.getImgPath();
            }

            @Override
            public void removeImage(ImgEntity data, int position) {
                giv_record_imgs.notifyDataSetChanged();
            }
        }).canDelete(false).show(getSupportFragmentManager());
    }

    /**
     * Converts the stored images into grid items that keep their upload ids, then copies the
     * action, date, crop name and detail text into the read-only views.
     */
    private void showDetail() {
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
     * Requests the full record by the summary's id, then stores the result and renders it;
     * failures leave the screen blank.
     */
    private void getPlantRecordDetail(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("plantRecordId",mPlantRecord.getId());
        HttpUtil.getInstance().postReq("/app/v1/plantrecord/detail", params, new BaseObserver<PlantRecordDetailEntity>(PlantRecordDetailActivity.this) {
            @Override
            public void success(PlantRecordDetailEntity result) {
                mRecordDetail = result;
                showDetail();
            }

            @Override
            public void fail(String msg) {

            }
        });

    }

    /**
     * Deletes the record by the summary's id. On success it shows "删除记录成功" (record deleted) and
     * closes the screen; on failure nothing happens.
     */
    public void deletPlantRecord(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("plantRecordId",mPlantRecord.getId());
        HttpUtil.getInstance().postReq("/app/v1/plantrecord/delete", params, new BaseObserver<Object>(PlantRecordDetailActivity.this) {
            @Override
            public void success(Object result) {
                ToastUtils.showToastLong(PlantRecordDetailActivity.this,"删除记录成功");
                refreshRecordList();
            }

            @Override
            public void fail(String msg) {

            }
        });

    }

    /**
     * Posts PlotRecordAddEvent so that subscribers can reload after the delete, then closes this
     * screen.
     */
    private void refreshRecordList(){
        EventBus.getDefault().post(new PlotRecordAddEvent());
        finish();
    }

}
