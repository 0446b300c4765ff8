/*
 * Lists the user's identification records in three tabs, pages them with pull-to-refresh and
 * load-more, and opens a record's detail page on tap. The selected tab's index is kept in
 * mCurrentType, and the tab's label is what the presenter receives, so each request lists one
 * tab's records. Results come back through resultSucc, which replaces or appends the adapter data
 * and turns load-more off after a short page. An AppraisalEvent posted on EventBus reloads the
 * current tab from its first page.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.IndentifyEntity;
import com.prilevo.plantpro.entity.event.AppraisalEvent;
import com.prilevo.plantpro.presenter.MyIndentifyPresenter;
import com.prilevo.plantpro.util.Utils;
import com.prilevo.plantpro.view.MyIndentifyView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的需要鉴定的ui
 */
public class MyAppraisalActivity extends BaseActivity implements MyIndentifyView {

    @BindView(R.id.tl_tab)
    TabLayout mTablelay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_message)
    TextView tv_message;

    private MyIndentifyPresenter mAppraisePresenter;
    /**
     * Tab labels meaning pending, identified and unidentifiable; their order sets the index each
     * tab carries as its tag.
     */
    private String[] tabArr = new String[]{"待鉴定", "已鉴定", "无法鉴定"};
    private RvBaseAdapter<IndentifyEntity> mAdapter;
    /**
     * Index into tabArr; it is 0 until a tab is selected.
     */
    private int mCurrentType = 0;

    @Override
    protected void initializeData() {
        // Registered at setup and unregistered in onDestroy, so the event handler only runs while
        // the activity exists.
        EventBus.getDefault().register(this);
        initView();
        initAdapter();
        initListener();
        // The adapter is still empty at this point, so the empty message stays visible until the
        // first result arrives.
        messageIsEmpty();
        // The presenter must exist before initTablay, because adding the first tab selects it and
        // triggers the first request.
        mAppraisePresenter = new MyIndentifyPresenter(this);
        initTablay();
    }

    private void initView() {
        getHeaderUtil().setHeaderTitle("我的鉴定");
        mAdapter = new RvBaseAdapter<IndentifyEntity>(R.layout.item_my_appraisal) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, IndentifyEntity item, int position) {
                TextView tv_month = holder.getView(R.id.tv_month);
                TextView tv_day = holder.getView(R.id.tv_day);
                TextView tv_year = holder.getView(R.id.tv_year);
                ImageView iv_image = holder.getView(R.id.iv_image);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_name_lanti = holder.getView(R.id.tv_name_lanti);

                // The array from Utils.getTimeArr is read as year, month and day at indexes 0, 1
                // and 2.
                String[] timeArr = Utils.getTimeArr(item.getTime());
                tv_year.setText(timeArr[0]);
                tv_month.setText(timeArr[1]);
                tv_day.setText(timeArr[2]);
                tv_name.setText(item.getSpeciesCn());
                tv_name_lanti.setText(item.getSpecies());

                GlideImageLoadUtils.loadImage(iv_image, item.getImageUrl());
                holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        startDetailView(item);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    private void initTablay() {
        mTablelay.setTabMode(TabLayout.MODE_FIXED);
        // The listener is added before the tabs because TabLayout selects the first tab added;
        // this fires once at startup and loads the first tab.
        mTablelay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the Integer index set in the loop below; the cast relies on every tab
                // having one.
                mCurrentType = (int) tab.getTag();
                getIndentifyList(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        for (int i = 0; i < tabArr.length; i++) {
            mTablelay.addTab(mTablelay.newTab().setText(tabArr[i]).setTag(i));
        }
    }

    private void initAdapter() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getIndentifyList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getIndentifyList(true);
            }
        });
    }

    private void initListener() {
    }

    private void startDetailView(IndentifyEntity indentifyEntity) {
        MyAppraisalDetailActivity.startMyIndentifyDetail(MyAppraisalActivity.this,indentifyEntity.getId());
    }

    public void getIndentifyList(boolean isRefresh) {
        // Sends the selected tab's label, not its index, as the list type.
        mAppraisePresenter.getAppraisalHistoryList(isRefresh, tabArr[mCurrentType]);
    }


    private void messageIsEmpty() {
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resultSucc(List<IndentifyEntity> datas, boolean isRefresh) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(datas);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(datas);
        }
        // A page shorter than ConstantConfig.page_size is treated as the last one and disables
        // load-more; a full page enables it again, including after a refresh.
        if (datas.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appraiseSuccEvent(AppraisalEvent event) {
        // Delivered on the main thread, this reloads whichever tab is currently selected, starting
        // from its first page.
        getIndentifyList(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_record_history;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
