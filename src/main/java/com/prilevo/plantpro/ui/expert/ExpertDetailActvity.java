/*
 * Shows one expert's profile: the name comes at once from the ExpertEntity passed in the intent,
 * and the rest arrives later from ExpertDetailPresenter via expertDetailSucc. initializeData reads
 * the extra, fills the header and the name, and then asks the presenter for the detail by the
 * expert's id. showExpertDetail loads the avatar and texts, and shows each optional row only when
 * its value is non-empty.
 */
package com.prilevo.plantpro.ui.expert;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.ExpertDetailEntity;
import com.prilevo.plantpro.entity.ExpertEntity;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.presenter.ExpertDetailPresenter;
import com.prilevo.plantpro.view.ExpertDetailView;

/**
 * 专家详情界面
 */
public class ExpertDetailActvity extends BaseActivity implements ExpertDetailView {

    @BindView(R.id.iv_expert_avater)
    ImageView iv_expert_avater;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.iv_user_vip)
    ImageView iv_user_vip;
    @BindView(R.id.tv_expert_agency)
    TextView tv_expert_agency;
    @BindView(R.id.tv_expert_filed)
    TextView tv_expert_filed;
    @BindView(R.id.tv_expert_email)
    TextView tv_expert_email;
    @BindView(R.id.tv_expert_address)
    TextView tv_expert_address;
    @BindView(R.id.tv_expert_homepage)
    TextView tv_expert_homepage;
    @BindView(R.id.tv_expert_introduce)
    TextView tv_expert_introduce;

    @BindView(R.id.ll_expert_email)
    View ll_expert_email;
    @BindView(R.id.ll_expert_address)
    View ll_expert_address;
    @BindView(R.id.ll_expert_homepage)
    View ll_expert_homepage;
    @BindView(R.id.ll_expert_introduce)
    View ll_expert_introduce;

    private ExpertEntity mExpert;
    private ExpertDetailPresenter expertPresenter;


    /**
     * The "expert" key is what initializeData reads back; launching without it leaves mExpert
     * null, and initializeData then throws.
     */
    public static void startExpertDetailActivity(Context context, ExpertEntity expert){
        Intent intent = new Intent(context,ExpertDetailActvity.class);
        intent.putExtra("expert",expert);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_expert_detail_verify_layout;
    }

    @Override
    protected void initializeData() {
        mExpert = (ExpertEntity)getIntent().getSerializableExtra("expert");
        // Needs mExpert to be non-null, because its name titles the header before any detail has
        // loaded.
        getHeaderUtil().setHeaderBg(R.color.color_gray_bg).setHeaderTitle(mExpert.getName());
        initView();
        initListener();
        // Created after the views are filled, so the detail callback has bound views to write
        // into.
        expertPresenter = new ExpertDetailPresenter(this);
        expertPresenter.getExpertDetail(mExpert.getId());
    }


    private void initView(){
        tv_user_name.setText(mExpert.getName());
        // The badge depends on the user info held by UserManager, not on the shown expert; with no
        // user info it keeps its layout visibility.
        LoginEntity userInfo = UserManager.getInstance().getUserInfo();
        if(userInfo == null)
            return ;
        if(userInfo.isSpecialistRole()){
            iv_user_vip.setVisibility(View.VISIBLE);
        }
    }

    private void showExpertDetail(ExpertDetailEntity detail){
        GlideImageLoadUtils.loadAvatar(iv_expert_avater,detail.getProfilepic());
        tv_expert_agency.setText(detail.getInstitution());
        tv_expert_filed.setText(detail.getScope());
        // TextUtils.isEmpty is true for both null and "", so a row is shown only when its value
        // has text; this method never hides a row.
        if(!TextUtils.isEmpty(detail.getEmail())){
            ll_expert_email.setVisibility(View.VISIBLE);
            tv_expert_email.setText(detail.getEmail());
        }
        if(!TextUtils.isEmpty(detail.getAddress())){
            ll_expert_address.setVisibility(View.VISIBLE);
            tv_expert_address.setText(detail.getAddress());
        }
        if(!TextUtils.isEmpty(detail.getHomepage())){
            ll_expert_homepage.setVisibility(View.VISIBLE);
            tv_expert_homepage.setText(detail.getHomepage());
        }
        if(!TextUtils.isEmpty(detail.getIntroduce())){
            ll_expert_introduce.setVisibility(View.VISIBLE);
            tv_expert_introduce.setText(detail.getIntroduce());
        }

    }


    @Override
    public void expertDetailSucc(ExpertDetailEntity detail) {
        showExpertDetail(detail);
    }


    private void initListener() {

    }
}
