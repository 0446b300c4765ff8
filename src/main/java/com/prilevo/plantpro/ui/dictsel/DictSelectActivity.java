/*
 * Shows a searchable, paged list of one kind of dictionary entry, chosen by the type the caller
 * passes, and hands the tapped entry back to the caller. startDictSelectActivity launches it for a
 * result, using the type as both the "type" extra and the request code. initializeData reads that
 * type, sets the title and asks DictPagePresenter for the first page. getDataList sends each
 * refresh, load-more or search to the presenter method for that type. The presenter answers
 * through one of the five Succ callbacks, which fill the adapter, switch load-more on or off and
 * show or hide the empty message.
 */
package com.prilevo.plantpro.ui.dictsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.CiqEntity;
import com.prilevo.plantpro.entity.CountryEntity;
import com.prilevo.plantpro.entity.CustomsEntity;
import com.prilevo.plantpro.entity.DictEntity;
import com.prilevo.plantpro.entity.QuarantineClassEntity;
import com.prilevo.plantpro.entity.RankEntity;
import com.prilevo.plantpro.presenter.DictPagePresenter;
import com.prilevo.plantpro.view.DictPageView;

import java.io.Serializable;
import java.util.ArrayList;

public class DictSelectActivity extends BaseActivity implements DictPageView{
    @BindView(R.id.msv_search)
    MySearchView searchView;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_expert_list)
    RecyclerView rvBiologyList;
    private RvManyLayoutAdapter mAdapter;
    private String mSearchContent = "";

    @BindView(R.id.tv_message)   // 暂时没有数据
    TextView tv_message;

    DictPagePresenter mPresenter;
    /**
     * Holds the type read from the intent, or -1 when the extra is missing; with -1 no branch of
     * getDataList matches, so nothing is loaded and the title stays "选择".
     */
    int mType;

    /**
     * These codes travel as the "type" extra, the request code and the "type" in the result
     * intent, so the caller can tell which dictionary answered by either value.
     */
    public final static int DICT_TYPE_CUSTOMS = 800;        //海关
    public final static int DICT_TYPE_COUNTRY = 801;        //国家
    public final static int DICT_TYPE_CIQ = 802;            //CIQ编码
    public final static int DICT_TYPE_QUARANTINE_CLASS = 803;   //检疫分类
    public final static int DICT_TYPE_CLASS_LEVEL = 804;   //分类等级

    /**
     * The context is cast to BaseActivity to start for a result, so passing an application or
     * other non-BaseActivity context throws ClassCastException.
     */
    public static void startDictSelectActivity(Context context,int type) {
        Intent intent = new Intent(context, DictSelectActivity.class);
        intent.putExtra("type", type);
        ((BaseActivity)context).startActivityForResult(intent, type);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_dict_sel_lay;
    }

    @Override
    public void initializeData() {
        mType = getIntent().getIntExtra("type", -1);
        String title = "选择";
        switch (mType) {
            case DICT_TYPE_CUSTOMS:
                title = "海关";
                break;
            case DICT_TYPE_COUNTRY:
                title = "国家";
                break;
            case DICT_TYPE_CIQ:
                title = "NS编码";
                break;
            case DICT_TYPE_QUARANTINE_CLASS:
                title = "检疫分类";
                break;
            case DICT_TYPE_CLASS_LEVEL:
                title = "分类等级";
                break;
        }
        getHeaderUtil().setHeaderTitle(title);
        initView();
        // The presenter is created after initView because its callbacks write to mAdapter and
        // mRefreshLayout; the first load is a refresh, so it replaces rather than appends.
        mPresenter = new DictPagePresenter(this);
        getDataList(true);
    }

    private void initView() {
        rvBiologyList.setLayoutManager(new LinearLayoutManager(this));
        // Every row uses the same item_name_lay layout whatever the dictionary type.
        mAdapter = new RvManyLayoutAdapter() {
            @Override
            public void convert(RvBaseHolder holder, final Object item, int viewtype, int position) {
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                // Rows are cast to DictEntity, so every list handed to setDatas or addDatas must
                // hold DictEntity instances or binding fails with ClassCastException.
                tvName.setText(((DictEntity)item).getContent());
                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Intent intent=new Intent();
                        intent.putExtra("type",mType);
                        // The entry is put in the intent as Serializable, so the entity classes
                        // must implement Serializable or this cast throws.
                        intent.putExtra("dict",(Serializable) item);
                        // Returns RESULT_OK with the type and chosen entry, then closes; pressing
                        // back instead returns no result intent.
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                });
            }

            @Override
            public int getViewResId(Object item) {
                return R.layout.item_name_lay;
            }
        };
        DividerFactory.builder(this)
                .setSpaceColor(R.color.color_transparent, R.dimen.dp750_20)
                .buildLinearDivider()
                .addTo(rvBiologyList);
        rvBiologyList.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList(false);
            }
        });
        searchView.setSearchlistener(new MySearchView.SearchCallBack() {
            @Override
            public void callback(String content) {
                // This assignment is overwritten right away, because getDataList reloads
                // mSearchContent from the search view before querying.
                mSearchContent = content;
                getDataList(true);
            }
        });
    }

    /**
     * true starts from the first page and replaces the list; false asks the presenter for the next
     * page and appends it.
     */
    private void getDataList(boolean isRefrresh) {
        // Reading the search text on every call makes pull-to-refresh and load-more keep the
        // current filter, not only a submitted search.
        mSearchContent = searchView.getSearchText();
        if (mType == DICT_TYPE_CUSTOMS) {
            mPresenter.getCustomsList(mSearchContent,isRefrresh);
        } else if (mType == DICT_TYPE_COUNTRY) {
            mPresenter.getCountryList(mSearchContent,isRefrresh);
        } else if (mType == DICT_TYPE_CIQ) {
            mPresenter.getCiqList(mSearchContent,isRefrresh);
        } else if (mType == DICT_TYPE_QUARANTINE_CLASS) {
            mPresenter.getQuarantineClass(mSearchContent,isRefrresh);
        } else if (mType == DICT_TYPE_CLASS_LEVEL) {
            mPresenter.getClasslevel(mSearchContent,isRefrresh);
        }
    }

    private void messageIsEmpty() {
        // Checks the adapter's whole data set, so a later empty page does not bring back the
        // message while earlier rows are shown.
        if (mAdapter.getDatas().size()>0){
            tv_message.setVisibility(View.GONE);
        }else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void customsSucc(ArrayList<CustomsEntity> customsList, boolean isRefresh) {
        // The flag echoes the request, so the matching animation is stopped and the page either
        // replaces the rows or is appended to them.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(customsList);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(customsList);
        }
        // A short page is taken as the last one. With page_size 20, a page of 13 turns load-more
        // off, while a full page of 20 keeps it on. When the total is an exact multiple, one more
        // request returns an empty page, which then turns it off.
        if (customsList.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();
    }

    @Override
    public void countrysSucc(ArrayList<CountryEntity> countryList, boolean isRefresh) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(countryList);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(countryList);
        }
        if (countryList.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();
    }

    @Override
    public void ciqsSucc(ArrayList<CiqEntity> ciqList, boolean isRefresh) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(ciqList);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(ciqList);
        }
        if (ciqList.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();
    }

    @Override
    public void quarantineClassSucc(ArrayList<QuarantineClassEntity> quarantineClassList, boolean isRefresh) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(quarantineClassList);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(quarantineClassList);
        }
        if (quarantineClassList.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();
    }

    @Override
    public void classLevelSucc(ArrayList<RankEntity> rankList, boolean isRefresh) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(rankList);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(rankList);
        }
        if (rankList.size() < ConstantConfig.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();
    }
}
