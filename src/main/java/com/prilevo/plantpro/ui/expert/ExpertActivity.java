/*
 * Shows a searchable, filterable, sortable list of experts and lets the user tick one or more of
 * them to start a consultation. Each change to the search text, expert type or sort order is
 * stored in a field and followed by a refresh request through ExpertPresenter, which answers in
 * expertListSucc to replace or extend the adapter's rows. When launched with type 2, the
 * identification image is copied through the /app/v1/tool/img/copy request so list rows can use
 * the copy, while the original image is handed on to AskQuetionActivity. EventBus registration
 * lasts from initializeData to onDestroy, so that save or question-refresh events close the
 * screen.
 */
package com.prilevo.plantpro.ui.expert;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseCheckAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.listener.DialogListSelectListener;
import com.cydanix.baselibrary.widget.MySearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.ExpertEntity;
import com.prilevo.plantpro.entity.ExpertTypeEntity;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.PestSaveEntity;
import com.prilevo.plantpro.entity.event.QuestionRefreshEvent;
import com.prilevo.plantpro.presenter.ExpertPresenter;
import com.prilevo.plantpro.view.ExpertView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专家列表界面
 */
public class ExpertActivity extends BaseActivity implements ExpertView {

    @BindView(R.id.iv_search_header_left)
    ImageView iv_header_back;

    @BindView(R.id.tv_expert_type)
    TextView tv_expert_type;

    @BindView(R.id.tv_sort_type)
    TextView tv_sort_type;


    @BindView(R.id.msv_search)
    MySearchView msv_search;

    @BindView(R.id.tv_search_header_right)
    TextView tv_search;

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_expert_list)
    RecyclerView rvBiologyList;

    @BindView(R.id.tv_ask)
    TextView tv_ask;

    @BindView(R.id.tv_message)
    TextView tv_message;

    /**
     * Holds the rows and their check state; tv_ask reads the checked experts from here.
     */
    private RvBaseCheckAdapter<ExpertEntity> mAdapter;

    /**
     * Filter state sent with every list request; an empty string is what the 全部 type entry and the
     * 智能排序 option leave here.
     */
    private String mExpertType = "";
    private String mOrderType = ""; // 排序类型：asc desc
    private String mSearchStr = "";

    ExpertPresenter expertPresenter;

    public static final int EXPERT_TYPE = 100;

    /**
     * Filled once by expertTypeListSucc with a 全部 entry first, so the type dialog has no entries
     * until that callback has run.
     */
    private ArrayList<ExpertTypeEntity> mExpertTypeList = new ArrayList<>(); // 专家类型集合
    private int mType; //1代表发布咨询进来  2代表识别结果咨询专家 
    private ImgEntity mIndentifyImg; //识别结果咨询专家时图片
    /**
     * Stays null until the copy request succeeds, and stays null if it fails; it is passed to
     * every row's convert, so rows drawn before success get null.
     */
    private ImgEntity mCopyImg;//复制后的图片

    /**
     * Precondition: context must be a BaseActivity, because it is cast so the screen can be
     * started for a result with the given request code; type 1 carries no image.
     */
    public static void startExpertActivity(Context context, int code) {
        Intent intent = new Intent(context, ExpertActivity.class);
        intent.putExtra("type", 1);
        ((BaseActivity) context).startActivityForResult(intent, code);
    }

    /**
     * Type 2 launch carrying the identification image under "pestImg"; it is started without
     * waiting for a result.
     */
    public static void startExpertActivity(Context context,String inspectionId, ImgEntity img) {
        Intent intent = new Intent(context, ExpertActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("inspectionId", inspectionId);
        intent.putExtra("pestImg", img);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_expert_list_lay;
    }

    @Override
    public void initializeData() {
        // Paired with the unregister in onDestroy; without it the two @Subscribe methods never
        // receive events.
        EventBus.getDefault().register(this);
        getHeaderUtil().setHeaderHint();
        // On API 19 and above, the header is pushed down by the status bar height so it is not
        // drawn under the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.id_header_custom_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            topLayout.setLayoutParams(layoutParams);
        }
        // Defaults to 1 when no "type" extra is present, so only an explicit type 2 loads the
        // image.
        mType = getIntent().getIntExtra("type", 1);
        if (mType == 2) {
            mIndentifyImg = (ImgEntity) getIntent().getSerializableExtra("pestImg");
        }
        initView();
        initListener();
        msv_search.setSearchlistener(new MySearchView.SearchCallBack() {
            @Override
            public void callback(String content) {
                mSearchStr = content;
                getExpertList(true);
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getExpertList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getExpertList(false);
            }
        });
        // Must exist before the getExpertList call below; the search and refresh listeners
        // registered above also go through this presenter.
        expertPresenter = new ExpertPresenter(this);
        if (mType == 2) {
            // Runs asynchronously alongside the first list load; mIndentifyImg was set above only
            // for type 2, which is why this call is guarded by the same check.
            copyIndentifyImg();
        }
        getExpertList(true);
        getExpertTypeList();
    }

    private void initView() {
        rvBiologyList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RvBaseCheckAdapter<ExpertEntity>(2, R.layout.item_expert_sel_lay) {
            @Override
            public void convert(RvBaseCheckAdapter adapter, RvBaseHolder holder, ExpertEntity item, int pos, boolean isCheck) {
                // Row rendering is delegated to ExpertEntity.convert, with the copied image and
                // the row's current check state.
                item.convert(ExpertActivity.this, holder, pos, mCopyImg, isCheck);
            }
        };
        DividerFactory.builder(ExpertActivity.this)
                .setSpaceColor(R.color.color_transparent, R.dimen.dp750_20)
                .buildLinearDivider()
                .addTo(rvBiologyList);
        rvBiologyList.setAdapter(mAdapter);
    }

    private void initListener() {
        iv_header_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        tv_search.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Reads the text when the button is pressed and then follows the same path as the
                // search view's callback.
                String searchText = msv_search.getSearchText();
                mSearchStr = searchText;
                getExpertList(true);
            }
        });
        tv_expert_type.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                showExpertTypeDialog();
            }
        });
        tv_sort_type.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                showSortTypeDialog();
            }
        });
        tv_ask.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //发布咨询
                ArrayList<ExpertEntity> checkList = mAdapter.getCheckList();
                // A consultation needs at least one checked expert; with none, only a toast is
                // shown.
                if (checkList.size() == 0) {
                    ToastUtils.showToastLong(ExpertActivity.this, "请至少选择一个专家");
                    return;
                }
                startAskQuetion(checkList);
            }
        });
    }

    private void startAskQuetion(ArrayList<ExpertEntity> list) {
        // Non-null only after a type 2 launch, so only then is the identification image forwarded.
        if (mIndentifyImg == null) {
            AskQuetionActivity.startAskQuetion(this, list);
        } else {
            AskQuetionActivity.startAskQuetion(this, list, mIndentifyImg);

        }
    }

    /**
     * 选择专家类型弹窗
     */
    private void showExpertTypeDialog() {
        DialogUtils.getInstance(this).bulid().showBottomListDialog(mExpertTypeList, new DialogListSelectListener<ExpertTypeEntity>() {
            @Override
            public String getShowName(ExpertTypeEntity item) {
                return item.getName();
            }

            @Override
            public void onSelect(ExpertTypeEntity item) {
                if ("全部".equals(item)) {
                    mExpertType = "";
                } else {
                    // The 全部 entry created in expertTypeListSucc has an empty id, so picking it
                    // here also leaves no type filter.
                    mExpertType = item.getId();
                }
                tv_expert_type.setText(item.getName());
                // true restarts the listing, so the new filter replaces the current rows instead
                // of appending to them.
                getExpertList(true);
            }
        });
    }

    /**
     * 选择排序类型弹窗
     */
    private void showSortTypeDialog() {
        // These labels must match the strings in onSelect exactly; any choice that is not one of
        // the first two falls through to "asc".
        ArrayList<String> list = new ArrayList<>();
        list.add("智能排序");
        list.add("活跃度由高到底");
        list.add("活跃度由低到高");
        DialogUtils.getInstance(this).bulid().showBottomListDialog(list, new DialogListSelectListener<String>() {
            @Override
            public String getShowName(String item) {
                return item;
            }

            @Override
            public void onSelect(String item) {
                if ("智能排序".equals(item)) {
                    mOrderType = "";
                } else if ("活跃度由高到底".equals(item)) {
                    mOrderType = "desc";
                } else {
                    mOrderType = "asc";
                }
                tv_sort_type.setText(item);
                getExpertList(true);
            }
        });
    }

    /**
     * 识别结果咨询专家时复制图片
     */
    public void copyIndentifyImg() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("evId", mIndentifyImg.getEvId());
        HttpUtil.getInstance().postReq("/app/v1/tool/img/copy", map, new BaseObserver<ImgEntity>() {

            @Override
            public void success(ImgEntity result) {
                mCopyImg = result;
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    private void getExpertList(boolean isRefresh) {
        expertPresenter.getExpertList(isRefresh, mSearchStr, mExpertType, mOrderType);
    }

    private void getExpertTypeList() {
        expertPresenter.getExpertTypeList();
    }

    @Override
    public void expertListSucc(ArrayList<ExpertEntity> data, boolean isRefresh) {
        // A refresh replaces the rows and a load-more appends them, and each ends only its own
        // refresh-layout animation.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(data);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(data);
        }
        // A page shorter than ConstantConfig.page_size is taken as the last one and load-more is
        // turned off; a full page turns it back on, so a later refresh restores paging.
        if (data.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        // Runs after the rows change so the empty message follows the adapter's current contents.
        messageIsEmpty();
    }

    @Override
    public void expertTypeListSucc(ArrayList<ExpertTypeEntity> data) {
        // Prepends a 全部 entry with an empty id ahead of the fetched types.
        ExpertTypeEntity t = new ExpertTypeEntity();
        t.setId("");
        t.setName("全部");
        mExpertTypeList.add(t);
        mExpertTypeList.addAll(data);
    }


    /**
     * 判断显示默认text
     */
    private void messageIsEmpty() {
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPestEvent(PestSaveEntity event) {
        // Closes the list on the main thread once a PestSaveEntity is posted.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPestEvent(QuestionRefreshEvent event) {
        // Closes the list on the main thread once a QuestionRefreshEvent is posted.
        finish();
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);//解除EventBus注册
        super.onDestroy();
    }

    private int getStatusBarHeight() {
        // getIdentifier returns 0 when the resource is absent, and getDimensionPixelSize(0) then
        // throws Resources.NotFoundException.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }
}
