/*
 * Searches one of three sources (plant knowledge, experts or plots), chosen by a tab. The tab's
 * tag of 0, 1 or 2 is stored in mCurrentType. Selecting a tab, submitting from the search view or
 * tapping the search button each calls getRecordList, which sends the current keyword to the
 * matching presenter. Each presenter replies through its view callback, which drops the result if
 * another tab is now active and otherwise replaces the shared adapter's data. One multi-layout
 * adapter picks the row layout and the binder by the item's class.
 */
package com.prilevo.plantpro.ui.search;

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

import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.widget.MySearchView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.ExpertEntity;
import com.prilevo.plantpro.entity.ExpertTypeEntity;
import com.prilevo.plantpro.entity.PlantKnowledgeEntity;
import com.prilevo.plantpro.entity.PlotEntity;
import com.prilevo.plantpro.presenter.ExpertPresenter;
import com.prilevo.plantpro.presenter.PlantKnowledgeListPresenter;
import com.prilevo.plantpro.presenter.PlantPlotPresenter;
import com.prilevo.plantpro.ui.plant.PlantRecordListActivity;
import com.prilevo.plantpro.view.ExpertView;
import com.prilevo.plantpro.view.PlantKnowledgeListView;
import com.prilevo.plantpro.view.PlantPlotView;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements PlantKnowledgeListView, ExpertView, PlantPlotView {
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_search_header_left)
    ImageView iv_header_back;
    @BindView(R.id.tv_search_header_right)
    TextView tv_search;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.msv_search)
    MySearchView msv_search;
    @BindView(R.id.tl_tab)
    TabLayout mTablelay;
    /**
     * The index of each label becomes its tab tag and type, so this order must match the branches
     * in getRecordList: 0 knowledge, 1 experts, 2 plots.
     */
    private String[] tabStr = {"植保知识", "专家", "种植"};
    private PlantKnowledgeListPresenter plantKnowledgePresenter;
    private ExpertPresenter expertPresenter;
    private int mCurrentType = 0;//默认为植保知识
    private String mSearchContent = "";
    /**
     * Holds whichever item type the active tab last loaded.
     */
    private RvManyLayoutAdapter mSearchAdapter;
    private PlantPlotPresenter plantPlotPresenter;

    public static void startSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_lay;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout layout = findViewById(R.id.id_header_custom_layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            params.setMargins(0, getStatusBarHeight(), 0, 0);
            layout.setLayoutParams(params);
        }
        initView();
        initAdapter();
        initListener();
        // Runs before any request, so the empty message shows at the start.
        messageIsEmpty();
        plantKnowledgePresenter = new PlantKnowledgeListPresenter(this);
        expertPresenter = new ExpertPresenter(this);
        plantPlotPresenter = new PlantPlotPresenter(this);
        // Tabs are added after the presenters exist because adding the first tab to an empty
        // TabLayout selects it. The listener set in initView then fires and starts a knowledge
        // search with an empty keyword.
        for (int i = 0; i < tabStr.length; i++) {
            mTablelay.addTab(mTablelay.newTab().setText(tabStr[i]).setTag(i));
        }
    }

    private void initView() {
        mSearchAdapter = new RvManyLayoutAdapter() {
            @Override
            public int getViewResId(Object object) {
                // Any item type not handled here falls back to the item_home_news layout.
                if (object instanceof PlantKnowledgeEntity) {
                    return R.layout.item_plant_knowledge;
                } else if (object instanceof ExpertEntity) {
                    return R.layout.item_expert_sel_lay;
                } else if (object instanceof PlotEntity) {
                    return R.layout.item_plant_plot;
                } else {
                    return R.layout.item_home_news;
                }
            }

            @Override
            public void convert(RvBaseHolder holder, Object object, int viewtype, int i) {
                // Each entity binds its own row, and items of any other type are left unbound.
                if (object instanceof PlantKnowledgeEntity) {
                    ((PlantKnowledgeEntity) object).convert(SearchActivity.this, holder, i);
                } else if (object instanceof ExpertEntity) {
                    ((ExpertEntity) object).convert(SearchActivity.this, holder, i);
                } else if (object instanceof PlotEntity) {
                    ((PlotEntity) object).convert(SearchActivity.this, holder, i, new PlotEntity.PlotOptionCallback() {
                        @Override
                        public void plotEdit(PlotEntity plotEntity) {

                        }

                        @Override
                        public void plotDelete(PlotEntity plotEntity) {

                        }

                        @Override
                        public void itemClick(PlotEntity plotEntity) {
                            // Tapping a plot opens its planting record list.
                            PlantRecordListActivity.startPlantRecordList(SearchActivity.this, plotEntity);
                        }
                    });
                }
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mSearchAdapter);
        DividerFactory.builder(this)
                .setSpaceColor(R.color.color_transparent, R.dimen.dp750_20)
                .buildLinearDivider()
                .addTo(recyclerView);
        mTablelay.setTabMode(TabLayout.MODE_FIXED);
        mTablelay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The unboxing cast relies on each tab carrying the Integer tag set when tabs are
                // added.
                mCurrentType = (int) tab.getTag();
                // Every tab switch starts a fresh search with the keyword already entered.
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

    private void initListener() {
        iv_header_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                SearchActivity.this.finish();
            }
        });

        msv_search.setSearchlistener(new MySearchView.SearchCallBack() {
            @Override
            public void callback(String content) {
                // A submitted search replaces the keyword and reloads the active tab.
                mSearchContent = content;
                getRecordList(true);
            }
        });

        tv_search.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String searchContent = msv_search.getSearchText();
                mSearchContent = searchContent;
                getRecordList(true);
            }
        });
    }

    private void initAdapter() {
        // Refresh and load-more are both off, and every request here is sent as a refresh.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    public void getRecordList(boolean isRefresh) {
        // Any other mCurrentType value sends no request.
        if (mCurrentType == 0) {
            plantKnowledgePresenter.getPlantKnowledgeList(isRefresh, mSearchContent);
        } else if (mCurrentType == 1) {
            // The two extra filters are passed as empty strings.
            expertPresenter.getExpertList(isRefresh, mSearchContent, "", "");
        } else if (mCurrentType == 2) {
            plantPlotPresenter.getPlantRecordList(isRefresh, mSearchContent);
        }
    }

    @Override
    public void expertTypeListSucc(ArrayList<ExpertTypeEntity> expertList) {

    }

    @Override
    public void expertListSucc(ArrayList<ExpertEntity> expertList, boolean isRefresh) {
        // isRefresh is ignored; each result replaces the list, unless it answers a tab the user
        // has left.
        if (mCurrentType != 1) return;
        mSearchAdapter.setDatas(expertList);
        messageIsEmpty();
    }


    @Override
    public void knowledgeListSucc(ArrayList<PlantKnowledgeEntity> knowledgeList, boolean isRefresh) {
        // A reply for a tab the user has left is dropped, so it cannot overwrite the active tab's
        // rows.
        if (mCurrentType != 0) return;
        mSearchAdapter.setDatas(knowledgeList);
        messageIsEmpty();
    }


    @Override
    public void plantPlotListSucc(ArrayList<PlotEntity> plotList, boolean isRefresh) {
        // Same guard for plot results: they are shown only while the plot tab is active.
        if (mCurrentType != 2) return;
        mSearchAdapter.setDatas(plotList);
        messageIsEmpty();
    }

    @Override
    public void plotDeleteSucc() {

    }

    private void messageIsEmpty() {
        // The message is shown only when the adapter holds no rows.
        if (mSearchAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // If the platform dimen is not found the id is 0, and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }
}
