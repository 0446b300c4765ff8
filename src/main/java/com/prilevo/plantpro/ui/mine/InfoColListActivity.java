/*
 * Lists information-collection records with pull-to-refresh and paging. The refresh layout asks
 * InformationColListPresenter for a page, and the presenter answers through the
 * InformationColListView methods, which replace or append adapter data, switch load-more on or off
 * and toggle an empty message. Rows bind themselves via InformationEntity.convert and either open
 * the detail screen or ask the presenter to delete. The first page is reloaded after a delete and
 * whenever InfoColAddEvent or InfoColDelEvent arrives on EventBus, where the activity is
 * registered from initializeData until onDestroy.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.InformationEntity;
import com.prilevo.plantpro.entity.event.InfoColAddEvent;
import com.prilevo.plantpro.entity.event.InfoColDelEvent;
import com.prilevo.plantpro.presenter.InformationColListPresenter;
import com.prilevo.plantpro.util.CustomHeaderUtils;
import com.prilevo.plantpro.view.InformationColListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfoColListActivity extends BaseActivity implements InformationColListView {

    @BindView(R.id.rl_header_container)
    View rl_header_container;

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_expert_list)
    RecyclerView rvBiologyList;

    @BindView(R.id.tv_message)
    TextView tv_message;
    /**
     * Raw-typed adapter of InformationEntity rows; its data is what the empty-message check
     * counts.
     */
    private RvBaseAdapter mAdapter;

    InformationColListPresenter searchPresenter;

    /**
     * Search text forwarded with every list request.
     */
    private String searchStr;


    @Override
    protected int getLayout() {
        return R.layout.activity_information_list_lay;
    }

    @Override
    public void initializeData() {
        EventBus.getDefault().register(this);
        getHeaderUtil().setHeaderHint();
        new CustomHeaderUtils(this, rl_header_container)
                .setHeaderTitle("信息采集")
                .setHeaderRightText("新增", new NoDoubleClickListener(){
                    @Override
                    public void onNoDoubleClick(View v) {
                        InfoColAddActivity.addInfoCol(InfoColListActivity.this);
                    }
                });

        initView();
        // The presenter must exist before getPlantPlotList runs, which is why it is created ahead
        // of the refresh listener and the first load.
        searchPresenter = new InformationColListPresenter(this);
        // A pull-down requests the first page (isRefresh true) and a scroll to the bottom requests
        // the next page (false).
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getPlantPlotList(false);
            }


            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPlantPlotList(true);
            }
        });
        // The initial load counts as a refresh, so the adapter starts from a replaced list rather
        // than an appended one.
        getPlantPlotList(true);

    }


    private void initView() {
        rvBiologyList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RvBaseAdapter<InformationEntity>(R.layout.item_info_col_list) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, InformationEntity item, int position) {
                // Each row binds its own views; the callback routes a tap to the detail screen and
                // a delete to the presenter with the row's id.
                item.convert(InfoColListActivity.this, holder, position, new InformationEntity.InformationOptionCallback() {
                    @Override
                    public void itemClick(InformationEntity bean) {
                        InfoColDetailActivity.startInfoColDetai(InfoColListActivity.this,bean);
                    }

                    @Override
                    public void infoDelete(InformationEntity bean) {
                        searchPresenter.deletePlot(bean.getId());
                    }

                    @Override
                    public void infoEdit(InformationEntity bean) {

                    }
                });
            }
        };
        // Rows are separated by transparent space of dp750_20.
        DividerFactory.builder(this).setSpaceColor(R.color.color_transparent, R.dimen.dp750_20)
                .buildLinearDivider().addTo(rvBiologyList);
        rvBiologyList.setAdapter(mAdapter);
    }

    private void getPlantPlotList(boolean isRefresh) {
        searchPresenter.getPlantRecordList(isRefresh, searchStr);
    }

    private void messageIsEmpty() {
        // Counts the adapter's whole list after the new page is in, so an empty later page does
        // not show the message while earlier rows exist.
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void plantPlotListSucc(ArrayList<InformationEntity> biologyList, boolean isRefresh) {
        // A refresh replaces the rows and ends the pull-down animation; a load-more appends and
        // ends the bottom loader.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(biologyList);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(biologyList);
        }

        // A short page marks the end: with a page size of 10, a reply of 7 rows turns load-more
        // off while 10 keeps it on, so an exact multiple needs one more, empty request before it
        // stops.
        if (biologyList.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();
    }

    @Override
    public void plotDeleteSucc() {
        // After a delete the list restarts from the first page rather than removing the row
        // locally.
        getPlantPlotList(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initializeData, here after super.onDestroy.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both subscribers share a name; EventBus tells them apart by parameter type, and either event
     * reloads the first page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plotAddEvent(InfoColDelEvent pestEvent) {
        getPlantPlotList(true);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void plotAddEvent(InfoColAddEvent pestEvent) {
        getPlantPlotList(true);
    }
}
