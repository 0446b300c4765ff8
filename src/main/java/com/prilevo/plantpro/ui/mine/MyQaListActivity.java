/*
 * Shows the signed-in user's own questions in a two-tab list with pull-to-refresh and paging, and
 * opens a question's detail when a row is tapped. Adding the tabs selects the first one, and its
 * listener sets mCurrentType and calls getMyQaList(true). The pull gestures call that method with
 * true or false. The callback replaces or appends rows, advances mPage and turns load-more on or
 * off. A QuestionRefreshEvent sets a flag, and onResume turns it into one reload from page 1.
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
import com.prilevo.plantpro.entity.QaEntity;
import com.prilevo.plantpro.entity.event.QuestionRefreshEvent;
import com.prilevo.plantpro.entity.response.MyQaListResp;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQaListActivity extends BaseActivity {

    @BindView(R.id.tv_message)
    TextView tv_message;
    /**
     * Used only as tab labels, because this screen never adds counts to them.
     */
    private String[] tabStr = {"待解答", "已解答"};
    private int mCurrentType = 0;//0:待解答 1：已解答
    /**
     * Set by recordOperationEvent and cleared in onResume, so several events while the screen is
     * hidden lead to one reload.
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
     * One-based number of the next page. A refresh resets it to 1, and only a full page moves it
     * forward.
     */
    private int mPage = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_qa_list_lay;
    }

    @Override
    protected void initializeData() {
        EventBus.getDefault().register(this);
        // initView creates mAdapter and the tab listener, so it must run before messageIsEmpty and
        // before the tabs are added.
        initView();
        initAdapter();
        initListener();
        messageIsEmpty();
        // The index stored as the tag becomes mCurrentType. The first tab added to an empty
        // TabLayout becomes selected, which starts the first load.
        for (int i = 0; i < tabStr.length; i++) {
            mTablelay.addTab(mTablelay.newTab().setText(tabStr[i]).setTag(i));
        }
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        getHeaderUtil().setHeaderTitle("我的提问");
        mAdapter = new RvBaseAdapter<QaEntity>(R.layout.item_my_qa) {
            @Override
            public void convert(RvBaseAdapter adapter, final RvBaseHolder holder, final QaEntity item, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                String date = DateUtils.getDateStr(item.getInputtime(), 2, 3);
                GlideImageLoadUtils.loadImage(imageView, item.getUrl());
                holder.setText(R.id.tv_qa_title, item.getTitle());
                holder.setText(R.id.tv_qa_time, date);
                // mCurrentType is read when the row is bound, so the reply count is hidden on tab
                // 0 and shown on tab 1. Both branches set the visibility because rows are reused.
                if (mCurrentType == 0) {
                    holder.getView(R.id.tv_qa_answer_num).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_qa_answer_num).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_qa_answer_num, "专家回复：" + item.getReplyNum());
                }
                // Set again on each bind so a recycled row opens the question it shows now.
                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        QaDetailActivity.startQaDetail(MyQaListActivity.this, item.getId());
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
                // Switching tabs reloads from page 1, which also rebinds the rows with the new
                // reply-count visibility.
                mCurrentType = (int) tab.getTag();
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
        // 下拉刷新、上拉加载更多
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
        // Shown at startup and whenever a successful load leaves the adapter without rows.
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    public void getMyQaList(final boolean isRefresh) {
        HashMap<String, Object> mParams = new HashMap<>();
        // On load-more, mPage keeps the value set after the last full page.
        if (isRefresh) {
            mPage = 1;
        }
        mParams.put("page", String.valueOf(mPage));
        mParams.put("num", ConstantConfig.page_size);
        if (mCurrentType == 0)
            mParams.put("type", 0);
        else
            mParams.put("type", 1);
        // The list is filtered by the user's id as requester.
        mParams.put("requester", UserManager.getInstance().getUserInfo().getId());
        HttpUtil.getInstance().postReq("/app/v2/identification/list/question", mParams, new BaseObserver<MyQaListResp>(this) {
            @Override
            public void success(MyQaListResp result) {
                // Each branch stops the animation of the gesture that started the request, then
                // replaces or appends the rows.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                    mAdapter.setDatas(result.getQaList());
                } else {
                    mRefreshLayout.finishLoadMore();
                    mAdapter.addDatas(result.getQaList());
                }
                // A short page ends paging: load-more is turned off and mPage is left alone. For
                // example, with a page size of 10, a full first page moves mPage to 2, and a reply
                // of 3 rows stops paging.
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
                // A failure only stops the animation, so the next attempt asks for the same page
                // again.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅事件
    public void recordOperationEvent(QuestionRefreshEvent event) {
        isNeedRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before the request lets a new event mark the list as stale again.
        if (isNeedRefresh) {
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
