/*
 * Shows a searchable, paged list of plant plots and refreshes it whenever plots are added or
 * deleted. initializeData builds the list adapter, wires search, pull-to-refresh and load-more to
 * getPlantPlotList, and makes the first request. PlantPlotPresenter answers through
 * plantPlotListSucc, which replaces the rows for a refresh or appends them for a further page.
 * searchStr carries the current query across all of these requests. The fragment registers with
 * EventBus in initializeData and unregisters in onDestroy, and reloads from the first page on a
 * plot add event, a plot delete event or plotDeleteSucc.
 */
package com.prilevo.plantpro.ui.plant;

import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseFragment;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.widget.MySearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.PlotEntity;
import com.prilevo.plantpro.entity.event.PlotAddEvent;
import com.prilevo.plantpro.entity.event.PlotDelEvent;
import com.prilevo.plantpro.presenter.PlantPlotPresenter;
import com.prilevo.plantpro.view.PlantPlotView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlantPlotListFragment extends BaseFragment implements PlantPlotView {
    //种植
    @BindView(R.id.msv_search)
    MySearchView searchView;//搜索
    @BindView(R.id.tv_search_header_right)
    TextView tv_search;

    @BindView(R.id.rv_expert_list)
    RecyclerView rvBiologyList;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_message)
    TextView tv_message;

    /**
     * Holds every row loaded so far, and its size decides whether the empty message is shown.
     */
    private RvBaseAdapter mAdapter;

    /**
     * Assigned in initializeData after initView, which is safe because the row delete callback
     * reads this field only when tapped.
     */
    PlantPlotPresenter searchPresenter;

    /**
     * Null until the first search is submitted; refresh and load-more both pass it, so later pages
     * stay on the same query.
     */
    private String searchStr;
    @Override
    public int getLayoutId(){
        return R.layout.activity_plant_plot_list_lay;
    }

    @Override
    public void initializeData() {
        // Needs the matching unregister in onDestroy; the two @Subscribe handlers below receive
        // plot events from here on.
        EventBus.getDefault().register(this);
        // Must come before any list request, since plantPlotListSucc writes into mAdapter.
        initView();
        // On API 19 and above the header is pushed down by the status bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout headerLayout = getView().findViewById(R.id.id_header_custom_layout);
            RelativeLayout.LayoutParams oldHeaderLayoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
            // 设置顶部向下偏移状态栏的高度
            oldHeaderLayoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            // 应用到顶部布局
            headerLayout.setLayoutParams(oldHeaderLayoutParams);
        }
        tv_search.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PlantPlotAddActivity.addPlantPlot(getActivity());
            }
        });
        searchPresenter = new PlantPlotPresenter(this);
        // Submitting a search stores the text and reloads from the first page with it.
        searchView.setSearchlistener(new MySearchView.SearchCallBack() {
            @Override
            public void callback(String content) {
                searchStr = content;
                getPlantPlotList(true);
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getPlantPlotList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPlantPlotList(true);
            }
        });
        // First load runs with searchStr still null.
        getPlantPlotList(true);
    }

    private void initView() {
        rvBiologyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row's binding is handed to PlotEntity.convert, with callbacks for tapping a row,
        // editing a plot and deleting one.
        mAdapter = new RvBaseAdapter<PlotEntity>(R.layout.item_plant_plot) {

            @Override
            public void convert(RvBaseAdapter helper, RvBaseHolder holder, PlotEntity item, int position) {
                item.convert(getActivity(), holder, position, new PlotEntity.PlotOptionCallback() {
                    @Override
                    public void itemClick(PlotEntity plot) {
                        PlantRecordListActivity.startPlantRecordList(getActivity(),plot);
                    }

                    @Override
                    public void plotEdit(PlotEntity plot) {
                        PlantPlotAddActivity.startPlantPlotEdit(getActivity(),plot);
                    }

                    @Override
                    public void plotDelete(PlotEntity plot) {
                        // Only asks the presenter; the list reloads when it reports back through
                        // plotDeleteSucc.
                        searchPresenter.deletePlot(plot.getId());
                    }
                });
            }
        };
        DividerFactory.builder(getContext()).
                setSpaceColor(R.color.color_transparent, R.dimen.dp750_20).
                buildLinearDivider().
                addTo(rvBiologyList);
        rvBiologyList.setAdapter(mAdapter);
    }

    /**
     * 获取地块列表
     */
    private void getPlantPlotList(boolean isRefesh) {
        searchPresenter.getPlantRecordList(isRefesh,searchStr);
    }

    private void messageIsEmpty() {
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void plantPlotListSucc(ArrayList<PlotEntity> biologyList, boolean isRefesh) {
        if (isRefesh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(biologyList);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(biologyList);
        }
        // A page shorter than ConstantConfig.page_size is taken as the last one. A full page keeps
        // load-more on, and if the next page then comes back empty it switches load-more off.
        if (biologyList.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();
    }

    @Override
    public void plotDeleteSucc() {
        getPlantPlotList(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both handlers share a name but take different event types; EventBus dispatches by parameter
     * type and runs them on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plotAddEvent(PlotAddEvent pestEvent) {
        getPlantPlotList(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plotAddEvent(PlotDelEvent pestEvent) {
        getPlantPlotList(true);
    }

    private int getStatusBarHeight() {
        //通过系统资源文件获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

}
