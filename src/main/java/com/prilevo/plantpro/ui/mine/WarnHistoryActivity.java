/*
 * Shows a paged, pull-to-refresh list of warning records. initializeData builds the adapter and
 * refresh listeners, creates the presenter, then asks for the first page. The presenter answers
 * through resultSucc, which replaces the rows on a refresh or appends them on load-more. It then
 * turns load-more off once a page comes back short and shows or hides the empty message.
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
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.WarnEntity;
import com.prilevo.plantpro.presenter.WarnHistoryPresenter;
import com.prilevo.plantpro.util.Utils;
import com.prilevo.plantpro.view.WarnHistoryView;

import java.util.List;

public class WarnHistoryActivity extends BaseActivity implements WarnHistoryView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_message)
    TextView tv_message;

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    private WarnHistoryPresenter mWarnPresenter;
    private RvBaseAdapter<WarnEntity> mAdapter;
    /**
     * Level filter handed to the presenter with every request; starts empty.
     */
    private String mLevel="";

    @Override
    protected int getLayout() {
        return R.layout.activity_warn_history;
    }

    @Override
    protected void initializeData() {
        initView();
        initAdapter();
        initListener();
        // Runs after initView so mAdapter already exists; with no rows yet it shows the empty
        // message until the first page arrives.
        messageIsEmpty();
        // The presenter must exist before getWarnList runs, because getWarnList calls it directly;
        // true asks for the first page.
        mWarnPresenter = new WarnHistoryPresenter(this);
        getWarnList(true);
    }

    private void initView() {
        getHeaderUtil().setHeaderTitle("预警历史");
        mAdapter = new RvBaseAdapter<WarnEntity>(R.layout.item_warn_history) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, WarnEntity item, int position) {
                TextView tvMonth = holder.getView(R.id.tv_month);
                TextView tvDay = holder.getView(R.id.tv_day);
                TextView tvYear = holder.getView(R.id.tv_year);
                // Utils.getTimeArr splits the record time, and its first three entries are read as
                // year, month and day in that order.
                String[] timeArr = Utils.getTimeArr(item.getTime());
                tvYear.setText(timeArr[0]);
                tvMonth.setText(timeArr[1]);
                tvDay.setText(timeArr[2]);
                holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    private void initListener() {


    }

    private void initAdapter() {
        // Pull-down reloads from the first page and pull-up asks for more; the page position is
        // not kept in this class.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getWarnList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getWarnList(true);
            }
        });

    }

    private void startDetailView(WarnEntity item) {
        WarnDetailActivity.startWarnDetail(this, item);
    }

    public void getWarnList(boolean isRefresh) {
        mWarnPresenter.getWarnHistory(isRefresh, mLevel);
    }


    private void messageIsEmpty() {
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void resultSucc(List<WarnEntity> recordList, boolean isRefresh) {
        // A refresh ends the pull-down animation and replaces every row; a load-more ends the
        // pull-up animation and appends.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(recordList);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(recordList);
        }

        // A page shorter than ConstantConfig.page_size means nothing is left: with a page size of
        // 10, 7 rows turn load-more off and 10 rows keep it on; an empty page also turns it off.
        if (recordList.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        // Checked after every result, so a refresh that returns nothing shows the message again.
        messageIsEmpty();
    }

}
