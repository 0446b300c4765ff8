/*
 * Shows the signed-in specialist's answers in a two-tab list with pull-to-refresh and paging, and
 * keeps each tab label updated with a count. Adding the tabs selects the first one, and its
 * listener sets mCurrentType and calls getMyQaList(true). That method posts the page request and
 * then getListTotal for the counts. The callbacks read and update mPage and the adapter rows. A
 * QuestionRefreshEvent only marks the list as stale, and the reload waits for the next onResume.
 */
package com.prilevo.plantpro.ui.mine;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.ListCountEntity;
import com.prilevo.plantpro.entity.QaEntity;
import com.prilevo.plantpro.entity.event.QuestionRefreshEvent;
import com.prilevo.plantpro.entity.response.MyQaListResp;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQaAnswerListActivity extends BaseActivity {
    @BindView(R.id.tv_message)
    TextView tv_message;
    /**
     * The labels are reused in getListTotal as the prefix of each tab's text, and the count goes
     * right after the trailing space.
     */
    private String[] tabStr = {"待解答 ", "已解答 "};
    private int mCurrentType = 0;//0:待解答 1：已解答
    /**
     * Set by recordOperationEvent and cleared in onResume, so any number of events while the
     * screen is hidden lead to one reload when it returns.
     */
    private boolean isNeedRefresh = false;
    @BindView(R.id.tl_tab)
    TabLayout mTablelay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    private RvBaseAdapter<QaEntity> mAdapter;
    /**
     * One-based number of the next page to request. A refresh resets it to 1, and it only moves
     * forward after a full page arrives.
     */
    private int mPage = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_qa_list_lay;
    }

    @Override
    protected void initializeData() {
        EventBus.getDefault().register(this);
        // initView must run before messageIsEmpty, which reads mAdapter, and before the tabs are
        // added, because adding them fires the tab listener that initView installs.
        initView();
        initAdapter();
        initListener();
        messageIsEmpty();
        // The tab index is stored as the tag and read back as the request type. The first tab
        // added to an empty TabLayout becomes selected, which makes its listener do the initial
        // load.
        for (int i = 0; i < tabStr.length; i++) {
            mTablelay.addTab(mTablelay.newTab().setText(tabStr[i]).setTag(i));
        }
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        getHeaderUtil().setHeaderTitle("我的回答");
        mAdapter = new RvBaseAdapter<QaEntity>(R.layout.item_my_qa) {
            @Override
            public void convert(RvBaseAdapter adapter, final RvBaseHolder holder, final QaEntity item, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                String date = DateUtils.getDateStr(item.getInputtime(), 2, 3);
                GlideImageLoadUtils.loadImage(imageView, item.getUrl());
                holder.setText(R.id.tv_qa_title, item.getTitle());
                holder.setText(R.id.tv_qa_time, date);
                // The listener is set again on every bind, so a recycled row opens the answer
                // detail for the item it shows now.
                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        QaDetailActivity.startQaAnswerDetail(MyQaAnswerListActivity.this, item.getId());
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mTablelay.setTabMode(TabLayout.MODE_FIXED);
        mTablelay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Unboxes the Integer tag set in initializeData, which is 0 or 1.
                mCurrentType = (int) tab.getTag();
                // Switching tabs always goes back to page 1 and replaces the rows.
                getMyQaList(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initAdapter() {
        // Pull-down reloads from page 1, and pull-up appends the page held in mPage.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMyQaList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMyQaList(true);
            }
        });
    }

    private void messageIsEmpty() {
        // The empty message is visible at startup, because no rows exist yet, and is checked again
        // after each successful load.
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    public void getMyQaList(final boolean isRefresh) {
        HashMap<String, Object> mParams = new HashMap<>();
        if (isRefresh) {
            mPage = 1;
        }
        mParams.put("specialistId", UserManager.getInstance().getUserInfo().getSpecialistId());
        mParams.put("page", String.valueOf(mPage));
        mParams.put("num", ConstantConfig.page_size);
        // Any type other than 0 is sent as 1.
        if (mCurrentType == 0)
            mParams.put("type", 0);
        else
            mParams.put("type", 1);
        HttpUtil.getInstance().postReq("/app/v2/identification/list/answer", mParams, new BaseObserver<MyQaListResp>(this) {
            @Override
            public void success(MyQaListResp result) {
                // Each branch stops the animation of the gesture that started the request: a
                // refresh replaces the rows and a load-more appends them.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                    mAdapter.setDatas(result.getQaList());
                } else {
                    mRefreshLayout.finishLoadMore();
                    mAdapter.addDatas(result.getQaList());
                }
                // A page shorter than page_size is taken as the last one, so load-more is turned
                // off and mPage stays. For example, with a page size of 10, a first reply of 10
                // rows moves mPage to 2, and a later reply of 4 rows stops paging.
                if (result.getQaList().size() < ConstantConfig.page_size) {
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mPage++;
                    mRefreshLayout.setEnableLoadMore(true);
                }
                messageIsEmpty();
            }

            @Override
            public void fail(String message) {
                // On failure only the animation stops, and mPage and the rows are kept, so the
                // next pull-up asks for the same page again.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
        // Sent without waiting for the list reply, so the counts are fetched again on every
        // refresh, tab switch and load-more.
        getListTotal();
    }

    public void getListTotal() {
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("specialistId", UserManager.getInstance().getUserInfo().getSpecialistId());
        HttpUtil.getInstance().postReq("/app/v2/identification/list/answer/count", mParams, new BaseObserver<ListCountEntity>(this) {
            @Override
            public void success(ListCountEntity result) {
                // Both tabs exist once initializeData has added them. If this request fails, the
                // labels keep their previous text.
                TabLayout.Tab lingouTab = mTablelay.getTabAt(0);
                TabLayout.Tab botanyTab = mTablelay.getTabAt(1);
                lingouTab.setText(tabStr[0] + result.getNotAnswerCount());
                botanyTab.setText(tabStr[1] + result.getYesAnswerCount());
            }

            @Override
            public void fail(String message) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅事件
    public void recordOperationEvent(QuestionRefreshEvent event) {
        // The event only sets the flag, and the reload runs in onResume.
        isNeedRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // The flag is cleared before loading, so an event that arrives during the load sets it
            // again for the next resume.
            isNeedRefresh = false;
            getMyQaList(true);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListener() {
    }
}
