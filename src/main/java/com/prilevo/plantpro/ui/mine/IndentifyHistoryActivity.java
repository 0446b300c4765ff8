/*
 * Shows the user's past identification records as a list that can be refreshed and paged, and
 * opens a record's result screen when a row is tapped. initializeData sets up the adapter and the
 * refresh listeners, shows the empty message, creates the presenter and asks for the first load.
 * The presenter answers through resultSucc, which replaces or appends rows, and through
 * indentifyDetailSucc, which launches the result screen. Between initializeData and onDestroy the
 * activity is registered with EventBus, so any ComfirmIndentifyResultEvent reloads the list as a
 * refresh.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.IndentifyDetailEntity;
import com.prilevo.plantpro.entity.IntentifyEntity;
import com.prilevo.plantpro.entity.event.ComfirmIndentifyResultEvent;
import com.prilevo.plantpro.presenter.IntentifyHistoryPresenter;
import com.prilevo.plantpro.ui.indentify.IndentifyResultActivity;
import com.prilevo.plantpro.util.Utils;
import com.prilevo.plantpro.view.IndentifyHistoryView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 鉴定
 */

public class IndentifyHistoryActivity extends BaseActivity implements IndentifyHistoryView {
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;//刷新
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//列表
    private RvBaseAdapter<IntentifyEntity> mAdapter;

    /**
     * Created in initializeData before the first getRecordList call. List loads and detail
     * requests for tapped rows both go through it.
     */
    private IntentifyHistoryPresenter mAppraisePresenter;


    @Override
    protected int getLayout() {
        return R.layout.activity_intentify_history;
    }


    @Override
    protected void initializeData() {
        // Registering first lets showTab receive events. The matching unregister in onDestroy
        // keeps the bus from holding this activity after it closes.
        EventBus.getDefault().register(this);
        initView();
        initAdapter();
        initListener();
        // Runs before any data arrives, so the empty message starts out visible.
        messageIsEmpty();
        mAppraisePresenter = new IntentifyHistoryPresenter(this);
        getRecordList(true);
    }

    /**
     * 初始化View
     */
    private void initView() {
        getHeaderUtil().setHeaderTitle("识别历史");
        mAdapter = new RvBaseAdapter<IntentifyEntity>(R.layout.item_identity_history) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, IntentifyEntity item, int position) {
                TextView tv_month = (TextView) holder.getView(R.id.tv_month);
                TextView tv_day = (TextView) holder.getView(R.id.tv_day);
                TextView tv_year = (TextView) holder.getView(R.id.tv_year);
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_name_lanti = (TextView) holder.getView(R.id.tv_name_lanti);
                TextView tv_biology_group = (TextView) holder.getView(R.id.tv_biology_group);
                // The result is read as year, month and day at indexes 0, 1 and 2, so getTimeArr
                // must return at least three entries.
                String[] strings = Utils.getTimeArr(item.getTime());
                tv_year.setText(strings[0]);
                tv_month.setText(strings[1]);
                tv_day.setText(strings[2]);
                tv_name.setText(item.getChname());
                tv_biology_group.setText(item.getLocation());
                GlideImageLoadUtils.loadImage(iv_image, item.getPath());
                // A tap only asks the presenter for this row's detail. The result screen opens
                // later, when indentifyDetailSucc is called back.
                holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startDetailView(item);
                    }
                });
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    private void initAdapter() {
        // Pull-down reloads from the start with isRefresh true. Pull-up asks for more with
        // isRefresh false.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRecordList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecordList(true);
            }
        });
    }

    private void initListener() {
    }

    private void startDetailView(IntentifyEntity intentifyEntity) {
        mAppraisePresenter.getIndentifyDetail(intentifyEntity);
    }

    /**
     * 识别历史列表
     */
    public void getRecordList(boolean isRefresh) {
        mAppraisePresenter.getMyRecordList(0, isRefresh);
    }



    /**
     * 判断是否为空
     */
    private void messageIsEmpty() {
        // Checks the adapter's rows rather than the last reply. After an empty load-more, the
        // message therefore stays hidden while earlier rows remain.
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resultSucc(ArrayList<IntentifyEntity> list, boolean isRefresh) {
        // A refresh replaces every row and stops the pull-down animation. A load-more appends and
        // stops the pull-up animation.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(list);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(list);
        }
        // A reply shorter than a page turns load-more off. For example, with a page size of 10, a
        // reply of 7 rows disables it and a reply of 10 keeps it on. A later refresh that returns
        // a full page turns it back on. list must not be null because its size is read.
        if (list.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();
    }
    @Override
    public void indentifyDetailSucc(IndentifyDetailEntity indentifyDetailEntity,IntentifyEntity intentifyEntity) {
        IndentifyResultActivity.startIndentifyResultActivity(this,indentifyDetailEntity,intentifyEntity);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Any such event replaces the current rows through a refresh
     * load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTab(ComfirmIndentifyResultEvent tabEvent) {
        getRecordList(true);
    }


}
