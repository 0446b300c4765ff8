/*
 * Shows the detail page for one plant knowledge entry, looked up either by id or by name according
 * to the "type" extra that the two static start methods set. initializeData reads the extras,
 * builds a two-layout RecyclerView adapter and asks PlantKnowledgeDetailPresenter for the entry.
 * On success, showPlantKnowledgeDetail flattens the entity into a row list: the entity itself
 * becomes the header row (image banner, Chinese name and scientific name), and each
 * DescriptionBean becomes a titled text row. On failure only the no-data text is shown.
 */
package com.prilevo.plantpro.ui.plantknowledge;

import android.content.Context;
import android.content.Intent;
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
import com.cydanix.takephoto.imagepreview.PhotoPagerCallback;
import com.cydanix.takephoto.imagepreview.PhotoPagerDialog;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.PlantKnowledgeDetailEntity;
import com.prilevo.plantpro.presenter.PlantKnowledgeDetailPresenter;
import com.prilevo.plantpro.view.PlantKnowledgeDetailView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PlantKnowledgeDetailActivity extends BaseActivity implements PlantKnowledgeDetailView {
    @BindView(R.id.rv_biology_msg)
    RecyclerView rvBiologyMsgList;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    private RvManyLayoutAdapter mAdapter;
    private int mType;//0 根据植保知识id查询详情 1 知识疾病名查询知识详情
    /**
     * Set only when mType is 0; mName below is set only otherwise, so the one not used stays null.
     */
    private String mPestId;
    private String mName;
    private PlantKnowledgeDetailPresenter expertPresenter;

    /**
     * Both starters share the "type" key with initializeData: 0 selects lookup by pestId and 1
     * selects lookup by name. Any other value also takes the name path, because only 0 is tested.
     */
    public static void startPlantKnowledgeDetailById(Context context, String pestId) {
        Intent intent = new Intent(context, PlantKnowledgeDetailActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("pestId", pestId);
        context.startActivity(intent);
    }

    public static void startPlantKnowledgeDetailByName(Context context, String name) {
        Intent intent = new Intent(context, PlantKnowledgeDetailActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void initializeData() {
        getHeaderUtil().setHeaderTitle("植保知识");
        // A missing "type" extra defaults to 0, so a launch without it queries by pestId, and
        // getStringExtra then returns null for the absent id.
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            mPestId = getIntent().getStringExtra("pestId");
        } else {
            mName = getIntent().getStringExtra("name");
        }
        // initView must run before the presenter call, because the success callback writes into
        // mAdapter.
        initView();
        expertPresenter = new PlantKnowledgeDetailPresenter(this);
        if (mType == 0) {
            expertPresenter.getPlantKnowledgeDetailById(mPestId);
        } else {
            expertPresenter.getPlantKnowledgeDetailByName(mName);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_plant_knowledge_detail_lay;
    }

    private void initView() {
        rvBiologyMsgList.setLayoutManager(new LinearLayoutManager(this));
        // Each row's layout id doubles as its view type: getViewResId maps the item's class to a
        // layout, and convert branches on that same id.
        mAdapter = new RvManyLayoutAdapter() {
            @Override
            public int getViewResId(Object item) {
                if (item instanceof PlantKnowledgeDetailEntity) {
                    return R.layout.item_baike_biology_header;
                } else if (item instanceof PlantKnowledgeDetailEntity.DescriptionBean) {
                    return R.layout.item_baike_biology_msg;
                } else {
                    // showPlantKnowledgeDetail only places these two bean types in the list, so
                    // the rows built here never reach this fallback.
                    return 0;
                }
            }

            @Override
            public void convert(RvBaseHolder holder, Object item, int itemType, int position) {
                if (itemType == R.layout.item_baike_biology_header) {
                    BannerView bannerView = holder.getView(R.id.bv_banner);
                    TextView tvChineseName = holder.getView(R.id.tv_chinese_name);
                    TextView tvScientificName = holder.getView(R.id.tv_scientific_name);
                    TagFlowLayout tagFlowLayout = holder.getView(R.id.id_flowlayout);
                    // The listener is reset on every bind of the header. Tapping an image opens
                    // the preview on the entity's full multimedia list, starting at the tapped
                    // index.
                    bannerView.setItemCallBack(new BannerView.BannerCallBack<PlantKnowledgeDetailEntity.MultimediaBean>() {
                        @Override
                        public void getView(ImageView imageView, PlantKnowledgeDetailEntity.MultimediaBean data) {
                            GlideImageLoadUtils.loadImage(imageView, data.getPath());
                        }

                        @Override
                        public void itemClick(PlantKnowledgeDetailEntity.MultimediaBean data, int postion) {
                            showPicPreview(((PlantKnowledgeDetailEntity) item).getMultimedia(), postion);
                        }

                        @Override
                        public void showItem(TextView textView, TextView textView1, PlantKnowledgeDetailEntity.MultimediaBean data) {

                        }
                    });
                    PlantKnowledgeDetailEntity detailEntity = ((PlantKnowledgeDetailEntity) item);
                    // A null or empty multimedia list hides the banner. Otherwise the list feeds
                    // the banner, which loads each entry's path through getView above.
                    if (detailEntity.getMultimedia() == null || detailEntity.getMultimedia().size() == 0) {
                        bannerView.setVisibility(View.GONE);
                    } else {
                        bannerView.setImgUrlData(detailEntity.getMultimedia());
                    }
                    tvChineseName.setText(detailEntity.getCnname());
                    tvScientificName.setText(detailEntity.getEnname());
                } else if (itemType == R.layout.item_baike_biology_msg) {
                    TextView tvName = holder.getView(R.id.tv_name);
                    TextView tvDesc = holder.getView(R.id.tv_desc);
                    PlantKnowledgeDetailEntity.DescriptionBean bean = (PlantKnowledgeDetailEntity.DescriptionBean) item;
                    tvName.setText(bean.getDescType());
                    // Two full-width spaces are prefixed to indent the description as a paragraph.
                    tvDesc.setText("　　" + bean.getDesciption());
                }
            }
        };
        rvBiologyMsgList.setAdapter(mAdapter);
    }

    /**
     * Opens a pager over picList starting at postion and resolves each image through getPath.
     * Deletion is turned off with canDelete(false), and removeImage does nothing.
     */
    private void showPicPreview(List<PlantKnowledgeDetailEntity.MultimediaBean> picList, int postion) {
        PhotoPagerDialog.getInstance(picList, postion, new PhotoPagerCallback<PlantKnowledgeDetailEntity.MultimediaBean>() {
            @Override
            public String getImagePath(PlantKnowledgeDetailEntity.MultimediaBean data) {
                return data.getPath();
            }

            @Override
            public void removeImage(PlantKnowledgeDetailEntity.MultimediaBean data, int position) {
                // 删除后回调
            }
        })
                .canDelete(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Row order is fixed: the entity as header, then a basic-introduction bean built from
     * getIntroduce, then the entity's own descriptions. The new bean is inserted at index 0 of the
     * entity's own description list, so the entity is changed, and calling this twice with the
     * same object adds the bean twice. For example, an entity with two descriptions yields four
     * rows: header, introduction, first and second.
     */
    private void showPlantKnowledgeDetail(PlantKnowledgeDetailEntity expertDetail) {
        ArrayList<Object> expertDetailList = new ArrayList<>();
        expertDetailList.add(expertDetail);
        PlantKnowledgeDetailEntity.DescriptionBean bean = new PlantKnowledgeDetailEntity.DescriptionBean();
        bean.setDescType("基本介绍");
        bean.setDesciption(expertDetail.getIntroduce());
        // Without a description list, only the header and introduction rows are shown.
        if (expertDetail.getDescription() != null) {
            expertDetail.getDescription().add(0, bean);
            expertDetailList.addAll(expertDetail.getDescription());
        } else {
            expertDetailList.add(bean);
        }
        // Replaces any earlier rows and swaps the no-data text for the list.
        mAdapter.setDatas(expertDetailList);
        rvBiologyMsgList.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
    }


    @Override
    public void plantKnowledgeDetailSucc(PlantKnowledgeDetailEntity knowledgeDetail) {
        showPlantKnowledgeDetail(knowledgeDetail);
    }

    @Override
    public void plantKnowledgeDetailFail() {
        tv_no_data.setVisibility(View.VISIBLE);
    }
}
