/*
 * A search screen with two tabs, places and biology, that hands the user's choice back to the
 * calling activity through setResult. Typed text is debounced, then sent either to an AMap POI
 * search or to the knowledge presenter, depending on which tab underline is visible. Both kinds of
 * reply fill one shared RecyclerView whose adapter picks a row layout by item class. Switching
 * pages reruns the current text against the new tab's source. Tapping a row, cancel, or searching
 * on an empty field finishes the screen with an Intent whose extras tell the caller what happened.
 */
package com.prilevo.plantpro.ui.nearby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.PlantKnowledgeEntity;
import com.prilevo.plantpro.presenter.PlantKnowledgeListPresenter;
import com.prilevo.plantpro.view.PlantKnowledgeListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the listener for both result sources: AMap calls onPoiSearched and the presenter calls
 * knowledgeListSucc.
 */
public class SearchNearActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, PlantKnowledgeListView {

    /**
     * The view fields are filled by SearchNearActivity_ViewBinding and are null again after it
     * unbinds.
     */
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.ll_tab1)
    LinearLayout ll_tab1;
    @BindView(R.id.ll_tab2)
    LinearLayout ll_tab2;
    /**
     * The two underline views; their visibility also records which tab is active, and the text
     * handler reads it.
     */
    @BindView(R.id.v_tab1)
    View v_tab1;
    @BindView(R.id.v_tab2)
    View v_tab2;

    @BindView(R.id.tv_tab1)
    TextView tv_tab1;
    @BindView(R.id.tv_tab2)
    TextView tv_tab2;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.iv_clean)
    ImageView iv_clean;
    @BindView(R.id.et_lookup)
    EditText et_lookup;

    @BindView(R.id.rv_search_content)
    RecyclerView rv_search_content;

    @BindView(R.id.pb_waiting)
    ProgressBar pb_waiting;

    /**
     * One adapter serves both tabs; whichever search answers last replaces all of its data.
     */
    private RvManyLayoutAdapter mRvSearchAdapter;
    /**
     * Replaced by a new instance on every POI query.
     */
    private PoiSearch poiSearch;

    /**
     * Created lazily in ViewPagerAdapter.getItem and kept, so the pager is handed the same
     * instance each time.
     */
    private LocationFragment locationFragment;
    private BiologyFragment biologyFragment;

    private PlantKnowledgeListPresenter mKnowledgeListPresenter;

    /**
     * The presenter is created after init has subscribed to text changes, but the first debounced
     * event is delivered on the main thread, so it cannot reach onNext before this method returns.
     */
    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        init();
        initAdapter();
        mKnowledgeListPresenter = new PlantKnowledgeListPresenter(this);
        showKeyBoard();
    }

    /**
     * Shared handler for both tabs, cancel and clear; NoDoubleClickListener filters repeated taps.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.ll_tab1:
                    clickTab(0);
                    break;
                case R.id.ll_tab2:
                    clickTab(1);
                    break;

                // Cancel returns RESULT_OK with no extras, so the caller can tell it from a
                // selection only by the absent keys.
                case R.id.tv_cancel:
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                // Clearing the text produces a text-change event, so the debounced handler hides
                // the list shortly after.
                case R.id.iv_clean:
                    et_lookup.setText("");
                    break;
            }
        }
    };

    private void init() {
        ll_tab1.setOnClickListener(noDoubleClickListener);
        ll_tab2.setOnClickListener(noDoubleClickListener);
        iv_clean.setOnClickListener(noDoubleClickListener);
        tv_cancel.setOnClickListener(noDoubleClickListener);
        et_lookup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false and
                // are left to the EditText.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyBoard();
                    search();
                    return true;
                }
                return false;
            }
        });

        // A burst of typing yields one event 300 ms after the last change; observeOn moves it to
        // the main thread because the handler updates views.
        RxTextView.textChangeEvents(et_lookup)
                .debounce(300, TimeUnit.MILLISECONDS)//间隔多久发送，这里为延迟输入
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                        // Reads the field itself rather than the event, so the text is what it
                        // holds at delivery time.
                        String key = et_lookup.getText().toString();
                        // The place search skips an empty key, while the biology branch passes an
                        // empty key to the presenter unchanged.
                        if(v_tab1.getVisibility()==View.VISIBLE){
                            if (!TextUtils.isEmpty(key)) {
                                getSearchPoi(key);
                            }
                        }else{
                            getSearchBiology(key);
                        }

                        if (TextUtils.isEmpty(key)) {
                            rv_search_content.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Acts only on an empty field, finishing with the extra isAll set to true; a non-empty key
     * does nothing here because the debounced stream already searches it.
     */
    private void search() {
        String key = et_lookup.getText().toString();
        if (TextUtils.isEmpty(key)) {
            Intent intent = new Intent();
            intent.putExtra("isAll",true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    /**
     * 选择指定的poi
     *
     * @param poiItem
     */
    public void returnSearchPoi(PoiItem poiItem) {
        // A null item is ignored and the screen stays open.
        if (poiItem == null)
            return;
        Intent intent = new Intent();
        // The whole PoiItem goes back under the key location.
        intent.putExtra("location", poiItem);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 选择指定的生物
     *
     * @param biologyName
     */
    public void returnSearchBiology(String biologyName) {
        // A null or empty name is ignored and the screen stays open.
        if (TextUtils.isEmpty(biologyName))
            return;
        Intent intent = new Intent();
        intent.putExtra("biology", biologyName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    private void initAdapter() {
        // The row layout is chosen by item class: a PoiItem gets the place row, a
        // PlantKnowledgeEntity the knowledge row, and anything else 0.
        mRvSearchAdapter = new RvManyLayoutAdapter<Object>() {

            @Override
            public int getViewResId(Object item) {
                if (item instanceof PoiItem) {
                    return R.layout.item_search_poi;
                } else if (item instanceof PlantKnowledgeEntity) {
                    return R.layout.item_search_knowledge;
                }
                return 0;
            }

            @Override
            public void convert(RvBaseHolder holder, final Object item, int viewtype, int position) {
                if (item instanceof PoiItem) {
                    TextView tv_title = holder.getView(R.id.tv_title);
                    TextView tv_desc = holder.getView(R.id.tv_desc);
                    PoiItem poiItem = (PoiItem) item;
                    tv_title.setText(poiItem.getTitle());
                    tv_desc.setText(poiItem.getSnippet());
                    // The click listener is set again on every bind, so a recycled row returns the
                    // item it shows now, not an earlier one.
                    holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            returnSearchPoi((PoiItem) item);
                        }
                    });
                } else if (item instanceof PlantKnowledgeEntity) {
                    TextView tv_cnname = holder.getView(R.id.tv_name);
                    TextView tv_enname = holder.getView(R.id.tv_name_en);
                    PlantKnowledgeEntity sample = (PlantKnowledgeEntity) item;
                    tv_cnname.setText(sample.getCnname());
                    tv_enname.setText(sample.getEnname());
                    holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // Only getCnname's value goes back, not the entity.
                            returnSearchBiology(((PlantKnowledgeEntity) item).getCnname());
                        }
                    });
                }

            }

        };
        rv_search_content.setLayoutManager(new LinearLayoutManager(this));
        DividerFactory.builder(this).setSpaceColor(R.color.color_BCBCBC, R.dimen.dp750_0_5).buildLinearDivider().addTo(rv_search_content);
        rv_search_content.setAdapter(mRvSearchAdapter);
        // The pager and its page listener are set up here, after the list, because onPageSelected
        // reads et_lookup and searches into the list.
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * setCurrentItem fires onPageSelected only when the page actually changes, which calls
     * setSelected and reruns the search; the direct setSelected call also covers tapping the tab
     * already shown.
     */
    private void clickTab(int i) {
        mViewPager.setCurrentItem(i);
        setSelected(i);
    }

    /**
     * Index 0 is the place tab and 1 the biology tab; any other value changes nothing.
     */
    private void setSelected(int i) {
        switch (i) {
            case 0:
                v_tab1.setVisibility(View.VISIBLE);
                v_tab2.setVisibility(View.INVISIBLE);
                tv_tab1.setTextColor(getResources().getColorStateList(R.color.color_5B925B));
                tv_tab2.setTextColor(getResources().getColorStateList(R.color.color_333333));
                et_lookup.setHint("查找 位置");
                break;
            case 1:
                v_tab1.setVisibility(View.INVISIBLE);
                v_tab2.setVisibility(View.VISIBLE);
                tv_tab1.setTextColor(getResources().getColorStateList(R.color.color_333333));
                tv_tab2.setTextColor(getResources().getColorStateList(R.color.color_5B925B));
                et_lookup.setHint("查找 生物");
                break;
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Updating the underlines first matters, because later debounced events pick their
            // source from v_tab1's visibility.
            setSelected(i);

            String key = et_lookup.getText().toString();
            // With empty text the list is left as it is.
            if (TextUtils.isEmpty(key))
                return;

            if(i==0){
                getSearchPoi(key);
            }else if(i==1){
                getSearchBiology(key);
            }
        }

    };


    /**
     * FragmentStatePagerAdapter calls getItem only when it needs a page; the cached fields make
     * repeated calls return the same fragment.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh bundle is built on each call, but it is attached only when the fragment is
            // first created; index holds the page position.
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            if (position == 0) {
                if (locationFragment == null) {
                    locationFragment = new LocationFragment();
                    locationFragment.setArguments(bundle);
                }
                return locationFragment;
            } else {
                if (biologyFragment == null) {
                    biologyFragment = new BiologyFragment();
                    biologyFragment.setArguments(bundle);
                }
                return biologyFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    /**
     * Keyword-only query with empty category and city strings; the progress bar stays visible
     * until onPoiSearched answers.
     */
    private void getSearchPoi(String key) {
        pb_waiting.setVisibility(View.VISIBLE);
        PoiSearch.Query query = new PoiSearch.Query(key, "", "");
        poiSearch = new PoiSearch(this, query);
        //设置数据返回的监听器
        poiSearch.setOnPoiSearchListener(this);
        //开始搜索
        poiSearch.searchPOIAsyn();
    }

    /**
     * The reply comes back through knowledgeListSucc, which hides the progress bar again.
     */
    private void getSearchBiology(String key) {
        pb_waiting.setVisibility(View.VISIBLE);
        mKnowledgeListPresenter.getPlantKnowledgeListNoDialog(true, key);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_search_near;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {//poi查询
        // Hidden first, so the bar clears even when the result is then dropped.
        pb_waiting.setVisibility(View.INVISIBLE);
        // The pages restored with a recreated screen do not pass through getItem, so the field can
        // be null. A failed search (code other than 1000) comes without a result and hides the list.
        if (locationFragment != null && locationFragment.isHidden())
            return;
        // A reply with zero POIs hides the list just as a failure does.
        if (i == 1000 && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
            rv_search_content.setVisibility(View.VISIBLE);
            mRvSearchAdapter.setDatas(poiResult.getPois());
        } else {
            rv_search_content.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void knowledgeListSucc(ArrayList<PlantKnowledgeEntity> knowledgeList, boolean isRequletData) {
        // Same steps as onPoiSearched: the bar is cleared, the reply is dropped while the biology
        // fragment is hidden, and otherwise a non-empty list replaces the shared adapter data.
        pb_waiting.setVisibility(View.INVISIBLE);
        if (biologyFragment != null && biologyFragment.isHidden())
            return;
        if (knowledgeList != null && knowledgeList.size() > 0) {
            rv_search_content.setVisibility(View.VISIBLE);
            mRvSearchAdapter.setDatas(knowledgeList);
        } else {
            rv_search_content.setVisibility(View.GONE);
        }
    }

    //自动唤起虚拟键盘
    private void showKeyBoard() {
        et_lookup.setFocusable(true);
        et_lookup.setFocusableInTouchMode(true);
        et_lookup.requestFocus();
        // Focus is requested first; showSoftInput is then asked 200 ms later from a Timer task,
        // with flag 0 for no special mode.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) et_lookup.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_lookup, 0);
            }
        }, 200);

    }

}
