/*
 * Shows the candidate species from a plant identification as a swipeable gallery over the
 * identified image and lets the user confirm one of them. It is started in two modes through the
 * static starters: type 1 with a fresh automatic result, which shows three action buttons, and
 * type 2 with an earlier record and its confirmed result, where leaving on a different candidate
 * asks whether to keep the change. setIntentData fills lists with one page per candidate plus a
 * tail page carrying only the image, and GalleryAdapter turns each entry into an ItemFragment.
 * Confirmations go through IndentifyResultPresenter, and comfirmSucc switches on the same codes
 * this class passes as submitComfirm's last argument. The screen listens on EventBus between
 * initializeData and onDestroy.
 */
package com.prilevo.plantpro.ui.indentify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.listener.DialogListener;
import com.lxj.xpopup.core.BasePopupView;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.AutoIndentifyEntity;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.IndentifyDetailEntity;
import com.prilevo.plantpro.entity.IntentifyEntity;
import com.prilevo.plantpro.entity.ResetSelectPictureEvent;
import com.prilevo.plantpro.entity.event.ComfirmIndentifyResultEvent;
import com.prilevo.plantpro.entity.event.QuestionRefreshEvent;
import com.prilevo.plantpro.entity.event.SwitchTabEvent;
import com.prilevo.plantpro.entity.response.AutoIndentifyResp;
import com.prilevo.plantpro.presenter.IndentifyResultPresenter;
import com.prilevo.plantpro.ui.expert.ExpertActivity;
import com.prilevo.plantpro.ui.indentify.fragment.ItemFragment;
import com.prilevo.plantpro.ui.plantservice.PlantServicesActivity;
import com.prilevo.plantpro.view.IndentifyResultView;
import com.prilevo.plantpro.widget.GalleryViewPager;
import com.prilevo.plantpro.widget.PointIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndentifyResultActivity extends BaseActivity implements IndentifyResultView {
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_animal)
    ImageView iv_animal;
    @BindView(R.id.tv_result_service)
    TextView tv_result_service;
    @BindView(R.id.tv_result_repeat)
    TextView tv_result_repeat;
    @BindView(R.id.tv_result_expert)
    TextView tv_result_expert;
    @BindView(R.id.ll_result)
    LinearLayout ll_result;
    @BindView(R.id.viewpager)
    GalleryViewPager vp_content;
    @BindView(R.id.point_indicater)
    PointIndicator mPointIndicator;
    /**
     * Pages backing the gallery, in page order; the adapter's count and every click and back check
     * index it by the pager's current item.
     */
    private List<AutoIndentifyEntity> lists = new ArrayList<>();
    /**
     * Type 1 payload: the automatic result and the image it was computed for.
     */
    private AutoIndentifyResp mResult;
    private ImgEntity mIndentifyImg;
    /**
     * Type 2 payload: the stored record and the result confirmed for it.
     */
    private IndentifyDetailEntity mIndentifyDetail;
    private IntentifyEntity mIndentifyResult;
    private String imagePath;
    /**
     * Read from the extra inspectionId and only passed on to ExpertActivity.
     */
    private String mInspectionId;
    private GalleryAdapter galleryAdapter;
    /**
     * 0 until setIntentData reads the type extra; 1 and 2 pick the branches there, and any other
     * value leaves lists empty.
     */
    private int mType = 0;
    private IndentifyResultPresenter mPresenter;
    /**
     * Last position passed to setOnSelected; -1 before the first call.
     */
    public int mCurrentPosition = -1;
    /**
     * Every fragment the adapter has created, so a selection change can reach each of them.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * Type 1 entry: the fresh automatic result and the picked image go in as serializable extras.
     */
    public static void startIndentifyResultActivity(Context context, AutoIndentifyResp result, ImgEntity img) {
        Intent intent = new Intent(context, IndentifyResultActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("result", result);
        intent.putExtra("img", img);
        context.startActivity(intent);
    }

    /**
     * Type 2 entry: the stored record under the same key result, plus the confirmed result under
     * comfirmResult.
     */
    public static void startIndentifyResultActivity(Context context, IndentifyDetailEntity result, IntentifyEntity intentifyEntity) {
        Intent intent = new Intent(context, IndentifyResultActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("result", result);
        intent.putExtra("comfirmResult", intentifyEntity);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        // Registered for QuestionRefreshEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Must run before init, because the adapter's count is lists.size(), and it also shows the
        // type 1 buttons through bound views.
        setIntentData(getIntent());
        getHeaderUtil().setHeaderLeftListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        }).setHeaderTitle("识别结果");

        init();
        initListener();
        setData();
        mPresenter = new IndentifyResultPresenter(this);
        // Marks the first page as selected in any fragments already created, matching the pager's
        // initial item.
        setOnSelected(0);
        // Here results already includes the tail page added in setIntentData, so if the service
        // returned no candidates, get(0) is the tail with empty names; the submit uses code -1,
        // which comfirmSucc ignores.
        if (mType == 1 && mResult.getResults() != null && mResult.getResults().size() > 0) {
            AutoIndentifyEntity entity = mResult.getResults().get(0);
            mPresenter.submitComfirm(mResult.getEvId(), entity.getSpecies(), entity.getSpeciesCn(), -1);
        }
    }

    /**
     * 设置界面数据
     */
    private void setData() {
        // Nothing is loaded when the path is null or empty.
        if (!TextUtils.isEmpty(imagePath)) {
            GlideImageLoadUtils.loadImage(iv_animal, imagePath);
        }
    }

    /**
     * 设置跳转到该界面的类型
     */
    private void setIntentData(Intent intent) {
        mType = intent.getIntExtra("type", 0);
        mInspectionId = intent.getStringExtra("inspectionId");
        // Type 1 appends the tail entry to the result's own list and copies that list, so two
        // candidates give three pages: both candidates and a tail holding the image path with
        // empty names.
        if (mType == 1) {
            mResult = (AutoIndentifyResp) intent.getSerializableExtra("result");
            mIndentifyImg = (ImgEntity) intent.getSerializableExtra("img");
            imagePath = mIndentifyImg.getImgPath();
            tv_result_service.setVisibility(View.VISIBLE);
            tv_result_repeat.setVisibility(View.VISIBLE);
            tv_result_expert.setVisibility(View.VISIBLE);
            AutoIndentifyEntity autoIndentifyEntity = new AutoIndentifyEntity();
            autoIndentifyEntity.setSpecies("");
            autoIndentifyEntity.setSpeciesCn("");
            autoIndentifyEntity.setPic_big(imagePath);
            mResult.getResults().add(autoIndentifyEntity);
            lists.addAll(mResult.getResults());
        } else if (mType == 2) {
            mIndentifyDetail = (IndentifyDetailEntity) intent.getSerializableExtra("result");
            mIndentifyResult = (IntentifyEntity) intent.getSerializableExtra("comfirmResult");
            imagePath = mIndentifyDetail.getPath();
            ArrayList<AutoIndentifyEntity> indentifyrecord = mIndentifyDetail.getIdentifyrecord();
            // Swaps the record whose Chinese name equals the confirmed name to the front: records
            // A, B, C with B confirmed become B, A, C, then four pages once the tail is added;
            // with no match the order stays.
            for (int i = 0; i < indentifyrecord.size(); i++) {
                if (indentifyrecord.get(i).getSpeciesCn().equals(mIndentifyResult.getChname())) {
                    Collections.swap(indentifyrecord, i, 0);
                    break;
                }
            }
            // The tail goes into the record's own list, which is then copied into lists.
            AutoIndentifyEntity autoIndentifyEntity = new AutoIndentifyEntity();
            autoIndentifyEntity.setPic_big(imagePath);
            autoIndentifyEntity.setSpecies("");
            autoIndentifyEntity.setSpeciesCn("");
            indentifyrecord.add(autoIndentifyEntity);
            lists.addAll(mIndentifyDetail.getIdentifyrecord());
        }
    }

    /**
     * 设置按钮点击事件
     */
    private void initListener() {
        // All four views share one listener, which reads the current page before branching on the
        // id.
        iv_close.setOnClickListener(noDoubleClickListener);
        tv_result_service.setOnClickListener(noDoubleClickListener);
        tv_result_repeat.setOnClickListener(noDoubleClickListener);
        tv_result_expert.setOnClickListener(noDoubleClickListener);
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // The three buttons read mResult, which only type 1 sets; they are made visible only
            // there. lists holds the pages of either type, tail entry included.
            AutoIndentifyEntity autoIndentifyEntity = lists.get(vp_content.getCurrentItem());
            switch (view.getId()) {
                case R.id.iv_close:
                    onBackPressed();
                    break;
                // Codes 1, 3 and 2 choose what comfirmSucc does after confirming: open plant
                // services, return to the first tab, or open the expert screen.
                case R.id.tv_result_service:
                    mPresenter.submitComfirm(mResult.getEvId(), autoIndentifyEntity.getSpecies(), autoIndentifyEntity.getSpeciesCn(), 1);
                    break;
                case R.id.tv_result_repeat:
                    mPresenter.submitComfirm(mResult.getEvId(), autoIndentifyEntity.getSpecies(), autoIndentifyEntity.getSpeciesCn(), 3);
                    break;
                case R.id.tv_result_expert:
                    mPresenter.submitComfirm(mResult.getEvId(), autoIndentifyEntity.getSpecies(), autoIndentifyEntity.getSpeciesCn(), 2);
                    break;
            }
        }
    };

    private void init() {
        galleryAdapter = new GalleryAdapter(getSupportFragmentManager());

        // Keeps up to two pages on each side of the shown one alive and puts 50 pixels between
        // pages.
        vp_content.setOffscreenPageLimit(2);
        vp_content.setPageMargin(50);
        vp_content.setCurrentItem(0);
        vp_content.setAdapter(galleryAdapter);
        mPointIndicator.bindViewPager(vp_content);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping updates which candidate every created fragment is told is selected.
                setOnSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Passes the position to every created fragment; the cast relies on the adapter adding only
     * ItemFragment instances.
     */
    private void setOnSelected(int position) {
        mCurrentPosition = position;
        for (Fragment fragment : fragmentList) {
            ((ItemFragment) fragment).changeSelect(mCurrentPosition);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // A successful 1001 closes this screen as well.
            case 1001:
                finish();
                break;
            case 1002:
                if (data != null) {
                    // 1002 loads the returned intent's result in place of the pages shown.
                    lists.clear();
                    setIntentData(data);
                    // The adapter re-reads getCount from the refilled lists.
                    galleryAdapter.notifyDataSetChanged();
                    setData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void comfirmSucc(int requestCode) {
        // -1 is the automatic submit from initializeData and needs no follow-up.
        switch (requestCode) {
            case -1:
                break;
            case 1:
                // Case 1 uses the event id for both evId and id, while case 2 below takes id from
                // getImageId.
                ImgEntity imgEntity = new ImgEntity();
                imgEntity.setEvId(mResult.getEvId());
                imgEntity.setId(mResult.getEvId());
                imgEntity.setImgPath(mResult.getUserPath());
                PlantServicesActivity.startPlantServicesActivity(this, imgEntity);
                break;
            case 3:
                // Asks listeners to switch to tab 0, then closes this screen.
                EventBus.getDefault().post(new SwitchTabEvent(0));
                finish();
                break;
            case 2:
                ImgEntity singleImgEntity = new ImgEntity();
                singleImgEntity.setEvId(mResult.getEvId());
                singleImgEntity.setId(mResult.getImageId());
                singleImgEntity.setImgPath(mResult.getUserPath());
                ExpertActivity.startExpertActivity(this, mInspectionId, singleImgEntity);
                break;
            // 4 comes from the change dialog in type 2; listeners of ComfirmIndentifyResultEvent
            // are told and the screen closes.
            case 4:
                EventBus.getDefault().post(new ComfirmIndentifyResultEvent());
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示确认自动识别结果是否修改的弹窗
     */
    private void showComfirmDialog(AutoIndentifyEntity indentifyResult) {
        // Confirm submits the shown candidate against the stored result's id with code 4; cancel
        // closes the screen without submitting.
        DialogUtils.getInstance(this)
                .setContent("您修改了自动识别的确认结果，是否保留更改")
                .setComfirmListener("修改", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView popupView) {
                        popupView.dismiss();
                        mPresenter.submitComfirm(mIndentifyResult.getId(), indentifyResult.getSpecies(), indentifyResult.getSpeciesCn(), 4);
                    }
                })
                .setCancleListener("不修改", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView popupView) {
                        popupView.dismiss();
                        finish();
                    }
                })
                .bulid().showCenterDialog();
    }

    /**
     * 自动识别的确认是否改变
     *
     * @return 是否改变
     */
    private boolean isChange() {
        // Compares by Chinese name only, so the tail page, whose name is empty, counts as a change
        // whenever the confirmed name is non-empty.
        AutoIndentifyEntity indentifyResult = lists.get(vp_content.getCurrentItem());
        //自动识别的结果中文名与传过来的识别记录不一致，记录就是发生了更改
        return !mIndentifyResult.getChname().equals(indentifyResult.getSpeciesCn());
    }

    @Override
    public void onBackPressed() {
        // Type 2 asks before leaving only when the shown candidate differs from the confirmed one.
        if (mType == 2) {
            AutoIndentifyEntity indentifyResult = lists.get(vp_content.getCurrentItem());
            if (isChange()) {
                showComfirmDialog(indentifyResult);
            } else {
                super.onBackPressed();
            }
        } else {
            // Other types tell listeners to reset the picture selection before leaving.
            EventBus.getDefault().post(new ResetSelectPictureEvent());
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_indentify_result;
    }

    /**
     * Any QuestionRefreshEvent, delivered on the main thread, closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPestEvent(QuestionRefreshEvent pestEvent) {
        finish();
    }

    class GalleryAdapter extends FragmentPagerAdapter {

        public GalleryAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only for positions without an existing fragment; each
         * created fragment is also kept in fragmentList for selection updates.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = ItemFragment.create(lists.get(position), position, imagePath);
            fragmentList.add(fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // One page per entry in lists, tail included.
            return lists.size();
        }
    }
}
