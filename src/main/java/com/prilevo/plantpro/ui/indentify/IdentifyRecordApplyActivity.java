/*
 * Runs the form for applying to have a record identified by an expert. Type 1 launches arrive with
 * the expert already chosen; type 2 launches let the user tap the expert field to open a picker.
 * At start the form loads server defaults for the record and requests two dictionary lists, whose
 * first entries prefill record type and identification method. Later taps reopen those lists as
 * bottom dialogs, and country, customs unit and expert come back through onActivityResult. Confirm
 * builds a parameter map, requires a receipt date and an expert, and passes the map to the
 * presenter; on success it posts PestSaveEntity to EventBus and finishes.
 */
package com.prilevo.plantpro.ui.indentify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseDataObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.listener.DateListener;
import com.cydanix.baselibrary.util.dialog.listener.DialogListSelectListener;
import com.cydanix.baselibrary.util.dialog.listener.DialogOnlyComfirmListener;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.CountryEntity;
import com.prilevo.plantpro.entity.CustomsEntity;
import com.prilevo.plantpro.entity.DefaultPestInfoEntity;
import com.prilevo.plantpro.entity.DictEntity;
import com.prilevo.plantpro.entity.ExpertEntity;
import com.prilevo.plantpro.entity.PestSaveEntity;
import com.prilevo.plantpro.presenter.DictPresenter;
import com.prilevo.plantpro.presenter.IdentifyRecordApplyPresenter;
import com.prilevo.plantpro.ui.dictsel.DictSelectActivity;
import com.prilevo.plantpro.ui.expert.ExpertActivity;
import com.prilevo.plantpro.view.DictView;
import com.prilevo.plantpro.view.IdentifyRecordApplyView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class IdentifyRecordApplyActivity extends BaseActivity implements IdentifyRecordApplyView, DictView {

    @BindView(R.id.tv_indentify_expert)
    TextView tv_indentify_expert;
    @BindView(R.id.tv_record_type)
    TextView tv_record_type;
    @BindView(R.id.tv_indentify_type)
    TextView tv_indentify_type;
    @BindView(R.id.tv_rtime)
    TextView tv_rtime;
    @BindView(R.id.tv_inspection_unit)
    TextView tv_inspection_unit;
    @BindView(R.id.et_sample_name)
    EditText et_sample_name;
    @BindView(R.id.tv_professional_category)
    TextView tv_professional_category;
    @BindView(R.id.et_inspection_num)
    EditText et_inspection_num;
    @BindView(R.id.et_host_goods)
    EditText et_host_goods;
    @BindView(R.id.et_spstatus)
    EditText et_spstatus;
    @BindView(R.id.et_quantificat)
    EditText et_quantificat;
    @BindView(R.id.tv_origin_country)
    TextView tv_origin_country;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    /**
     * Launch mode: 1 means the expert came with the intent, 2 means the expert is picked here, and
     * 0 means the "type" extra was absent.
     */
    private int mType;
    private String mRecordId;
    private ExpertEntity mExpertEntity;
    private IdentifyRecordApplyPresenter mRecordApplyPresenter;
    private DictPresenter mDictPresenter;

    /**
     * The picked selections. A null value means the matching parameter is left out of the save
     * request.
     */
    private DictEntity mRecordType;
    private DictEntity mIndentifyType;
    private DictEntity mProfessionalCategory;
    private CountryEntity mCountryEntity;
    private CustomsEntity mCustomsEntity;
    private String mRtime;

    /**
     * Type 1 launch: the expert travels as a serializable extra and is shown at once.
     */
    public static void startExpertApplyActivity(Context context, ExpertEntity entity, String recordId) {
        Intent intent = new Intent(context, IdentifyRecordApplyActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("recordId", recordId);
        intent.putExtra("expert", entity);
        context.startActivity(intent);
    }

    /**
     * Type 2 launch: no expert is passed, so the user must pick one before saving.
     */
    public static void startExpertApplyActivity(Context context, String recordId) {
        Intent intent = new Intent(context, IdentifyRecordApplyActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    /**
     * One handler shared by every clickable field, which dispatches on the tapped view's id.
     */
    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    saveIndentityRecord();
                    break;
                case R.id.tv_indentify_expert:
                    // In mode 1 the expert is fixed, so tapping the field does nothing.
                    if (mType == 2) {
                        // Request code 100 is matched in onActivityResult to read the "expert"
                        // extra.
                        ExpertActivity.startExpertActivity(IdentifyRecordApplyActivity.this, 100);
                    }
                    break;
                case R.id.tv_indentify_type:
                    // dictSucc handles "idway" lists. Once a method is already set, the list opens
                    // the selection dialog instead of overwriting the current choice.
                    mDictPresenter.getDictList("idcation", "idway");
                    break;
                case R.id.tv_inspection_unit:
                    // The dict type constant doubles as the request code, and onActivityResult
                    // uses it to tell customs results apart from country results.
                    DictSelectActivity.startDictSelectActivity(IdentifyRecordApplyActivity.this, DictSelectActivity.DICT_TYPE_CUSTOMS);
                    break;
                case R.id.tv_origin_country:
                    DictSelectActivity.startDictSelectActivity(IdentifyRecordApplyActivity.this, DictSelectActivity.DICT_TYPE_COUNTRY);
                    break;
                case R.id.tv_professional_category:
                    // dictSucc sends "pestType" lists straight to the category dialog; no first
                    // item is auto-selected.
                    mDictPresenter.getPestTypeList();
                    break;
                case R.id.tv_record_type:
                    mDictPresenter.getDictList("idcation", "idtype");
                    break;
                case R.id.tv_rtime:
                    showDateDialog();
                    break;
            }
        }
    };


    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("鉴定申请");
        // getIntExtra falls back to 0 when "type" is absent, and 0 matches neither launch mode.
        mType = getIntent().getIntExtra("type", 0);
        mRecordId = getIntent().getStringExtra("recordId");
        mExpertEntity = (ExpertEntity) getIntent().getSerializableExtra("expert");
        if (mExpertEntity != null) {
            tv_indentify_expert.setText(mExpertEntity.getName());
        }

        mRecordApplyPresenter = new IdentifyRecordApplyPresenter(this);
        mDictPresenter = new DictPresenter(this);

        tv_record_type.setOnClickListener(clickListener);
        tv_indentify_type.setOnClickListener(clickListener);
        tv_professional_category.setOnClickListener(clickListener);
        tv_origin_country.setOnClickListener(clickListener);
        tv_rtime.setOnClickListener(clickListener);
        tv_indentify_expert.setOnClickListener(clickListener);
        btn_confirm.setOnClickListener(clickListener);
        tv_inspection_unit.setOnClickListener(clickListener);

        // The receipt date defaults to today, and the date dialog replaces it.
        mRtime = DateUtils.getCurrentDate();
        tv_rtime.setText(mRtime);

        // The server defaults may prefill category, country and several text fields before the
        // user edits them.
        getPestDetail(mRecordId);

        // Both requests run while mRecordType and mIndentifyType are still null, so dictSucc uses
        // the replies to fill in defaults rather than open dialogs.
        mDictPresenter.getDictList("idcation", "idtype");
        mDictPresenter.getDictList("idcation", "idway");


    }

    private void showDateDialog() {
        DialogUtils.getInstance(IdentifyRecordApplyActivity.this).bulid().showDateDialog(new DateListener() {
            @Override
            public void select(String dateSelect) {
                mRtime = dateSelect;
                tv_rtime.setText(mRtime);
            }
        });
    }


    /**
     * Optional fields are added only when they are selected or non-empty, so the server gets keys
     * only for what was filled in. Date and expert are checked last; if either is missing, a toast
     * appears and the method returns before anything is sent.
     */
    private void saveIndentityRecord() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("recordId", mRecordId);
        params.put("userId", UserManager.getInstance().getUserInfo().getId());
        if (mRecordType != null) {
            params.put("idtype", mRecordType.getContent());
        }
        if (mIndentifyType != null) {
            params.put("idway", mIndentifyType.getContent());
        }
        String name = et_sample_name.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            params.put("spname", name);
        }
        if (mCustomsEntity != null) {
            params.put("institution", mCustomsEntity.getContent());
        }
        if (mProfessionalCategory != null) {
            params.put("tname", mProfessionalCategory.getContent());
        }
        String goods = et_host_goods.getText().toString();
        if (!TextUtils.isEmpty(goods)) {
            params.put("commodity", goods);
        }

        String inspectionNum = et_inspection_num.getText().toString();
        if (!TextUtils.isEmpty(inspectionNum)) {
            params.put("inspectionNum", inspectionNum);
        }
        String spstatus = et_spstatus.getText().toString();
        if (!TextUtils.isEmpty(spstatus)) {
            params.put("spstatus", spstatus);
        }
        String quantificat = et_quantificat.getText().toString();
        if (!TextUtils.isEmpty(quantificat)) {
            params.put("quantificat", quantificat);
        }

        if (mCountryEntity != null) {
            params.put("origin", mCountryEntity.getContent());
        }
        if (TextUtils.isEmpty(mRtime)) {
            ToastUtils.showToastShort(this, "请填写收样日期");
            return;
        } else {
            params.put("rtime", mRtime);
        }
        if (mExpertEntity == null) {
            ToastUtils.showToastShort(this, "请选择鉴定人");
            return;
        } else {
            // The request carries the expert's user id, not the displayed name.
            params.put("specialistId", mExpertEntity.getUserId());
        }
        mRecordApplyPresenter.indentifyRecordApply(params);
    }

    /**
     * The three dialog methods share one pattern: show each entry's content, and on select store
     * the entity and echo its content into the field.
     */
    private void showRecordTypeDialog(ArrayList<DictEntity> list) {
        DialogUtils.getInstance(IdentifyRecordApplyActivity.this).setTitle("备案类型").bulid().showBottomListDialog(list, new DialogListSelectListener<DictEntity>() {
            @Override
            public String getShowName(DictEntity item) {
                return item.getContent();
            }

            @Override
            public void onSelect(DictEntity entity) {
                mRecordType = entity;
                tv_record_type.setText(entity.getContent());
            }
        });
    }

    private void showIndentifyTypeDialog(ArrayList<DictEntity> list) {
        DialogUtils.getInstance(IdentifyRecordApplyActivity.this).setTitle("鉴定方式").bulid().showBottomListDialog(list, new DialogListSelectListener<DictEntity>() {
            @Override
            public String getShowName(DictEntity item) {
                return item.getContent();
            }

            @Override
            public void onSelect(DictEntity entity) {
                mIndentifyType = entity;
                tv_indentify_type.setText(entity.getContent());
            }
        });
    }

    private void showProfessionalCategoryDialog(ArrayList<DictEntity> list) {
        DialogUtils.getInstance(IdentifyRecordApplyActivity.this).setTitle("类别").bulid().showBottomListDialog(list, new DialogListSelectListener<DictEntity>() {
            @Override
            public String getShowName(DictEntity item) {
                return item.getContent();
            }

            @Override
            public void onSelect(DictEntity entity) {
                mProfessionalCategory = entity;
                tv_professional_category.setText(entity.getContent());
            }
        });
    }

    /**
     * Posts the record id to the defaults endpoint. Category and country are wrapped in new
     * entities only when non-empty, so that saveIndentityRecord sends them just as it sends picked
     * values. A failure is ignored and leaves the form as it was.
     */
    public void getPestDetail(String itemId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("recordId", itemId);
        HttpUtil.getInstance().postReq("/app/record/default/version1", params, new BaseDataObserver<DefaultPestInfoEntity>(IdentifyRecordApplyActivity.this) {

            @Override
            public void success(DefaultPestInfoEntity result) {
                if (!TextUtils.isEmpty(result.getTname())) {
                    mProfessionalCategory = new DictEntity();
                    mProfessionalCategory.setContent(result.getTname());
                    tv_professional_category.setText(mProfessionalCategory.getContent());
                }

                if (!TextUtils.isEmpty(result.getCountry())) {
                    mCountryEntity = new CountryEntity();
                    // Only the Chinese name is set; the field then shows whatever getContent
                    // derives from the new entity.
                    mCountryEntity.setNameCh(result.getCountry());
                    tv_origin_country.setText(mCountryEntity.getContent());
                }

                // These four fields are overwritten with the response, even if empty, including
                // any text the user typed before the reply arrived.
                et_inspection_num.setText(result.getInspectionNum());
                et_sample_name.setText(result.getSpeciesCn());
                et_host_goods.setText(result.getGoods());
                et_quantificat.setText(result.getInfectnum());

                UserManager.getInstance().getUserInfo();
            }

            @Override
            public void fail(String errorMsg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early, so earlier selections stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Country and customs pickers both return under the "dict" extra, and the request code
        // tells them apart.
        if (requestCode == DictSelectActivity.DICT_TYPE_COUNTRY) {
            CountryEntity entity = (CountryEntity) data.getSerializableExtra("dict");
            mCountryEntity = entity;
            tv_origin_country.setText(entity.getContent());
        } else if (requestCode == DictSelectActivity.DICT_TYPE_CUSTOMS) {
            CustomsEntity entity = (CustomsEntity) data.getSerializableExtra("dict");
            mCustomsEntity = entity;
            tv_inspection_unit.setText(entity.getContent());
        } else if (requestCode == 100) {
            ExpertEntity entity = (ExpertEntity) data.getSerializableExtra("expert");
            mExpertEntity = entity;
            tv_indentify_expert.setText(entity.getName());
        }
    }

    @Override
    public void dictSucc(ArrayList<DictEntity> list, String typeEn) {
        // Example: the startup reply arrives with mRecordType null and three items, so the first
        // item is auto-selected. A later tap finds mRecordType set and opens the dialog. An empty
        // list always goes to the dialog.
        if ("idtype".equals(typeEn)) {
            if (mRecordType == null && !list.isEmpty()) {
                mRecordType = list.get(0);
                tv_record_type.setText(mRecordType.getContent());
            } else {
                showRecordTypeDialog(list);
            }
        } else if ("idway".equals(typeEn)) {
            if (mIndentifyType == null && !list.isEmpty()) {
                mIndentifyType = list.get(0);
                tv_indentify_type.setText(mIndentifyType.getContent());
            } else {
                showIndentifyTypeDialog(list);
            }
        } else if ("pestType".equals(typeEn)) {
            showProfessionalCategoryDialog(list);
        }
    }

    @Override
    public void indentifyRecordApplySucc() {

        // The subscriber event is posted only when the success dialog's callback fires, and the
        // screen finishes right after it.
        DialogUtils.getInstance(IdentifyRecordApplyActivity.this).bulid().showAutoDismissDialog("申请成功", new DialogOnlyComfirmListener() {
            @Override
            public void comfirm() {
                EventBus.getDefault().post(new PestSaveEntity());
                finish();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_identify_record_apply_lay;
    }

}
