/*
 * Shows one plot read-only. It loads the plot's detail by id from the server and displays the
 * name, location, an optional crop and the images in a grid without an add cell. The modify button
 * opens PlantPlotAddActivity in edit mode. The activity stays registered on EventBus from
 * initializeData until onDestroy, so a PlotAddEvent posted when that edit saves triggers a reload.
 * Delete asks for confirmation, sends the delete request, posts PlotDelEvent and closes.
 */
package com.prilevo.plantpro.ui.plant;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.prilevo.plantpro.entity.PlotDetailEntity;
import com.prilevo.plantpro.entity.PlotEntity;
import com.prilevo.plantpro.entity.UploadImgEntity;
import com.prilevo.plantpro.entity.event.PlotAddEvent;
import com.prilevo.plantpro.entity.event.PlotDelEvent;
import com.prilevo.plantpro.widget.RecordImageAddListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlantPlotDetailActivity extends BaseActivity {

    @BindView(R.id.tv_plot_name)
    TextView tv_plot_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.ll_plot_crop)
    View ll_plot_crop;
    @BindView(R.id.tv_plot_crop)
    TextView tv_plot_crop;
    @BindView(R.id.giv_record_imgs)
    GridImageView giv_record_imgs;
    @BindView(R.id.tv_modify_plot)
    TextView tv_modify_plot;
    @BindView(R.id.tv_del_plot)
    TextView tv_del_plot;

    /**
     * Taken from the intent; its id drives the detail, edit and delete requests.
     */
    private PlotEntity mPlot;

    public static void startPlantPlotDetail(Context context, PlotEntity plotEntity) {
        Intent intent = new Intent(context, PlantPlotDetailActivity.class);
        intent.putExtra("plot", plotEntity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activiyt_plant_plot_detail_lay;
    }

    @Override
    protected void initializeData() {
        // Registering first means events posted while the edit screen is open still reach this
        // activity.
        EventBus.getDefault().register(this);
        getHeaderUtil().setHeaderTitle("地块详情");
        mPlot = (PlotEntity) getIntent().getSerializableExtra("plot");
        // The grid is configured before the detail request, so setDatas lands in a grid that is
        // already built.
        initGrid();
        initListener();
        getPlotDetail();
    }

    private void initListener() {
        tv_modify_plot.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PlantPlotAddActivity.startPlantPlotEdit(PlantPlotDetailActivity.this, mPlot);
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
        // A display-only grid with no add cell; its items are the UploadImgEntity objects from the
        // detail, used unchanged.
        giv_record_imgs.getGridImageBuild()
                .setMaxCount(9)
                .setCanAdd(false)
                .setGridDivider(DividerFactory.builder(this)
                        .setSpace(R.dimen.dp750_30).buildGridDivider())
                .setImageListener(new RecordImageAddListener<UploadImgEntity>(this, true) {
                    @Override
                    public String getImgUrl(UploadImgEntity item) {
                        return item.getImgPath();
                    }

                    @Override
                    public void addImg() {

                    }

                    @Override
                    public void clickImg(UploadImgEntity item, int position) {
                        showPicPreview(position);
                    }

                    @Override
                    public void delImg(UploadImgEntity item, int position) {

                    }

                    @Override
                    public void clickSpace() {

                    }
                }).build();
    }

    private void showDelDialog() {
        // Only the confirm button calls deletePlot, after dismissing the dialog; cancel just
        // dismisses it.
        DialogUtils.getInstance(this).setContent("确定要删除该地块吗")
                .setComfirmListener("确定", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView popupView) {
                        popupView.dismiss();
                        deletePlot();
                    }
                })
                .setCancleListener("取消", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView popupView) {
                        popupView.dismiss();
                    }
                }).bulid()
                .showCenterDialog();
    }


    private void showDetail(PlotDetailEntity plotDetail) {
        tv_plot_name.setText(plotDetail.getPlotName());
        tv_address.setText(plotDetail.getLocation());
        // The crop row appears only when a crop name exists, and a reload without one hides it.
        if (!TextUtils.isEmpty(plotDetail.getCropName())) {
            ll_plot_crop.setVisibility(View.VISIBLE);
            tv_plot_crop.setText(plotDetail.getCropName());
        } else {
            ll_plot_crop.setVisibility(View.GONE);
        }
        // The detail's image list goes straight to the grid, whose item type is UploadImgEntity.
        giv_record_imgs.setDatas(plotDetail.getImgs());
    }

    private void getPlotDetail() {
        // Without a plot extra nothing is requested and the views stay empty.
        if (mPlot == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("plotId", mPlot.getId());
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
     * Sends plotId to the delete endpoint; on success it posts PlotDelEvent for listeners and
     * finishes. A failure leaves the screen open.
     */
    public void deletePlot() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("plotId", mPlot.getId());
        HttpUtil.getInstance().postReq("/app/v1/plot/delete", params, new BaseObserver<Object>(this) {
            @Override
            public void success(Object o) {
                ToastUtils.showToastShort(PlantPlotDetailActivity.this, "删除成功");
                EventBus.getDefault().post(new PlotDelEvent());
                finish();
            }

            @Override
            public void fail(String error) {

            }
        });
    }


    private void showPicPreview(int position) {
        // The preview opens at the tapped position with deletion turned off, so removeImage has
        // nothing to do.
        PhotoPagerDialog.getInstance(giv_record_imgs.getDatas(), position, new PhotoPagerCallback<UploadImgEntity>() {
            @Override
            public String getImagePath(UploadImgEntity data) {
                return data.getImgPath();
            }

            @Override
            public void removeImage(UploadImgEntity data, int position) {

            }
        }).canDelete(false).show(getSupportFragmentManager());
    }


    /**
     * Runs on the main thread because showDetail touches views. Any PlotAddEvent, whichever plot
     * was saved, refetches this screen's plot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plotAddEvent(PlotAddEvent pestEvent) {
        //添加地块更新
        getPlotDetail();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initializeData, so the destroyed activity gets no more
        // events.
        EventBus.getDefault().unregister(this);
    }
}
