/*
 * A variant of the plant knowledge list, used to pick one entry and return its name to the caller.
 * Search, pull-to-refresh, load-more and the page-size rule work as in the plain list: every path
 * goes through getPlantKnowledgeList to PlantKnowledgeListPresenter and back through
 * knowledgeListSucc. Rows come from a check adapter. A single check on a row puts the entry's
 * Chinese name under "disease" in the result with RESULT_OK and finishes the activity.
 */
package com.prilevo.plantpro.ui.plantknowledge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseCheckAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.widget.MySearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.PlantKnowledgeEntity;
import com.prilevo.plantpro.presenter.PlantKnowledgeListPresenter;
import com.prilevo.plantpro.view.PlantKnowledgeListView;

import java.util.ArrayList;

public class PlantKnowledgeSelActivity extends BaseActivity implements PlantKnowledgeListView {
    public static final int EXPERT_TYPE = 100;
    @BindView(R.id.rv_expert_list)
    RecyclerView rvBiologyList;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.msv_search)
    MySearchView searchView;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_message)
    TextView tv_message;
    private int mType = 1;
    private String mSearchContent = "";
    private RvBaseAdapter<PlantKnowledgeEntity> mAdapter;
    PlantKnowledgeListPresenter expertPresenter;

    /**
     * The context is cast to BaseActivity, so it must be one or the call throws
     * ClassCastException. The picked name comes back to that activity's onActivityResult under
     * requestCode.
     */
    public static void startSelPlantKnowledgeActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, PlantKnowledgeSelActivity.class);
        intent.putExtra("type", 2);
        ((BaseActivity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void initializeData() {
        getHeaderUtil().setHeaderTitle("植保知识");
        // type falls back to 1 when the extra is absent; the starter above sends 2.
        mType = getIntent().getIntExtra("type", 1);
        initView();
        searchView.setSearchlistener(new MySearchView.SearchCallBack() {
            @Override
            public void callback(String content) {
                // The stored text is reused by later refreshes and load-more calls, which keeps
                // the filter in force until another search.
                mSearchContent = content;
                getPlantKnowledgeList(true);
            }
        });
        tv_search.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The button searches on the box's current text without waiting for the box's own
                // callback.
                mSearchContent = searchView.getSearchText();
                getPlantKnowledgeList(true);
            }
        });
        // Created just before the first fetch below, which calls through it.
        expertPresenter = new PlantKnowledgeListPresenter(this);
        getPlantKnowledgeList(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_plant_knowledge_lay;
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull passes true, so the answer replaces the rows; load-more passes false, so
                // its answer is appended.
                getPlantKnowledgeList(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPlantKnowledgeList(false);
            }
        });
        rvBiologyList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RvBaseCheckAdapter<PlantKnowledgeEntity>(R.layout.item_plant_knowledge) {
            @Override
            public void convert(RvBaseCheckAdapter adapter, RvBaseHolder holder, PlantKnowledgeEntity item, int position, boolean isChecked) {
                // Rows are drawn by the entity's convertCheck rather than convert, and the
                // isChecked flag is not passed on.
                item.convertCheck(PlantKnowledgeSelActivity.this, holder, position);
            }

            // Picking a row ends the screen at once, so each launch returns exactly one entry,
            // read by the caller from the "disease" extra.
            @Override
            public void singleCheck(PlantKnowledgeEntity item) {
                Intent intent = new Intent();
                intent.putExtra("disease", item.getCnname());
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        DividerFactory.builder(this)
                .setSpaceColor(R.color.color_transparent, R.dimen.dp750_20)
                .buildLinearDivider()
                .addTo(rvBiologyList);
        rvBiologyList.setAdapter(mAdapter);
    }

    private void getPlantKnowledgeList(boolean isRefresh) {
        expertPresenter.getPlantKnowledgeList(isRefresh, mSearchContent);
    }

    @Override
    public void knowledgeListSucc(ArrayList<PlantKnowledgeEntity> expertList, boolean isRefresh) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(expertList);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(expertList);
        }
        // A page shorter than ConstantConfig.page_size ends paging, and a full page turns
        // load-more back on.
        if (expertList.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();
    }

    /**
     * Looks at every row the adapter holds, so the empty message shows only when nothing at all is
     * loaded.
     */
    private void messageIsEmpty() {
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }
}
