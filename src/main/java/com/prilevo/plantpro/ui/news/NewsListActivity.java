/*
 * Shows a searchable, paged list of news entries with pull-to-refresh and load-more.
 * initializeData builds the views before it creates the presenter, then asks for the first page.
 * Search, refresh and load-more all call getNewsList, which passes the current search text to the
 * presenter. The presenter answers through newsListSucc, which either replaces or appends the rows
 * and decides whether more pages can be loaded. mSearchContent is shared by every request, so
 * later pages keep the filter that was last submitted.
 */
package com.prilevo.plantpro.ui.news;

import android.view.View;
import android.widget.TextView;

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
import com.prilevo.plantpro.entity.NewsEntity;
import com.prilevo.plantpro.presenter.NewsPresenter;
import com.prilevo.plantpro.view.NewsView;

import java.util.ArrayList;

public class NewsListActivity extends BaseActivity implements NewsView {

    @BindView(R.id.rv_expert_list)
    RecyclerView rvBiologyList;

    private RvBaseAdapter<NewsEntity> mAdapter;

    NewsPresenter newsPresenter;

    @BindView(R.id.msv_search)
    MySearchView searchView;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_message)
    TextView tv_message;

    /**
     * Search text sent with every request; empty until the user submits a search, and kept across
     * load-more so later pages use the same filter.
     */
    private String mSearchContent = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_news_list_lay;
    }

    @Override
    public void initializeData() {
        getHeaderUtil().setHeaderTitle("相关资讯");

        // Views and listeners are set up before the presenter exists, but nothing calls the
        // presenter until the first request on the next line.
        initView();

        newsPresenter = new NewsPresenter(this);

        getNewsList(true);
    }

    private void initView() {
        // Submitting from the search view stores the entered text and reloads from the first page,
        // so earlier results are replaced rather than appended.
        searchView.setSearchlistener(new MySearchView.SearchCallBack() {
            @Override
            public void callback(String content) {
                mSearchContent = content;
                getNewsList(true);
            }
        });
        tv_search.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The search button reads the text straight from the search view, so pressing it
                // gives the same result as submitting from the keyboard.
                mSearchContent = searchView.getSearchText();
                getNewsList(true);
            }
        });

        rvBiologyList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RvBaseAdapter<NewsEntity>(R.layout.item_home_news) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, NewsEntity item, int position) {
                // Each row fills itself: the entity binds its own fields into the holder.
                item.convert(NewsListActivity.this, holder, position);
            }
        };
        // Adds a transparent gap between rows rather than a visible line.
        DividerFactory.builder(this)
                .setSpaceColor(R.color.color_transparent,R.dimen.dp750_20)
                .buildLinearDivider()
                .addTo(rvBiologyList);
        rvBiologyList.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getNewsList(true);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more passes false, so the presenter fetches the next page and the result is
                // appended.
                getNewsList(false);
            }
        });


    }

    /**
     * Single entry point for requests: true reloads from the start, false fetches the next page,
     * and both use the current mSearchContent.
     */
    private void getNewsList(boolean isRefrresh) {

        newsPresenter.getNewsList(isRefrresh, mSearchContent);
    }

    @Override
    public void newsListSucc(ArrayList<NewsEntity> newsList, boolean isRefresh) {
        // A refresh replaces the adapter's rows and ends the pull-to-refresh animation; a
        // load-more appends the rows and ends the load-more animation. newsList must not be null,
        // since size() is called on it below.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(newsList);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(newsList);
        }

        // A page shorter than ConstantConfig.page_size is taken as the last one, so load-more is
        // turned off; for example, 7 items when the page size is 10 disables it. A full page turns
        // it back on, which also re-enables it after a refresh following a short page.
        if (newsList.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        // Runs after the rows change, so the empty message reflects the combined list and not just
        // the last page.
        messageIsEmpty();

    }

    @Override
    public void newsDetailSucc(NewsEntity newsDetail) {

    }

    /**
     * Shows tv_message only when the adapter holds no rows at all; for example, an empty load-more
     * page after earlier rows leaves it hidden.
     */
    private void messageIsEmpty() {
        if (mAdapter.getDatas().size() > 0){
            tv_message.setVisibility(View.GONE);
        }else {
            tv_message.setVisibility(View.VISIBLE);
        }

    }
}
