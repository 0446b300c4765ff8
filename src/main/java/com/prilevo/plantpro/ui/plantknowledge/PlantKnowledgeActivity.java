/*
 * Shows a searchable, paged list of plant knowledge entries. initializeData wires the search box,
 * the search button and the pull-to-refresh and load-more gestures so that each one ends in
 * getPlantKnowledgeList. That method asks PlantKnowledgeListPresenter for a page filtered by the
 * current mSearchContent. The presenter answers through knowledgeListSucc, which replaces or
 * extends the adapter's rows, turns load-more on or off by page size, and toggles the empty
 * message. Each row is drawn by the entity's own convert method.
 */
package com.prilevo.plantpro.ui.plantknowledge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseAdapter;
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

public class PlantKnowledgeActivity extends BaseActivity implements PlantKnowledgeListView {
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
    private String mType = "";
    private String mSearchContent = "";
    private RvBaseAdapter<PlantKnowledgeEntity> mAdapter;
    PlantKnowledgeListPresenter expertPresenter;

    @Override
    public void initializeData() {
        getHeaderUtil().setHeaderTitle("植保知识");
        initView();
        searchView.setSearchlistener(new MySearchView.SearchCallBack() {
            @Override
            public void callback(String content) {
                // The text is stored before fetching because later pull-to-refresh and load-more
                // calls reuse mSearchContent, so the filter stays in force until a new search
                // replaces it.
                mSearchContent = content;
                getPlantKnowledgeList(true);
            }
        });
        tv_search.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The button reads the box directly, so it searches on whatever is typed even if
                // the box's own callback never fired.
                mSearchContent = searchView.getSearchText();
                getPlantKnowledgeList(true);
            }
        });
        // The presenter is created just before the first fetch below, which getPlantKnowledgeList
        // needs because it calls through expertPresenter.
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
                // A pull passes true, so the answer replaces all rows; the load-more listener
                // passes false, so its answer is appended.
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
        mAdapter = new RvBaseAdapter<PlantKnowledgeEntity>(R.layout.item_plant_knowledge) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, PlantKnowledgeEntity item, int position) {
                // Row binding is left to PlantKnowledgeEntity.convert, which receives this
                // activity together with the holder and position.
                item.convert(PlantKnowledgeActivity.this, holder, position);
            }
        };
        DividerFactory.builder(this)
                .setSpaceColor(R.color.color_transparent, R.dimen.dp750_20)
                .buildLinearDivider()
                .addTo(rvBiologyList);
        rvBiologyList.setAdapter(mAdapter);
    }

    /**
     * Every fetch path funnels through here. knowledgeListSucc then decides from its isRefresh
     * argument whether to replace or append.
     */
    private void getPlantKnowledgeList(boolean isRefresh) {
        expertPresenter.getPlantKnowledgeList(isRefresh, mSearchContent);
    }

    @Override
    public void knowledgeListSucc(ArrayList<PlantKnowledgeEntity> expertList, boolean isRefresh) {
        // The matching finish call stops whichever indicator was running: a refresh replaces all
        // rows, and a load-more appends to them.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(expertList);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(expertList);
        }
        // A page shorter than ConstantConfig.page_size is treated as the last one. A full page of
        // page_size items keeps load-more enabled, while page_size minus one items, or an empty
        // page, disables it until a refresh returns a full page again.
        if (expertList.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();
    }

    /**
     * Checks the adapter's whole data set, not just the latest page. An empty load-more page after
     * earlier results keeps the message hidden, while an empty refresh shows it.
     */
    private void messageIsEmpty() {
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
