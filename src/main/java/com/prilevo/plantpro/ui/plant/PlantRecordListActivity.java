/*
 * Shows a searchable list of plant records for one plot that arrives as a Serializable Intent
 * extra, loaded one page at a time. initializeData registers for EventBus, sets up the header and
 * list, reads the plot, creates the presenter, wires search, refresh, load-more and plot-info
 * clicks, then requests the first page. Every request passes the plot id and current search text
 * to the presenter. Results return through plantRecordListSucc, which replaces or appends rows and
 * decides whether more pages can load. A plot add or delete event closes the screen, and a record
 * add event reloads from the start.
 */
package com.prilevo.plantpro.ui.plant;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.widget.MySearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.PlantRecordEntity;
import com.prilevo.plantpro.entity.PlotEntity;
import com.prilevo.plantpro.entity.event.PlotAddEvent;
import com.prilevo.plantpro.entity.event.PlotDelEvent;
import com.prilevo.plantpro.entity.event.PlotRecordAddEvent;
import com.prilevo.plantpro.presenter.PlantRecordListPresenter;
import com.prilevo.plantpro.util.CustomHeaderUtils;
import com.prilevo.plantpro.view.PlantRecordListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlantRecordListActivity extends BaseActivity implements PlantRecordListView {
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_expert_list)
    RecyclerView rvBiologyList;
    @BindView(R.id.msv_search)
    MySearchView searchView;

    PlantRecordListPresenter searchPresenter;
    @BindView(R.id.tv_message)
    TextView tv_message;

    /**
     * Null until the first search callback. It is sent unchanged with every refresh and load-more,
     * so later pages keep the same filter.
     */
    String searchStr;
    @BindView(R.id.rl_header_container)
    View rl_header_container;

    @BindView(R.id.rl_plot_info)
    View rl_plot_info;

    @BindView(R.id.tv_plot_name)
    TextView tv_plot_name;
    @BindView(R.id.tv_plot_address)
    TextView tv_plot_address;

    /**
     * Read from the "plot" extra in initializeData and dereferenced without a null check, so every
     * caller must supply it, as startPlantRecordList does.
     */
    PlotEntity mPlot;

    private RvBaseAdapter mAdapter;

    /**
     * Stores the plot under the "plot" key, which is the same key initializeData reads back.
     */
    public static void startPlantRecordList(Context context, PlotEntity plotEntity) {
        Intent starter = new Intent(context, PlantRecordListActivity.class);
        starter.putExtra("plot", plotEntity);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_plant_record_lay;
    }

    @Override
    public void initializeData() {
        // Registered before anything else and unregistered in onDestroy, so the Subscribe methods
        // below receive events only while the screen exists.
        EventBus.getDefault().register(this);
        getHeaderUtil().setHeaderHint();

        CustomHeaderUtils headerUtils = new CustomHeaderUtils(this, rl_header_container);
        headerUtils.setHeaderTitle("耕作记录").setHeaderRightText("添加", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Reads mPlot when clicked, not when the listener is created, so it sees the value
                // assigned a few lines later.
                PlantRecordAddActivity.addPlantRecord(PlantRecordListActivity.this,mPlot);
            }
        });
        mPlot = (PlotEntity) getIntent().getSerializableExtra("plot");
        initView();
        // Must be created before the first getPlantRecordList call at the end of this method. The
        // search and refresh callbacks only fire later.
        searchPresenter = new PlantRecordListPresenter(this);
        searchView.setSearchlistener(new MySearchView.SearchCallBack() {
            @Override
            public void callback(String content) {
                // Saves the text before refreshing, so the first page and any later load-more
                // pages use the same filter.
                searchStr = content;
                getPlantRecordList(true);
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Passes false so the result is appended after the rows already shown.
                getPlantRecordList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPlantRecordList(true);
            }
        });
        rl_plot_info.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PlantPlotDetailActivity.startPlantPlotDetail(PlantRecordListActivity.this,mPlot);
            }
        });
        // Fills the plot summary from the extra. Tapping that area opens the plot detail screen
        // for the same plot.
        tv_plot_name.setText(mPlot.getPlotName());
        tv_plot_address.setText(mPlot.getLocation());
        // The initial load is treated as a refresh, so its result replaces the adapter's data
        // rather than adding to it.
        getPlantRecordList(true);
    }

    private void initView() {
        rvBiologyList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RvBaseAdapter<PlantRecordEntity>(R.layout.item_plant_record) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, PlantRecordEntity item, int position) {

                ImageView imageView = (ImageView) holder.getView(R.id.iv_image);

                holder.setText(R.id.tv_name_cn, item.getCropName());
                holder.setText(R.id.tv_status, item.getSituation());
                holder.setText(R.id.tv_time, DateUtils.getDateStr(item.getInputtime(), 2, 1));
                GlideImageLoadUtils.loadImage(imageView,item.getUrl());

                // Sets a new listener on every bind, so a recycled row opens the record it shows
                // now, not one it showed before.
                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        PlantRecordDetailActivity.showPlantRecordDetail(PlantRecordListActivity.this, item);
                    }
                });
            }
        };

        DividerFactory.builder(this)
                .setSpaceColor(R.color.color_transparent, R.dimen.dp750_20)//可以是颜色资源,也可以是具体颜色(如:设置透明用Color.TRANSPARENT)
                .buildLinearDivider()
                .addTo(rvBiologyList);
        rvBiologyList.setAdapter(mAdapter);
    }

    /**
     * The isRefresh flag returns with the result in plantRecordListSucc, where it chooses between
     * replacing and appending rows.
     */
    private void getPlantRecordList(boolean isRefresh) {
        searchPresenter.getPlantRecordList(isRefresh, mPlot.getId(), searchStr);
    }

    /**
     * Checks the adapter after it has been updated. An empty list, such as a search with no
     * matches, shows tv_message.
     */
    private void messageIsEmpty() {
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void plantRecordListSucc(ArrayList<PlantRecordEntity> biologyList, boolean isRefresh) {

        // Each branch ends only the indicator that started the request: refresh or load-more.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(biologyList);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(biologyList);
        }

        // A page shorter than page_size is taken as the last one. If page_size were 20, receiving
        // 20 rows keeps load-more on and receiving 7 turns it off; a later full refresh turns it
        // back on.
        if (biologyList.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both plot events finish the screen. The two plotAddEvent methods are overloads, and EventBus
     * delivers to each by its parameter's event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plotAddEvent(PlotAddEvent pestEvent) {
        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plotRecordAddEvent(PlotRecordAddEvent pestEvent) {
        // A new record reloads from the first page, keeping the current search text.
        getPlantRecordList(true);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plotAddEvent(PlotDelEvent pestEvent) {
        finish();
    }
}
