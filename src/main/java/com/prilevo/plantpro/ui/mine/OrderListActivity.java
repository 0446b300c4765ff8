/*
 * Shows a paged, tabbed list of orders in one of two modes chosen by the "type" extra: the user's
 * own orders (1) or order management (2). Selecting a tab stores that tab's status code, and
 * getRecordList sends it with a page number to OderListPresenter. Results come back through
 * orderListSucc, which replaces or appends adapter data and advances mPage. Order status events
 * only raise a flag, and the list reloads from page 1 on the next onResume.
 */
package com.prilevo.plantpro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.listener.DialogListener;
import com.cydanix.baselibrary.widget.SlideRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.entity.OrderEntity;
import com.prilevo.plantpro.entity.event.OrderStausChangeEvent;
import com.prilevo.plantpro.presenter.OderListPresenter;
import com.prilevo.plantpro.ui.plantservice.PlantServicesOrderActivity;
import com.prilevo.plantpro.view.OrderListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends BaseActivity implements OrderListView {

    /**
     * Labels for the own-orders mode. The label at index i is shown with the status code at
     * tabCode[i], so the order of these arrays must match tabCode.
     */
    private String tabMyStr[] = {"待接单", "已接单", "拒接单", "已完成"};
    private String tabMangStr[] = {"新订单","已接单", "拒接单", "已完成"};


    /**
     * Status codes stored as tab tags and sent to the presenter as strings. The third tab sends
     * "-1".
     */
    private int tabCode[] = {0, 1, -1, 2};
    private int mType;
    /**
     * Status code of the selected tab. It is read both by row rendering and by every list request.
     */
    private int mCurrentType = 0;
    @BindView(R.id.tv_message)
    TextView tv_message;

    @BindView(R.id.recyclerView)
    SlideRecyclerView recyclerView;
    @BindView(R.id.tl_tab)
    TabLayout mTablelay;
    private RvBaseAdapter<OrderEntity> mAdapter;

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    private LoginEntity mUserInfo;
    /**
     * Page to request next. It is reset to 1 on refresh and advanced only after a full page
     * arrives.
     */
    private int mPage = 1;
    private OderListPresenter mAppraisePresenter;


    /**
     * Sets type 1, which selects the own-orders titles, the list request and the edit/delete row
     * actions.
     */
    public static void startMyOrder(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * Sets type 2, the management mode, which hides row edit/delete and opens details with the
     * management flag.
     */
    public static void startOrderManger(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }


    @Override
    protected void initializeData() {
        // Defaults to 1 when the extra is missing. A value other than 1 or 2 adds no tabs, so no
        // list is ever requested.
        mType = getIntent().getIntExtra("type", 1);
        EventBus.getDefault().register(this);
        mUserInfo = UserManager.getInstance().getUserInfo();
        // initView must run first: it creates mAdapter, which messageIsEmpty reads, and it
        // registers the tab listener before any tab exists.
        initView();
        initAdapter();
        initListener();
        messageIsEmpty();
        // The presenter has to exist before tabs are added. TabLayout auto-selects the first tab
        // added, which fires onTabSelected and calls getRecordList straight away.
        mAppraisePresenter = new OderListPresenter(this);
        // For this role, row sliding on the SlideRecyclerView is switched off.
        if (mUserInfo.isOptionRole()) {
            recyclerView.setCanSlide(false);
        }

        if (mType == 1) {
            for (int i = 0; i < tabMyStr.length; i++) {
                mTablelay.addTab(mTablelay.newTab().setText(tabMyStr[i]).setTag(tabCode[i]));
            }
        }
        if (mType == 2) {
            for (int i = 0; i < tabMangStr.length; i++) {
                mTablelay.addTab(mTablelay.newTab().setText(tabMangStr[i]).setTag(tabCode[i]));
            }
        }


    }

    private void initView() {
        if (mType == 1) {
            getHeaderUtil().setHeaderTitle("我的订单");
        } else {
            getHeaderUtil().setHeaderTitle("订单管理");
        }

        mAdapter = new RvBaseAdapter<OrderEntity>(R.layout.item_my_order) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, OrderEntity item, int position) {
                // Item rows are rebound on every data change, so visibility is reset in each
                // branch below instead of relying on a recycled row's old state.
                String dateStr = DateUtils.getDateStr(item.getCreateTime(), 2, 3);
                holder.setText(R.id.tv_order_code, item.getId());
                holder.setText(R.id.tv_order_provider, item.getUsername());
                holder.setText(R.id.tv_order_plant, item.getCropName());
                holder.setText(R.id.tv_order_servie_name, item.getServiceName());
                holder.setText(R.id.tv_order_time, dateStr);

                View tv_order_del = holder.getView(R.id.tv_order_del);
                View tv_order_modify = holder.getView(R.id.tv_order_modify);
                // Edit and delete are shown only in own-orders mode on the tab with status code 0.
                // For example, switching to the tab coded 1 reloads the list, and its rows hide
                // both buttons.
                if (mType == 1) {
                    if (mCurrentType == 0) {
                        tv_order_modify.setVisibility(View.VISIBLE);
                        tv_order_del.setVisibility(View.VISIBLE);
                    } else {
                        tv_order_modify.setVisibility(View.GONE);
                        tv_order_del.setVisibility(View.GONE);
                    }
                } else {
                    //订单管理 不可修改 不可删除
                    tv_order_modify.setVisibility(View.GONE);
                    tv_order_del.setVisibility(View.GONE);
                }

                // Listeners are attached even when the buttons are hidden. Each captures this
                // row's item, so a rebound row acts on its new item.
                tv_order_modify.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        PlantServicesOrderActivity.modifyPlantServicesOrder(OrderListActivity.this, item.getId(), item.getServiceName());
                    }
                });
                tv_order_del.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        showDelOrderDialog(item);
                    }
                });


                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Passes true as the last argument only in management mode (mType == 2).
                        OrdeDetailActivity.startOrderDetail(OrderListActivity.this, item.getId(), mType == 2);
                    }
                });

            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mTablelay.setTabMode(TabLayout.MODE_FIXED);

        //tab点击事件
        mTablelay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the status code set when the tab was created. Any tab added without
                // an int tag would fail this cast.
                mCurrentType = (int) tab.getTag();
                getRecordList(true);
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
        // Pull-to-refresh starts again at page 1. Load-more asks for the current mPage, which
        // orderListSucc has already advanced.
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

    private void showDelOrderDialog(OrderEntity item) {
        DialogUtils.getInstance(this)
                .setContent("确定要删除这个订单吗")
                .setComfirmListener("确认", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView popupView) {
                        popupView.dismiss();
                        // The dialog is dismissed before the request. A successful delete is
                        // reported through orderDelSucc.
                        mAppraisePresenter.delOrder(item.getId());
                    }
                })
                .setCancleListener("取消", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView popupView) {
                        popupView.dismiss();
                    }
                })
                .bulid()
                .showCenterDialog();
    }

    /**
     * Picks the presenter call by mode, and both calls get the same status string and page. For
     * example, a refresh on the tab coded -1 sends ("-1", 1).
     */
    public void getRecordList(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        if (mType == 1) {
            mAppraisePresenter.getOrderList(String.valueOf(mCurrentType), mPage);
        } else {
            mAppraisePresenter.getOrderMangerList(String.valueOf(mCurrentType), mPage);
        }
    }

    /**
     * Shows the empty-state message only when the adapter holds no rows. It runs after the first
     * bind and after each loaded page.
     */
    private void messageIsEmpty() {
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void orderListSucc(ArrayList<OrderEntity> orderList, boolean isRefresh) {
        // A refresh replaces the rows, while load-more appends to them. The matching finish call
        // ends the pull animation for that gesture.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(orderList);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(orderList);
        }
        // A short page means the end of the data, so load-more is disabled. A full page advances
        // mPage: a refresh sets it to 1, then a full first page moves it to 2 for the next
        // load-more.
        if (orderList.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mPage++;
            mRefreshLayout.setEnableLoadMore(true);
        }

        messageIsEmpty();

    }


    @Override
    public void orderDelSucc() {
        // Reloads from page 1 so the deleted order disappears and paging starts again.
        getRecordList(true);
    }

    /**
     * Runs on the main thread and only marks the list stale, so the reload waits until this screen
     * is resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recordOperationEvent(OrderStausChangeEvent event) {
        isNeedRefresh = true;
    }

    private boolean isNeedRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so several events received while away cause only
        // one refresh.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            getRecordList(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initializeData. Without it the bus would keep a reference
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListener() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_list_lay;
    }
}
