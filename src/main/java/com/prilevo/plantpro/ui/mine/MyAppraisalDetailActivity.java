/*
 * Shows one identification record, fetched by its record id, and lets either the identifier fill
 * in and submit a result or the applicant confirm it or apply again, depending on a type extra.
 * initializeData reads the extras, wires click handlers and the banner, then asks
 * MyIndentifyDetailPresenter for the record. indentifyDetailSucc stores the record, and
 * showIndentifyDetail fills the views and picks which controls to reveal. Picker results arrive
 * through dictSucc or onActivityResult and are kept in mQuarantina, mPestType and mRankEntity,
 * which submitAppraisalResult requires. A successful submit or confirmation posts an
 * AppraisalEvent on EventBus and closes the screen.
 */
package com.prilevo.plantpro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.listener.DialogListSelectListener;
import com.cydanix.baselibrary.util.dialog.listener.DialogOnlyComfirmListener;
import com.cydanix.baselibrary.widget.banner.BannerView;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.DictEntity;
import com.prilevo.plantpro.entity.MyIndentifyDetailEntity;
import com.prilevo.plantpro.entity.PestSaveEntity;
import com.prilevo.plantpro.entity.RankEntity;
import com.prilevo.plantpro.entity.event.AppraisalEvent;
import com.prilevo.plantpro.presenter.DictPresenter;
import com.prilevo.plantpro.presenter.MyIndentifyDetailPresenter;
import com.prilevo.plantpro.ui.dictsel.DictSelectActivity;
import com.prilevo.plantpro.ui.indentify.IdentifyRecordApplyActivity;
import com.prilevo.plantpro.view.DictView;
import com.prilevo.plantpro.view.MyIndentifyDetailView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both presenter callback views, so MyIndentifyDetailPresenter and DictPresenter
 * deliver their results straight into this activity's methods.
 */
public class MyAppraisalDetailActivity extends BaseActivity implements MyIndentifyDetailView, DictView {

    /**
     * Opens the screen in identifier mode (type 0), where the identify controls can be shown.
     * NEW_TASK lets a non-activity context start it, and CLEAR_TOP closes any activities above an
     * existing instance in the task.
     */
    public static void startMyIndentifyDetail(Context context, String recordId) {
        Intent intent = new Intent(context, MyAppraisalDetailActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("recordId", recordId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the same screen in applicant mode (type 1), which shows the identifier's name and the
     * confirm and apply-again controls instead of the editing controls.
     */
    public static void showIndentifyDetail(Context context, String recordId) {
        Intent intent = new Intent(context, MyAppraisalDetailActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("recordId", recordId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @BindView(R.id.bv_banner)
    BannerView<String> bvBanner;
    @BindView(R.id.tv_apply_user)
    TextView tvApplyUser;
    @BindView(R.id.tv_apply_customs)
    TextView tv_apply_customs;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.et_biological_name)
    EditText etBiologicalName;
    @BindView(R.id.et_biological_name_cn)
    EditText etBiologicalNameCn;
    @BindView(R.id.tv_quarantina)
    TextView tvQuarantina;
    @BindView(R.id.tv_class_level)
    TextView tvClassLevel;
    @BindView(R.id.tv_biology_type)
    TextView tv_biology_type;
    @BindView(R.id.tv_islive)
    TextView tv_islive;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_inspection_num)
    TextView tv_inspection_num;
    @BindView(R.id.tv_origin)
    TextView tv_origin;


    @BindView(R.id.ll_indentify_container)
    LinearLayout ll_indentify_container;
    @BindView(R.id.ll_user_comfirm_container)
    LinearLayout ll_user_comfirm_container;
    @BindView(R.id.ll_indentify_user)
    LinearLayout ll_indentify_user;
    @BindView(R.id.tv_indentify_user)
    TextView tv_indentify_user;

    @BindView(R.id.btn_confirm_intentify)
    Button btnConfirmIntentify;
    @BindView(R.id.btn_cannot_intentify)
    Button btnCannotIntentify;
    @BindView(R.id.btn_user_confirm)
    Button btn_user_confirm;
    @BindView(R.id.btn_user_repeat)
    Button btn_user_repeat;

    /**
     * Record last delivered by the presenter; it is null until indentifyDetailSucc runs, and the
     * apply-again button reads its record id.
     */
    MyIndentifyDetailEntity mIndentifyDetail;

    MyIndentifyDetailPresenter mPresenter;
    private DictPresenter mDictPresenter;


    private DictEntity mPestType;//物种类型
    private DictEntity mQuarantina;//检疫信息
    private RankEntity mRankEntity;//等级
    private int mType;//0 鉴定人鉴定；1 申请人查看


    /**
     * Record id from the launching intent; it drives the initial fetch and is sent as the id
     * parameter of both submit calls.
     */
    private String mRecordId;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_intentify_detail;
    }

    @Override
    protected void initializeData() {
        EventBus.getDefault().register(this);
        getHeaderUtil().setHeaderTitle("鉴定详情");
        // A missing type extra defaults to 1, so a launch without it opens in the read-only
        // applicant mode.
        mType = getIntent().getIntExtra("type", 1);
        mRecordId = getIntent().getStringExtra("recordId");

        // Only the pickers and the two identify buttons get listeners here. The applicant buttons
        // are wired later in showIndentifyDetail, and only in type 1.
        initListener();

        // Each banner page is rendered by loading its image URL into that page's ImageView through
        // GlideImageLoadUtils.
        bvBanner.setCustomItemCallBack(new BannerView.CustomBannerCallBack<String>() {
            @Override
            public void drawView(View view, String data) {
                ImageView iv_pest_image = view.findViewById(R.id.iv_pest_image);
                GlideImageLoadUtils.loadImage(iv_pest_image, data);
            }
        });

        mPresenter = new MyIndentifyDetailPresenter(this);
        mDictPresenter = new DictPresenter(this);
        // The fetch starts only after both presenters and all listeners are set up, so the views
        // it fills already have their handlers.
        mPresenter.getMyIndentifyDetail(mRecordId);
    }

    private void initListener() {
        tv_biology_type.setOnClickListener(clickListener);
        tvQuarantina.setOnClickListener(clickListener);
        tvClassLevel.setOnClickListener(clickListener);
        btnConfirmIntentify.setOnClickListener(clickListener);
        btnCannotIntentify.setOnClickListener(clickListener);
    }

    /**
     * Enables the edit fields, pickers and identify buttons. It is called only when a type 0
     * record needs identifying; otherwise these views keep the enabled state the layout gives
     * them.
     */
    private void initListenerEnable() {
        etBiologicalName.setEnabled(true);
        etBiologicalNameCn.setEnabled(true);
        tv_biology_type.setEnabled(true);
        tvQuarantina.setEnabled(true);
        tvClassLevel.setEnabled(true);
        btnConfirmIntentify.setEnabled(true);
        btnCannotIntentify.setEnabled(true);
    }

    /**
     * Shared handler for every clickable view; NoDoubleClickListener filters rapid repeat taps, so
     * one tap starts one request or screen.
     */
    View.OnClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {

                case R.id.tv_biology_type:
                    // Species type and quarantine lists are loaded on each tap and arrive
                    // asynchronously in dictSucc, which opens the matching bottom-sheet dialog.
                    mDictPresenter.getPestTypeList();
                    break;
                case R.id.tv_quarantina:
                    // The second argument is the field tag that dictSucc matches on to choose the
                    // quarantine dialog.
                    mDictPresenter.getDictList("quarantina", "quarantina");
                    break;
                case R.id.tv_class_level:
                    // Class level is chosen on a separate screen; its result comes back through
                    // onActivityResult under DICT_TYPE_CLASS_LEVEL.
                    DictSelectActivity.startDictSelectActivity(MyAppraisalDetailActivity.this, DictSelectActivity.DICT_TYPE_CLASS_LEVEL);
                    break;
                case R.id.btn_confirm_intentify:
                    // The string passed here is also sent as the status parameter.
                    // submitAppraisalResult compares it against the cannot-identify value to
                    // decide whether to validate the form.
                    submitAppraisalResult("已鉴定");
                    break;
                case R.id.btn_cannot_intentify:
                    submitAppraisalResult("无法鉴定");
                    break;
                case R.id.btn_user_confirm:
                    submitComfirmResult();
                    break;
                case R.id.btn_user_repeat:
                    // Reads mIndentifyDetail, which is set before showIndentifyDetail wires this
                    // button, so the record is present by the time the button can be tapped.
                    IdentifyRecordApplyActivity.startExpertApplyActivity(MyAppraisalDetailActivity.this, mIndentifyDetail.getRecordId());
                    break;

            }

        }
    };

    /**
     * Both dialogs label each row with getContent. On a pick, they keep the whole entity for
     * submission and copy its text into the picker view.
     */
    private void showPestTypeDialog(ArrayList<DictEntity> dictList) {
        DialogUtils.getInstance(this)
                .setTitle("物种类别")
                .bulid().showBottomListDialog(dictList, new DialogListSelectListener<DictEntity>() {
            @Override
            public String getShowName(DictEntity o) {
                return o.getContent();
            }

            @Override
            public void onSelect(DictEntity select) {
                mPestType = select;
                tv_biology_type.setText(select.getContent());

            }
        });

    }

    private void showQuarantinaDialog(ArrayList<DictEntity> dictList) {
        DialogUtils.getInstance(this)
                .setTitle("检疫性")
                .bulid().showBottomListDialog(dictList, new DialogListSelectListener<DictEntity>() {
            @Override
            public String getShowName(DictEntity o) {
                return o.getContent();
            }

            @Override
            public void onSelect(DictEntity select) {
                mQuarantina = select;
                tvQuarantina.setText(select.getContent());

            }
        });

    }


    /**
     * Copies the record into the views. The three picker fields are seeded from the record only
     * when it has a value, so an identifier editing an existing result can submit without picking
     * again.
     */
    private void showIndentifyDetail(MyIndentifyDetailEntity indentifyDetail) {
        tvApplyUser.setText(indentifyDetail.getUsername());
        tv_apply_customs.setText(indentifyDetail.getCustom());
        tvApplyTime.setText(indentifyDetail.getApplytime());
        etBiologicalName.setText(indentifyDetail.getSpecies());
        etBiologicalNameCn.setText(indentifyDetail.getSpeciesCn());
        if (!TextUtils.isEmpty(indentifyDetail.getQuarantina())) {
            // Wraps the stored text in an entity so the field counts as already chosen, which lets
            // submitAppraisalResult pass its null check without the picker being reopened.
            mQuarantina = new DictEntity(indentifyDetail.getQuarantina());
            tvQuarantina.setText(indentifyDetail.getQuarantina());
        }

        if (!TextUtils.isEmpty(indentifyDetail.getRankName())) {
            mRankEntity = new RankEntity();
            mRankEntity.setChname(indentifyDetail.getRankName());
            tvClassLevel.setText(indentifyDetail.getRankName());
        }

        if (!TextUtils.isEmpty(indentifyDetail.getTname())) {
            mPestType = new DictEntity(indentifyDetail.getTname());
            tv_biology_type.setText(indentifyDetail.getTname());
        }

        tv_inspection_num.setText(indentifyDetail.getInspectionNum());
        tv_islive.setText(indentifyDetail.getIsalive());
        tv_goods_name.setText(indentifyDetail.getGoods());
        tv_origin.setText(indentifyDetail.getOrigin());
        tv_indentify_user.setText(indentifyDetail.getSpecialistName());



        // The banner is made visible only when there are images; with an empty list it keeps its
        // layout visibility.
        if (!indentifyDetail.getImageList().isEmpty()) {
            bvBanner.setVisibility(View.VISIBLE);
            bvBanner.setImgUrlData(indentifyDetail.getImageList());
        }

        // Type 1 shows who identified the record and exposes the confirm area for finished
        // records. For the identified status, both the area and the confirm button appear; for the
        // cannot-identify status, only the area does; any other status shows neither.
        if (mType == 1) {
            ll_indentify_user.setVisibility(View.VISIBLE);
            btn_user_confirm.setOnClickListener(clickListener);
            btn_user_repeat.setOnClickListener(clickListener);
            if ("已鉴定".equals(indentifyDetail.getIdstatus())) {
                ll_user_comfirm_container.setVisibility(View.VISIBLE);
                btn_user_confirm.setVisibility(View.VISIBLE);

            } else if ("无法鉴定".equals(indentifyDetail.getIdstatus())) {
                ll_user_comfirm_container.setVisibility(View.VISIBLE);

            }
        } else {
            // In type 0, the identify controls appear only when the record reports that it still
            // needs identifying.
            if (indentifyDetail.isNeedIndentify()) {
                ll_indentify_container.setVisibility(View.VISIBLE);
                initListenerEnable();
            }
        }


    }

    /**
     * Builds the request from the record id and the chosen status. The cannot-identify status is
     * sent with just those two keys. Any other status must pass five checks in order (Latin name,
     * Chinese name, quarantine, species type, class level), and the first missing value shows a
     * toast and returns without a request. For example, with both names filled but no quarantine
     * chosen, the partly built map is dropped and nothing is sent.
     */
    private void submitAppraisalResult(String result) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mRecordId);
        params.put("status", result);
        if ("无法鉴定".equals(result)) {
            mPresenter.submitMyIndentifyResult(params);
        } else {
            String etBiologicalName1 = etBiologicalName.getText().toString();
            if (TextUtils.isEmpty(etBiologicalName1)) {
                ToastUtils.showToastShort(this, "请填写拉丁名");
                return;
            }
            params.put("species", etBiologicalName1);

            String name = etBiologicalNameCn.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToastShort(this, "请填写中文名");
                return;
            }
            params.put("speciesCn", name);

            if (mQuarantina == null) {
                ToastUtils.showToastShort(this, "请填写检疫性");
                return;
            }

            params.put("quarantina", mQuarantina.getContent());

            if (mPestType == null) {
                ToastUtils.showToastShort(this, "请填写有害生物种类");
                return;
            }

            params.put("tname", mPestType.getContent());

            if (mRankEntity == null) {
                ToastUtils.showToastShort(this, "请填写分类等级");
                return;
            }
            params.put("rankName", mRankEntity.getContent());
            mPresenter.submitMyIndentifyResult(params);
        }
    }

    /**
     * Sends only the record id and a fixed confirmation status; the reply arrives in
     * comfirmIndentifyResultSucc.
     */
    private void submitComfirmResult() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mRecordId);
        params.put("status", "确认结果");
        mPresenter.comfirmIndentifyResult(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the current class level unchanged.
        if (RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case DictSelectActivity.DICT_TYPE_CLASS_LEVEL:
                // The picker screen returns its selection as a serializable dict extra, which
                // replaces any level seeded from the record.
                mRankEntity = (RankEntity) data.getSerializableExtra("dict");
                tvClassLevel.setText(mRankEntity.getContent());
                break;
        }
    }

    /**
     * Stores the record before rendering it, because the apply-again button reads it later.
     */
    @Override
    public void indentifyDetailSucc(MyIndentifyDetailEntity entity) {
        mIndentifyDetail = entity;
        showIndentifyDetail(entity);


    }

    /**
     * AppraisalEvent is posted only inside the dialog's confirm callback, just before finishing,
     * so the screen stays open until that callback fires.
     */
    @Override
    public void submitIndentifyResultSucc() {

        DialogUtils.getInstance(MyAppraisalDetailActivity.this)
                .setTitle("温馨提示")
                .bulid().showAutoDismissDialog("提交鉴定结果成功", new DialogOnlyComfirmListener() {
            @Override
            public void comfirm() {
                EventBus.getDefault().post(new AppraisalEvent());
                finish();
            }
        });
    }

    @Override
    public void comfirmIndentifyResultSucc() {
        DialogUtils.getInstance(MyAppraisalDetailActivity.this)
                .setTitle("温馨提示")
                .bulid().showAutoDismissDialog("提交成功", new DialogOnlyComfirmListener() {
            @Override
            public void comfirm() {
                EventBus.getDefault().post(new AppraisalEvent());
                finish();
            }
        });
    }

    /**
     * Routes a dictionary result by its field tag; any tag other than the two handled here is
     * ignored.
     */
    @Override
    public void dictSucc(ArrayList<DictEntity> resultEntity, String field) {
        if ("quarantina".equals(field)) {
            showQuarantinaDialog(resultEntity);
        } else if ("pestType".equals(field)) {
            showPestTypeDialog(resultEntity);
        }
    }

    /**
     * Any PestSaveEntity posted on EventBus closes this screen; the event is delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPestEvent(PestSaveEntity pestEntity) {
        finish();
    }


    /**
     * Unregisters before super.onDestroy to balance the register in initializeData, so EventBus
     * stops holding and calling into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
