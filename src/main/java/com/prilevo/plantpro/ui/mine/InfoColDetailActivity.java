/*
 * Shows one information-collection record. It takes a summary entity from the launching Intent,
 * posts its id to the detail endpoint and fills the text views and a read-only image grid from the
 * reply. Edit hands the loaded detail to InfoColAddActivity. Delete asks for confirmation, calls
 * the delete endpoint, broadcasts an InfoColDelEvent over EventBus and closes the screen. The
 * activity stays registered on EventBus from initializeData until onDestroy, so an InfoColAddEvent
 * reloads the detail; both requests send the summary's id as atlasId.
 */
package com.prilevo.plantpro.ui.mine;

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
import com.prilevo.plantpro.entity.InfoColDetailEntity;
import com.prilevo.plantpro.entity.InformationEntity;
import com.prilevo.plantpro.entity.UploadImgEntity;
import com.prilevo.plantpro.entity.event.InfoColAddEvent;
import com.prilevo.plantpro.entity.event.InfoColDelEvent;
import com.prilevo.plantpro.widget.RecordImageAddListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfoColDetailActivity extends BaseActivity {
    @BindView(R.id.tv_modify_plot)
    TextView tv_modify_plot;
    @BindView(R.id.tv_del_plot)
    TextView tv_del_plot;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_crop_name)
    TextView tv_crop_name;
    @BindView(R.id.tv_sick_type)
    TextView tv_sick_type;
    @BindView(R.id.tv_sick_name)
    TextView tv_sick_name;
    @BindView(R.id.giv_record_imgs)
    GridImageView giv_record_imgs;

    /**
     * Summary passed in by startInfoColDetai; only its id is read, as the atlasId of both the
     * detail and the delete request.
     */
    private InformationEntity mPlot;

    /**
     * Last detail returned by the server, set in showDetail; it stays null until the first detail
     * request succeeds, and it is what the edit button passes on.
     */
    private InfoColDetailEntity mInfoColDetail;

    /**
     * The "plot" extra key must match the one read in initializeData, where the entity is read
     * back as a Serializable.
     */
    public static void startInfoColDetai(Context context, InformationEntity mPlot) {
        Intent intent = new Intent(context, InfoColDetailActivity.class);
        intent.putExtra("plot", mPlot);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activiyt_info_col_detail_lay;
    }

    @Override
    protected void initializeData() {
        // Registration here pairs with the unregister call in onDestroy; plotAddEvent only fires
        // in between.
        EventBus.getDefault().register(this);
        getHeaderUtil().setHeaderTitle("信息采集详情");

        // A missing extra leaves mPlot null, and then getPlotDetail sends nothing and the screen
        // stays unfilled.
        mPlot = (InformationEntity) getIntent().getSerializableExtra("plot");
        // The grid is configured before the first request, so showDetail hands its images to a
        // grid that is already built.
        initGrid();
        initListener();
        getPlotDetail();
    }

    private void initListener() {
        tv_modify_plot.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes the server detail held in mInfoColDetail, not the summary from the
                // Intent.
                InfoColAddActivity.editInfoCol(InfoColDetailActivity.this, mInfoColDetail);
            }
        });
        tv_del_plot.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showDelDialog();
            }
        });

    }

    private void initGrid() {
        // Read-only grid of up to nine images: adding is off and the add, delete and blank-space
        // callbacks do nothing, so tapping an image to open the preview is the only action.
        giv_record_imgs.getGridImageBuild()
                .setMaxCount(9)
                .setCanAdd(false)
                .setGridDivider(DividerFactory.builder(this).setSpace(R.dimen.dp750_30).buildGridDivider())
                .setImageListener(new RecordImageAddListener<UploadImgEntity>(this, true) {
                    @Override
                    public void addImg() {

                    }

                    @Override
                    public void delImg(UploadImgEntity o, int position) {

                    }

                    @Override
                    public void clickSpace() {

                    }

                    @Override
                    public String getImgUrl(UploadImgEntity item) {
                        // Each cell loads the URL given by the entity's image path.
                        return item.getImgPath();
                    }

                    @Override
                    public void clickImg(UploadImgEntity item, int position) {
                        showPicPreview(position);
                    }
                }).build();
    }

    private void showDelDialog() {
        DialogUtils.getInstance(this)
                .setContent("确定要删除该条记录吗")
                .setComfirmListener("确定", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView basePopupView) {
                        // The popup is dismissed before the request starts, so the delete runs
                        // with no dialog on screen.
                        basePopupView.dismiss();
                        deletePlot();
                    }
                })
                .setCancleListener("取消", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView basePopupView) {
                        basePopupView.dismiss();
                    }
                })
                .bulid()
                .showCenterDialog();
    }

    /**
     * The parameter shadows the mPlot field, so inside this method mPlot is the server detail and
     * the summary field is left unchanged.
     */
    private void showDetail(InfoColDetailEntity mPlot) {
        mInfoColDetail = mPlot;
        tv_crop_name.setText(mPlot.getCropName());
        tv_address.setText(mPlot.getLocation());
        tv_sick_type.setText(mPlot.getTypeValue());
        tv_sick_name.setText(mPlot.getDiseaseName());
        giv_record_imgs.setDatas(mPlot.getImgs());
    }


    private void getPlotDetail() {
        if (mPlot == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The server identifies the record by atlasId, taken from the summary's id.
        map.put("atlasId", mPlot.getId());
        // On success the reply is both rendered and cached through showDetail.
        HttpUtil.getInstance().postReq("/app/v1/atlas/detail", map, new BaseObserver<InfoColDetailEntity>(this) {
            @Override
            public void success(InfoColDetailEntity result) {
                showDetail(result);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }


    public void deletePlot() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("atlasId", mPlot.getId());
        HttpUtil.getInstance().postReq("/app/v1/atlas/delete", map, new BaseObserver<Object>(this) {
            @Override
            public void success(Object result) {
                ToastUtils.showToastShort(InfoColDetailActivity.this, "删除成功");
                // Posted before finish so subscribers can react; InfoColListActivity reloads its
                // first page on this event.
                EventBus.getDefault().post(new InfoColDelEvent());
                finish();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    private void showPicPreview(int position) {
        // The preview opens at the tapped index over the grid's current data, with deletion turned
        // off so the list cannot change from here.
        PhotoPagerDialog.getInstance(giv_record_imgs.getDatas(), position, new PhotoPagerCallback<UploadImgEntity>() {

            @Override
            public String getImagePath(UploadImgEntity data) {
                return data.getImgPath();
            }

            @Override
            public void removeImage(UploadImgEntity data, int position) {

            }

        }).canDelete(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initializeData and runs before super.onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; each InfoColAddEvent reloads the detail with the same atlasId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plotAddEvent(InfoColAddEvent pestEvent) {
        getPlotDetail();
    }
}
