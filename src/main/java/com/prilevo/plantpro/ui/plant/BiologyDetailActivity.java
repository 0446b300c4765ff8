/*
 * Shows one organism's detail: a header row with images, names and tags, followed by one row per
 * description section. It can be opened in two modes, by id (type 1) or by Chinese and Latin names
 * (type 2); the mode picks both the extras that are read and the presenter call that is made.
 * initializeData reads the extras, builds a multi-layout adapter and then asks the presenter for
 * the data. The presenter answers with biologyDetailSucc, which shows the rows, or with
 * biologyDetailFail, which shows the no-data text instead.
 */
package com.prilevo.plantpro.ui.plant;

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
import com.prilevo.plantpro.entity.BiologyDescEntity;
import com.prilevo.plantpro.entity.BiologyDetailEntity;
import com.prilevo.plantpro.entity.BiologyImgEntity;
import com.prilevo.plantpro.entity.BiologyTipEntity;
import com.prilevo.plantpro.presenter.BiologyDetailPresenter;
import com.prilevo.plantpro.view.BiologyDetailView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class BiologyDetailActivity extends BaseActivity implements BiologyDetailView {

    @BindView(R.id.rv_biology_msg)
    RecyclerView rvBiologyMsgList;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * In type 1 this holds the id; in type 2 it holds the Latin name, so its meaning depends on
     * mType.
     */
    private String mBiologyId;
    private String mTitle;

    private RvManyLayoutAdapter mAdapter;

    private BiologyDetailPresenter mPresenter;
    /**
     * List given to the header's tag adapter, which builds one tag view per entry.
     */
    private List<BiologyTipEntity> tagList = new ArrayList<>();

    /**
     * Opens the screen in type 1: lookup by id, with the title shown in the header.
     */
    public static void startBiologyDetailActivity(Context context, String title, String biologyId) {
        Intent intent = new Intent(context, BiologyDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("biologyId", biologyId);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * Type 1 is the default, and it is used when the intent carries no "type" extra.
     */
    private int mType = 1;

    /**
     * Opens the screen in type 2: lookup by Chinese and Latin names. The Chinese name is also used
     * as the header title.
     */
    public static void showBiologyDetailActivity(Context context, String titleCn, String titleLati) {
        Intent intent = new Intent(context, BiologyDetailActivity.class);
        intent.putExtra("titleCn", titleCn);
        intent.putExtra("titleLati", titleLati);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_biology_detail_lay;
    }

    @Override
    protected void initializeData() {
        // A type other than 1 or 2 leaves mTitle and mBiologyId null, and getBaikeDetail then
        // makes no request.
        mType = getIntent().getIntExtra("type", 1);
        if (mType == 1) {
            mTitle = getIntent().getStringExtra("title");
            mBiologyId = getIntent().getStringExtra("biologyId");
        } else if (mType == 2) {
            mTitle = getIntent().getStringExtra("titleCn");
            mBiologyId = getIntent().getStringExtra("titleLati");
        }


        getHeaderUtil().setHeaderTitle(mTitle);
        initAdapter();

        rvBiologyMsgList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RvManyLayoutAdapter() {

            @Override
            public int getViewResId(Object item) {
                // The layout id doubles as the view type. Any item that is neither a header nor a
                // description returns 0.
                if (item instanceof BiologyDetailEntity) {
                    return R.layout.item_baike_biology_header;
                } else if (item instanceof BiologyDescEntity) {
                    return R.layout.item_baike_biology_msg;
                }
                return 0;
            }


            @Override
            public void convert(RvBaseHolder holder, Object item, int viewtype, int position) {
                // viewtype is the layout id returned by getViewResId, so these branches match
                // exactly the two item classes above.
                if (viewtype == R.layout.item_baike_biology_header) {
                    BannerView bv_banner = (BannerView) holder.getView(R.id.bv_banner);
                    TextView tvChineseName = (TextView) holder.getView(R.id.tv_chinese_name);
                    TextView tvScientificName = (TextView) holder.getView(R.id.tv_scientific_name);
                    TagFlowLayout id_flowlayout = (TagFlowLayout) holder.getView(R.id.id_flowlayout);

                    // Of the banner callbacks, only the image loader does anything; each image is
                    // loaded from its path with Glide.
                    bv_banner.setItemCallBack(new BannerView.BannerCallBack<BiologyImgEntity>() {

                        @Override
                        public void showItem(TextView title, TextView desc, BiologyImgEntity data) {
                        }

                        @Override
                        public void itemClick(BiologyImgEntity data, int postion) {
                        }

                        @Override
                        public void getView(ImageView imageView, BiologyImgEntity data) {
                            GlideImageLoadUtils.loadImage(imageView, data.getPath());
                        }
                    });

                    id_flowlayout.setAdapter(new TagAdapter<BiologyTipEntity>(tagList) {
                        @Override
                        public View getView(FlowLayout parent, int position, BiologyTipEntity s) {
                            // The tag view is inflated against the flow layout without being
                            // attached, so its layout params apply and the adapter adds it itself.
                            View tagView = LayoutInflater.from(BiologyDetailActivity.this).inflate(R.layout.item_tab, id_flowlayout, false);
                            TextView textView = tagView.findViewById(R.id.tv_tag);
                            textView.setText(s.getCommonname());
                            return tagView;
                        }
                    });

                    BiologyDetailEntity biologyDetailEntity = (BiologyDetailEntity) item;
                    // With no media, whether the list is null or empty, the banner is hidden
                    // instead of showing empty.
                    if (biologyDetailEntity.getMultimediaInfo() == null || biologyDetailEntity.getMultimediaInfo().size() == 0) {
                        bv_banner.setVisibility(View.GONE);
                    } else {
                        bv_banner.setImgUrlData(biologyDetailEntity.getMultimediaInfo());
                    }

                    tvChineseName.setText(biologyDetailEntity.getSpeciesCn());
                    tvScientificName.setText(biologyDetailEntity.getSpecies());
                } else if (viewtype == R.layout.item_baike_biology_msg) {
                    TextView tvName = (TextView) holder.getView(R.id.tv_name);
                    TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);

                    BiologyDescEntity biologyDescEntity = (BiologyDescEntity) item;
                    tvName.setText(biologyDescEntity.getDestitle());
                    // Two full-width spaces are put in front of the text to indent the first line
                    // of the paragraph.
                    tvDesc.setText("　　" + biologyDescEntity.getDescontent());
                }
            }
        };

        rvBiologyMsgList.setAdapter(mAdapter);

        mPresenter = new BiologyDetailPresenter(this);
        getBaikeDetail();
    }

    private void initAdapter() {
    }

    /**
     * Picks the presenter overload for the launch mode: the id alone in type 1, or the Chinese
     * name and Latin name in type 2.
     */
    private void getBaikeDetail() {
        if (mType == 1) {
            mPresenter.getBiologyDetail(mBiologyId);
        } else if (mType == 2) {
            mPresenter.getBiologyDetail(mTitle, mBiologyId);
        }
    }

    @Override
    public void biologyDetailSucc(BiologyDetailEntity biologyDetail) {
        // The header entity goes first so that it renders at position 0, and its description
        // sections follow in their given order. A null description list yields a header-only
        // screen.
        ArrayList list = new ArrayList();
        list.add(biologyDetail);
        if (biologyDetail.getDescriptionInfo() != null) {
            list.addAll(biologyDetail.getDescriptionInfo());
        }
        mAdapter.setDatas(list);
        rvBiologyMsgList.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
    }

    @Override
    public void biologyDetailFail(String msg) {
        // On failure the list is hidden and the no-data text is shown; a later success reverses
        // both.
        rvBiologyMsgList.setVisibility(View.GONE);
        tv_no_data.setVisibility(View.VISIBLE);
    }
}
