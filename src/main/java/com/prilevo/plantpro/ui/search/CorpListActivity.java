/*
 * Shows a searchable, paged list of CorpEntity rows, where one row can be checked and handed back
 * to the caller as the "crop" result extra. initializeData reads the launch type and wires search,
 * refresh and load-more to getExpertList. It then asks CorpListPresenter for the first page, and
 * the presenter answers through corpListSucc, which replaces or appends rows and switches
 * load-more by page size. For type 2 it also posts the "pestImg" image's evId to be copied, and
 * rows bound after that reply receive the copied image.
 */
package com.prilevo.plantpro.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.cydanix.baselibrary.widget.MySearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.CorpEntity;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.presenter.CorpListPresenter;
import com.prilevo.plantpro.view.CorpListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CorpListActivity extends BaseActivity implements CorpListView {
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_expert_list)
    RecyclerView rvBiologyList;
    @BindView(R.id.iv_search_header_left)
    ImageView iv_header_back;
    @BindView(R.id.tv_search_header_right)
    TextView tv_search;
    @BindView(R.id.tv_message)
    TextView tv_message;
    /**
     * Created in initializeData before the first request, and every list request goes through it.
     */
    CorpListPresenter expertPresenter;
    private RvBaseCheckAdapter<CorpEntity> mAdapter;
    /**
     * Passed unchanged to the presenter with every request.
     */
    private String mOrderType = "";//排序
    private String mSearchStr = "";//搜索关键字
    @BindView(R.id.msv_search)
    MySearchView msv_search;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Read from the "type" extra and defaulting to 1; only the value 2 triggers the image copy.
     */
    private int mType;
    private ImgEntity mIndentifyImg;
    /**
     * Stays null until the copy request succeeds, so rows bound before then get null.
     */
    private ImgEntity mCopyImg;

    /**
     * The context is cast to BaseActivity, so any other caller throws ClassCastException. type is
     * used only as the request code and is not put on the intent.
     */
    public static void startExpertActivity(Context context, int type){
        Intent intent = new Intent(context, CorpListActivity.class);
        ((BaseActivity)context).startActivityForResult(intent,type);

    }
    @Override
    protected int getLayout() {
        return R.layout.activity_crop_list_lay;
    }

    @Override
    public void initializeData() {
        getHeaderUtil().setHeaderHint();
        // On API 19 and up, the custom header is pushed down by the status bar height so that it
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout layout = findViewById(R.id.id_header_custom_layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            params.setMargins(0, getStatusBarHeight(), 0, 0);
            layout.setLayoutParams(params);
        }

        mType = getIntent().getIntExtra("type",1);
        if (mType == 2){
            // Only type 2 reads this image, and copyIndentifyImg later reads its evId.
            mIndentifyImg = (ImgEntity) getIntent().getSerializableExtra("pestImg");
        }
        initView();
        initListener();
        // A search from the search view starts over at the first page with the new keyword.
        msv_search.setSearchlistener(new MySearchView.SearchCallBack() {
            @Override
            public void callback(String content) {
                mSearchStr = content;
                getExpertList(true);
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getExpertList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getExpertList(true);
            }
        });

        // The listeners above are registered before this presenter exists, but they fire only on
        // later user input.
        expertPresenter = new CorpListPresenter(this);
        if (mType == 2){
            // The copy request runs alongside the list request, so the first rows may be drawn
            // before mCopyImg is set.
            copyIndentifyImg();
        }
        getExpertList(true);
    }


    private void initView() {
        rvBiologyList.setLayoutManager(new LinearLayoutManager(this));
        // Each row is bound by its own entity, which receives the current copied image and whether
        // this position is the checked one.
        mAdapter = new RvBaseCheckAdapter<CorpEntity>(1,R.layout.item_crop_sel_lay) {
            @Override
            public void convert(RvBaseCheckAdapter adapter, RvBaseHolder holder, CorpEntity item, int position, boolean isCheckPosition) {
                item.convert(CorpListActivity.this,holder,position,mCopyImg,isCheckPosition);

            }

        };

        // Adds transparent spacing of dp750_20 between rows.
        DividerFactory.builder(this)
                .setSpaceColor(R.color.color_transparent, R.dimen.dp750_20)
                .buildLinearDivider()
                .addTo(rvBiologyList);

        rvBiologyList.setAdapter(mAdapter);
    }




    private void initListener() {
        iv_header_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        tv_search.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Tapping search reads the current text and reloads from the first page, the same
                // as submitting from the keyboard.
                String searchText = msv_search.getSearchText();
                mSearchStr = searchText;
                getExpertList(true);
            }
        });
        tv_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Whatever the adapter reports as checked is returned under the "crop" key.
                CorpEntity checked = mAdapter.getChecked();
                Intent intent = new Intent();
                intent.putExtra("crop",checked);
                // The caller receives RESULT_OK in onActivityResult with the request code it
                // passed to startExpertActivity.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    public void copyIndentifyImg() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("evId", mIndentifyImg.getEvId());
        // On success the copied image is kept for row binding. On failure nothing happens and
        // mCopyImg stays null.
        HttpUtil.getInstance().postReq("/app/v1/tool/img/copy", paramsMap, new BaseObserver<ImgEntity>() {

            @Override
            public void success(ImgEntity result) {
                mCopyImg = result;
            }

            @Override
            public void fail(String error) {
            }
        });
    }

    private void getExpertList(boolean isRefresh) {
        // Only the keyword and order are passed; page tracking is left to the presenter.
        expertPresenter.getExpertList(isRefresh,mSearchStr,mOrderType);
    }
    @Override
    public void corpListSucc(ArrayList<CorpEntity> expertList, boolean isRefresh) {
        // A refresh replaces all rows, and a load-more appends the new page.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(expertList);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(expertList);
        }

        // A short page means no more data. For example, with a page size of 20, a reply of 7 items
        // turns load-more off and a reply of 20 keeps it on.
        if (expertList.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        // The empty message depends on the total row count, not on this page alone.
        messageIsEmpty();
    }

    private void messageIsEmpty() {
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Looks up the platform dimen by name. If it is not found the id is 0, and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    private void startAskQuetion(ArrayList<CorpEntity> expertList) {
    }

}
