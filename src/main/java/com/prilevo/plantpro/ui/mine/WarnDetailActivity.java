/*
 * Detail screen for one warning record: the WarnEntity passed in the intent supplies an id,
 * WarnDetailPresenter fetches the detail, and the result is shown as a single header row in a
 * RecyclerView. The presenter reports back through the WarnDetailView callbacks: baikeSucc fills
 * the list with one WarnDetailEntity, and baikeFail hides it. The header row binds a banner whose
 * image strings load through Glide and a tag flow listing the BiologyTipEntity common names.
 */
package com.prilevo.plantpro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.widget.banner.BannerView;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.BiologyTipEntity;
import com.prilevo.plantpro.entity.WarnDetailEntity;
import com.prilevo.plantpro.entity.WarnEntity;
import com.prilevo.plantpro.presenter.WarnDetailPresenter;
import com.prilevo.plantpro.view.WarnDetailView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 预警详情
 */
public class WarnDetailActivity extends BaseActivity implements WarnDetailView{
    @BindView(R.id.rv_biology_msg)
    RecyclerView rvBiologyMsgList;

    private WarnEntity mWarnEntity;
    private RvManyLayoutAdapter mAdapter;
    private WarnDetailPresenter mPresenter;
    private List<BiologyTipEntity> tagList = new ArrayList<>();

    /**
     * The entity travels as a Serializable extra under the key "warn", the same key initializeData
     * reads, so both places must change together.
     */
    public static void startWarnDetail(Context mContext, WarnEntity entity) {
        Intent intent = new Intent(mContext, WarnDetailActivity.class);
        intent.putExtra("warn", entity);
        mContext.startActivity(intent);

    }
    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("鉴定详情");
        mWarnEntity=(WarnEntity)getIntent().getSerializableExtra("warn");
        initAdapter();
        rvBiologyMsgList.setLayoutManager(new LinearLayoutManager(this));
        // mAdapter is assigned inside this call, so it exists before the presenter is created and
        // before any result can reach baikeSucc.
        rvBiologyMsgList.setAdapter(mAdapter=new RvManyLayoutAdapter() {
            @Override
            public int getViewResId(Object data) {
               // Only WarnDetailEntity items get a layout, the header; every other item gets 0.
               boolean isHeader=data instanceof WarnDetailEntity;
                if(isHeader){
                    return R.layout.item_baike_biology_header;
                }else if(isHeader){
                    return R.layout.item_baike_biology_msg;
                }
                return 0;
            }

            @Override
            public void convert(RvBaseHolder holder, Object data, int viewtype, int postion) {
            // viewtype is compared with the layout id returned by getViewResId, so only header
            // rows are bound here.
            if(viewtype==R.layout.item_baike_biology_header){
                BannerView bannerView=holder.getView(R.id.bv_banner);
                TextView tvChineseName=holder.getView(R.id.tv_chinese_name);
                TextView tvScientificName=holder.getView(R.id.tv_scientific_name);

                TagFlowLayout flowLayout=holder.getView(R.id.id_flowlayout);

            bannerView.setItemCallBack(new BannerView.BannerCallBack<String>() {
                @Override
                public void getView(ImageView bannerView, String data) {
                    // Each banner item is a string handed to Glide for loading; titles and clicks
                    // are left empty.
                    GlideImageLoadUtils.loadImage(bannerView,data);
                }

                @Override
                public void showItem(TextView tvTitle, TextView tvInfo, String data) {

                }

                @Override
                public void itemClick(String data, int postion) {
                }
            });


                // Tags are read from tagList by the TagAdapter, and each one is shown in item_tab
                // with its common name.
                flowLayout.setAdapter(new TagAdapter<BiologyTipEntity>(tagList) {
                    @Override
                    public View getView(FlowLayout parent, int position, BiologyTipEntity tagEntity) {
                        // flowLayout supplies the layout params but the view is not attached,
                        // because the view returned here is what the flow layout places.
                        View flowlaView = LayoutInflater.from(WarnDetailActivity.this).inflate(R.layout.item_tab, flowLayout, false);
                        TextView tvTab = (TextView) flowlaView.findViewById(R.id.tv_tag);
                        tvTab.setText(tagEntity.getCommonname());
                        return flowlaView;
                    }

                });
            }
            }
        });
        mPresenter=new WarnDetailPresenter(this);
        getBaikeDetail();

    }

    /**
     * 获取详情
     */
    private void getBaikeDetail() {
        // The id of the warning passed in the intent is the only input to the request, so the
        // extra must be present.
        mPresenter.getWarnDetail(mWarnEntity.getId());
    }



    @Override
    public void baikeSucc(WarnDetailEntity baikeEntity) {
        // Replaces the adapter data with a one-item list, so the screen shows just the header row.
        List datas=new ArrayList();
        datas.add(baikeEntity);
        mAdapter.setDatas(datas);
        rvBiologyMsgList.setVisibility(View.VISIBLE);
    }

    @Override
    public void baikeFail(String msg) {
        // On failure the list is hidden rather than left showing an empty area.
        rvBiologyMsgList.setVisibility(View.GONE);
    }

    private void initAdapter() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_warn_detail_lay;
    }
}
