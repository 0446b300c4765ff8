/*
 * Account settings screen that shows the cached user profile and lets the user edit name, address
 * and phone number, or log out. initializeData attaches the click listeners, creates the shared
 * VerifyUtils countdown and fills the labels from the LoginEntity cached in UserManager via
 * showUserMsg. Each edit runs through a bottom dialog that validates the input, then a POST
 * request whose success path writes the changed field back into the cache and calls showUserMsg
 * again. Changing the phone takes two steps: first verify the current number with a code, then
 * submit the new one. A successful verification is timestamped so that for 30 minutes the first
 * step is skipped.
 */
package com.prilevo.plantpro.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.DataStorageUtils;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogConvert;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.ViewHolder;
import com.cydanix.baselibrary.util.dialog.listener.DialogListener;
import com.lxj.xpopup.core.BasePopupView;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.ui.login.LoginActivity;
import com.prilevo.plantpro.util.VerifyUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_email)
    TextView tvUserEmail;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_exit_login)
    TextView tv_exit_login;

    /**
     * Snapshot of the cached profile taken by showUserMsg; every edit dialog prefills from it, so
     * it has to be refreshed after each cache save or the dialogs would show old values.
     */
    private LoginEntity mUserInfo;

    /**
     * One countdown shared by both phone dialogs, so only one code timer runs at a time; it is
     * stopped before either dialog opens, on submit and in onDestroy.
     */
    private VerifyUtils mVerifyUtils;

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("账号设置");
        initListener();
        mVerifyUtils = new VerifyUtils();
        showUserMsg();
    }
    public void initListener() {
        tvUserName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showModifyNameDialog();
            }
        });
        tvUserPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the old-number verification step, which goes straight to the new-number
                // dialog if a verification happened in the last 30 minutes.
                showOldPhoneComfirmDialog();
            }
        });
        tvUserAddress.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showModifyAddressDialog();
            }
        });
        tv_exit_login.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Logout clears the cached login and stops push delivery before the login screen
                // opens, so nothing from this session carries over.
                UserManager.getInstance().clearLoginResult();
                // 注销中停止推送
                JPushInterface.stopPush(SettingActivity.this);
                Intent i = new Intent(SettingActivity.this, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // setFlags overwrites earlier flags, so the intent ends up with exactly NEW_TASK
                // and CLEAR_TASK; together they start LoginActivity in a fresh task with the
                // existing activities, this one included, removed, so Back cannot return here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
    }
    private void showUserMsg() {
        // Reads the profile from UserManager again instead of reusing mUserInfo, so the labels
        // show whatever the last saveLoginResult stored; every successful edit calls this
        // afterwards.
        mUserInfo=UserManager.getInstance().getUserInfo();
        tvUserName.setText(mUserInfo.getName());
        tvUserPhone.setText(mUserInfo.getPhone());
        tvUserEmail.setText(mUserInfo.getEmail());
        tvUserAddress.setText(mUserInfo.getAddress());
    }
    /**
     * 修改用户名
     */
    private void modifyName(final String newUserName){
        // The body carries the user id and the new name under the key username; the server change
        // and the local cache change are separate steps.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId",UserManager.getInstance().getUserInfo().getId());
        map.put("username",newUserName);
        HttpUtil.getInstance().postReq("/app/v1/user/edit", map,  new BaseObserver<Object>(this){
            @Override
            public void success(Object result) {
                // The cache update and label refresh sit in the confirm handler, so they run when
                // the user taps the confirm button of this success dialog, not as soon as the
                // request succeeds.
                DialogUtils.getInstance(SettingActivity.this)
                        .setTitle("温馨提示")
                        .setContent("保存成功")
                        .setComfirmListener("确定", new DialogListener() {
                            @Override
                            public void onClickListener(BasePopupView popupView) {
                                popupView.dismiss();

                                // The cached entity is read again, only its name changes, and the
                                // whole entity is saved back, leaving the other fields as stored.
                                LoginEntity userInfo=UserManager.getInstance().getUserInfo();
                                userInfo.setName(newUserName);
                                UserManager.getInstance().saveLoginResult(userInfo);
                                showUserMsg();
                            }
                        }).bulid().showCenterDialog();
            }

            // Nothing happens here on failure; the input dialog was already dismissed, so the user
            // has to reopen it to try again.
            @Override
            public void fail(String msg) {

            }
        });
    }
    /**
     * 修改地址
     */
    private void modifyAddress(final String newUserAddress){
        // The body holds only the new address; the flow otherwise matches modifyName, including
        // the cache update inside the confirm handler.
        HashMap<String, Object> map = new HashMap<>();
        map.put("address",newUserAddress);
        HttpUtil.getInstance().postReq("/app/v1/user/edit", map,  new BaseObserver<Object>(this){
            @Override
            public void success(Object result) {
                DialogUtils.getInstance(SettingActivity.this)
                        .setTitle("温馨提示")
                        .setContent("保存成功")
                        .setComfirmListener("确定", new DialogListener() {
                            @Override
                            public void onClickListener(BasePopupView popupView) {
                                popupView.dismiss();

                                LoginEntity userInfo=UserManager.getInstance().getUserInfo();
                                userInfo.setAddress(newUserAddress);
                                UserManager.getInstance().saveLoginResult(userInfo);
                                showUserMsg();
                            }
                        }).bulid().showCenterDialog();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
    /**
     * 校验原手机号
     */
    private void comfirmOldPhone(String oldUserPhone,String checkCode){

        // Sends the current number together with the code the user typed; success means the old
        // number has been proven.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone",oldUserPhone);
        map.put("vcode",checkCode);
        HttpUtil.getInstance().postReq("/app/v1/user/verifyPhone", map,  new BaseObserver<Object>(this){
            @Override
            public void success(Object result) {
                //记录本次发生时间
                DataStorageUtils.putObject("modifyTime", DateUtils.getCurrentDate(3));

                // Verification passed, so the new-number dialog opens at once; the timestamp saved
                // above lets showOldPhoneComfirmDialog skip verification for the next 30 minutes.
                showModifyPhoneDialog();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
    /**
     * 修改手机号
     */
    private void modifyPhone(final String newUserPhone, String checkCode){
        // Posts the new number with the code that sendVertifyCode requested for it.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone",newUserPhone);
        map.put("vcode",checkCode);
        HttpUtil.getInstance().postReq("/app/v1/user/editPhone", map,  new BaseObserver<Object>(this){
            @Override
            public void success(Object result) {
                // Unlike the name and address edits, the cache and labels are updated as soon as
                // the request succeeds, before the confirmation dialog appears.
                LoginEntity userInfo=UserManager.getInstance().getUserInfo();
                userInfo.setPhone(newUserPhone);
                UserManager.getInstance().saveLoginResult(userInfo);
                showUserMsg();

                DialogUtils.getInstance(SettingActivity.this)
                        .setTitle("温馨提示")
                        .setContent("保存成功")
                        .setComfirmListener("确定", new DialogListener() {
                            @Override
                            public void onClickListener(BasePopupView popupView) {
                                popupView.dismiss();

                            }
                        }).bulid().showCenterDialog();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }


    public static boolean isPatternUtile(String sValue) {
        try {
            if(!TextUtils.isEmpty(sValue)){
                String m_strPattern = "^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
                Pattern m_pPattern = Pattern.compile(m_strPattern);
                Matcher m = m_pPattern.matcher(sValue);
                return m.matches();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    /**
     * Requests a code for the current number through the AES JSON request on the v2 endpoint; the
     * countdown starts only after the server accepts, so a failed request leaves the button
     * enabled for another tap.
     */
    public void getCheckCode(String phone, final TextView tv_getcheck) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("phone",phone);
        HttpUtil.getInstance().postJsonAesReq("/app/v2/user/phoneCode", map,  new BaseObserver<Object>(this){
            @Override
            public void success(Object result) {
              startCountDown(tv_getcheck);

            }

            @Override
            public void fail(String msg) {

            }
        });
    }
    /**
     * 获取验证码
     */
    private void sendVertifyCode(String userPhone,final TextView tv_getcheck) {

        // Same pattern for the new number, but through plain postReq on the v1 edit-phone
        // endpoint.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone",userPhone);
        HttpUtil.getInstance().postReq("/app/v1/user/editPhoneCode", map,  new BaseObserver<Object>(this){
            @Override
            public void success(Object result) {
                startCountDown(tv_getcheck);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * 倒计时60s
     */
    private void startCountDown(TextView tv_getcheck) {
        //设置不可用
        tv_getcheck.setEnabled(false);
        // The callback reports each remaining count, which is shown after the resend label; -1
        // marks the end, re-enables the button and resets its text so another code can be
        // requested.
        mVerifyUtils.startCountDown(60, new VerifyUtils.CountDownListener() {
            @Override
            public void countDownCallback(int countTime) {
                if (countTime == -1) {
                    tv_getcheck.setEnabled(true);
                    tv_getcheck.setText("重新发送");
                } else {
                    tv_getcheck.setText("重新发送" + countTime + "秒");
                }
            }
        });
    }


    /**
     * 填写用户名弹窗
     */
    private void showModifyNameDialog(){
        DialogUtils.getInstance(this)
                .setAutoOpenSoftInput(false)
                .setLayoutId(R.layout.dialog_modify_name_lay, new DialogConvert() {
                    @Override
                    public void convertView(ViewHolder holder, final BasePopupView popupView) {
                        final EditText etUserName=holder.getView(R.id.et_user_name);
                        // Prefills the field with the name held in mUserInfo and puts the cursor
                        // at its end.
                        etUserName.setText(mUserInfo.getName());
                        etUserName.setSelection(mUserInfo.getName().length());
                        holder.getView(R.id.tv_submit).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                String inputText=etUserName.getText().toString();
                                // Empty input shows a toast and keeps the dialog open; otherwise
                                // the dialog closes before the request is sent.
                                if(TextUtils.isEmpty(inputText)){
                                    ToastUtils.showToastShort(SettingActivity.this,"请填写用户名");
                                    return;
                                }
                                popupView.dismiss();
                                modifyName(inputText);
                            }
                        });

                    }
                }).bulid().showBottomDialog();
    }
    /**
     * 修改用户地址弹窗
     */
    private void showModifyAddressDialog(){
        DialogUtils.getInstance(this)
                .setAutoOpenSoftInput(false)
                .setLayoutId(R.layout.dialog_modify_address_lay, new DialogConvert() {
                    @Override
                    public void convertView(ViewHolder holder, final BasePopupView popupView) {
                        final EditText etUserAddress=holder.getView(R.id.et_user_address);
                        // Same prefill and cursor placement as the name dialog, using the cached
                        // address.
                        etUserAddress.setText(mUserInfo.getAddress());
                        etUserAddress.setSelection(mUserInfo.getAddress().length());
                        holder.getView(R.id.tv_submit).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                String inputText=etUserAddress.getText().toString();
                                if(TextUtils.isEmpty(inputText)){
                                    ToastUtils.showToastShort(SettingActivity.this,"请填写用户地址");
                                    return;
                                }
                                popupView.dismiss();
                                modifyAddress(inputText);
                            }
                        });

                    }
                }).bulid().showBottomDialog();
    }
    /**
     * 校验原手机号弹窗
     */
    private void showOldPhoneComfirmDialog(){
        // Stops any running countdown so a timer started from an earlier dialog no longer updates
        // that dialog's button.
        mVerifyUtils.stopCountDown();
        //判断上次发生时间是否大于30分钟
        String stringValue = DataStorageUtils.getStringValue("modifyTime");
        // The stored time is parsed with the same format code 3 used to save it, and the
        // difference is compared with 1800*1000, the 30-minute window in milliseconds; for example
        // a verification 10 minutes ago gives 600000, under the limit, so the new-number dialog
        // opens directly. With no stored time, verification is always required.
        if(!TextUtils.isEmpty(stringValue)&&DateUtils.getCurrentTimeDiff(stringValue,3)<=(1800*1000)){
            showModifyPhoneDialog();
            return;
        }
        DialogUtils.getInstance(this)
                .setAutoOpenSoftInput(false)
                .setLayoutId(R.layout.dialog_modify_phone_old_lay, new DialogConvert() {
                    @Override
                    public void convertView(ViewHolder holder, final BasePopupView popupView) {
                        final TextView tvPhone=holder.getView(R.id.tv_user_phone);
                        final EditText etCode=holder.getView(R.id.et_code);
                        final TextView tv_getcheck=holder.getView(R.id.tv_getcheck);
                        // The number comes from mUserInfo and is shown in a read-only TextView, so
                        // the code is always requested for the cached phone.
                        final String currentPhone=mUserInfo.getPhone();
                        tvPhone.setText(currentPhone);

                        tv_getcheck.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                getCheckCode(currentPhone,tv_getcheck);
                            }
                        });

                        holder.getView(R.id.tv_submit).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                String inputText=etCode.getText().toString();
                                if(TextUtils.isEmpty(inputText)){
                                    ToastUtils.showToastShort(SettingActivity.this,"请填写验证码");
                                    return;
                                }
                                popupView.dismiss();
                                // The timer is stopped once the dialog closes; on success
                                // comfirmOldPhone opens the next dialog, which stops it again
                                // before starting its own.
                                mVerifyUtils.stopCountDown();
                                comfirmOldPhone(currentPhone,inputText);
                            }
                        });

                    }
                }).bulid().showBottomDialog();
    }
    /**
     * 修改手机号弹窗
     */
    private void showModifyPhoneDialog(){
        // Stops the verification dialog's timer, because this dialog reuses mVerifyUtils for its
        // own code button.
        mVerifyUtils.stopCountDown();
        DialogUtils.getInstance(this)
                .setAutoOpenSoftInput(false)
                .setLayoutId(R.layout.dialog_modify_phone_lay, new DialogConvert() {
                    @Override
                    public void convertView(ViewHolder holder, final BasePopupView popupView) {
                        final EditText etUserPhone=holder.getView(R.id.et_user_phone);
                        final EditText etCode=holder.getView(R.id.et_code);
                        final TextView tv_getcheck=holder.getView(R.id.tv_getcheck);
                        // Prefilled with the current number, which the user replaces with the new
                        // one.
                        etUserPhone.setText(mUserInfo.getPhone());
                        etUserPhone.setSelection(mUserInfo.getPhone().length());
                        tv_getcheck.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // The code goes to whatever number is in the field when the button
                                // is tapped; submit reads the field again on its own.
                                String inputText=etUserPhone.getText().toString();
                                if(TextUtils.isEmpty(inputText)){
                                    ToastUtils.showToastShort(SettingActivity.this,"请填写手机号");
                                    return;
                                }
                                sendVertifyCode(inputText,tv_getcheck);
                            }
                        });
                        holder.getView(R.id.tv_submit).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // Both fields must be non-empty; each missing field shows its own
                                // toast and keeps the dialog open.
                                String inputPhone=etUserPhone.getText().toString();
                                if(TextUtils.isEmpty(inputPhone)){
                                    ToastUtils.showToastShort(SettingActivity.this,"请填写手机号");
                                    return;
                                }
                                String inputCode=etCode.getText().toString();
                                if(TextUtils.isEmpty(inputCode)){
                                    ToastUtils.showToastShort(SettingActivity.this,"请填写验证码");
                                    return;
                                }
                                popupView.dismiss();
                                mVerifyUtils.stopCountDown();
                                modifyPhone(inputPhone,inputCode);
                            }
                        });

                    }
                }).bulid().showBottomDialog();
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callback no longer writes to dialog views after the screen is
        // gone; the null check covers the case where mVerifyUtils was never created.
        if (mVerifyUtils != null)
            mVerifyUtils.stopCountDown();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_lay;
    }
}
