/*
 * Drives the user profile tab. It shows the stored user's name, avatar and score, plus the menu
 * items that user's roles allow, and routes taps on those items to other screens, a web page, a
 * server-host dialog or an update check. Each onResume asks the server for fresh user info by id,
 * saves the reply through UserManager and only then fills the views in initData, so nothing is
 * shown or refreshed when no user is stored. Tapping the avatar starts a chain of callbacks: pick
 * one image, crop it, compress it, upload it, then store and show the returned path. The version
 * item posts the installed version name and hands the reply to DownloadManager when an update is
 * needed.
 */
package com.prilevo.plantpro.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.cydanix.baselibrary.base.BaseFragment;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.DataStorageUtils;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.PhoneUtils;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogConvert;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.ViewHolder;
import com.cydanix.baselibrary.widget.ItemView;
import com.cydanix.takephoto.CompressUtils;
import com.cydanix.takephoto.CropNewUtils;
import com.cydanix.takephoto.PicSelectUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.entity.UpdateEntity;
import com.prilevo.plantpro.entity.UploadAvaterEntity;
import com.prilevo.plantpro.ui.web.ComWebViewActivity;
import com.prilevo.plantpro.util.PhotoPickerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also acts as the update dialog's button listener through onButtonClick, which does nothing with
 * the clicked id.
 */
public class MineFragment extends BaseFragment implements OnButtonClickListener {

    @BindView(R.id.iv_user_avater)
    ImageView iv_user_avater;
    @BindView(R.id.rl_version_update)
    ItemView rl_version_update;
    @BindView(R.id.rl_regedit_expert)
    ItemView rl_regedit_expert;
    @BindView(R.id.iv_user_name)
    TextView iv_user_name;
    @BindView(R.id.rl_setting_host)
    ItemView rl_setting_host;
    @BindView(R.id.iv_user_vip)
    ImageView iv_user_vip;
    @BindView(R.id.rl_setting)
    ItemView rl_setting;
    @BindView(R.id.rl_my_qa)
    ItemView rl_my_qa;
    @BindView(R.id.rl_my_qa_answer)
    ItemView rl_my_qa_answer;
    @BindView(R.id.rl_warning_history)
    ItemView rl_warning_history;
    @BindView(R.id.rl_my_order)
    ItemView rl_my_order;
    @BindView(R.id.rl_order_manager)
    ItemView rl_order_manager;
    @BindView(R.id.rl_indentify_history)
    ItemView rl_indentify_history;
    @BindView(R.id.rl_record_add)
    ItemView rl_record_add;
    @BindView(R.id.rl_about)
    ItemView rl_about;
    @BindView(R.id.rl_score_desc)
    ItemView rl_score_desc;
    @BindView(R.id.tv_score)
    TextView tv_score;

    /**
     * Created once in initializeData and reused for every avatar change; selectPic relies on it
     * already being set.
     */
    private PhotoPickerUtils mPhotoPickerUtils;
    /**
     * The same crop helper instance starts crops in cropImage and receives result data in
     * handleCropResult.
     */
    private CropNewUtils mCropUtils;


    @Override
    public void initializeData() {
        // Runs first so the shared click listener is attached to each item; without it taps on the
        // menu do nothing.
        initView();
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(getActivity()).build();
        mCropUtils = new CropNewUtils(getActivity());
    }


    private void initData(){
        // Reads the user cached by UserManager, which getUserInfo has just replaced with the
        // server's reply, so this reflects the latest fetch.
        LoginEntity loginEntity = UserManager.getInstance().getUserInfo();
        if (loginEntity == null){
            return;
        }
        tv_score.setText(loginEntity.getScore());
        // This method only makes items visible, by role: specialists get the answers list and the
        // VIP badge, other users get the expert registration entry, and an option role adds order
        // management.
        rl_my_qa.setVisibility(View.VISIBLE);
        if (loginEntity.isSpecialistRole()){
            rl_my_qa_answer.setVisibility(View.VISIBLE);
            iv_user_vip.setVisibility(View.VISIBLE);
        }else{
            rl_regedit_expert.setVisibility(View.VISIBLE);
        }
        if(loginEntity.isOptionRole()){
            rl_order_manager.setVisibility(View.VISIBLE);
        }
        GlideImageLoadUtils.loadAvatar(iv_user_avater,loginEntity.getProfilepic());
        iv_user_name.setText(loginEntity.getName());
        // Shows the installed version name after a label meaning "current version".
        rl_version_update.setItemValue("当前版本："+PhoneUtils.getVerName(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the profile is refreshed each time the tab comes back into
        // view, including after returning from screens opened here.
        getUserInfo();
    }

    /**
     * One listener instance shared by every clickable view; initView registers it, the switch
     * picks the action by view id, and unknown ids are ignored.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.iv_user_avater:
                    selectPic();
                    break;
                case R.id.rl_indentify_history:
                    startActivity(new Intent(getActivity(),IndentifyHistoryActivity.class));
                    break;
                case R.id.rl_regedit_expert:
                    startActivity(new Intent(getActivity(),RegeditExpertActivity.class));
                    break;
                case R.id.rl_setting:
                    startActivity(new Intent(getActivity(),SettingActivity.class));
                    break;
                case R.id.rl_my_qa:
                    startActivity(new Intent(getActivity(),MyQaListActivity.class));
                    break;
                case R.id.rl_my_qa_answer:
                    startActivity(new Intent(getActivity(),MyQaAnswerListActivity.class));
                    break;
                case R.id.rl_warning_history:
                    startActivity(new Intent(getActivity(),WarnHistoryActivity.class));
                    break;
                case R.id.rl_my_order:
                    // Both order entries open OrderListActivity, through separate starters for the
                    // user's own orders and for order management.
                    OrderListActivity.startMyOrder(getActivity());
                    break;
                case R.id.rl_order_manager:
                    OrderListActivity.startOrderManger(getActivity());
                    break;
                case R.id.rl_record_add:
                    startActivity(new Intent(getActivity(),InfoColListActivity.class));
                    break;
                case R.id.rl_about:
                    ComWebViewActivity.startWebView(getActivity(),"关于我们", "http://site.example/public/about");
                    break;
                // Lets the user replace the stored request host; the dialog shows the value saved
                // under "Host", or a built-in default when none is saved.
                case R.id.rl_setting_host:{
                    DialogUtils.getInstance(getActivity())
                            .setLayoutId(R.layout.dialog_host_setting, new DialogConvert() {
                                @Override
                                public void convertView(ViewHolder holder, BasePopupView popupView) {
                                    TextView view = holder.getView(R.id.tv_old_host);
                                    EditText etNewHost = holder.getView(R.id.et_new_host);
                                    String oldHost = DataStorageUtils.getStringValue("Host", "https://api.example");
                                    view.setText(oldHost);
                                    holder.getView(R.id.btn_comfirm).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String s = etNewHost.getText().toString();
                                            // An empty entry keeps the dialog open and leaves the
                                            // stored host unchanged.
                                            if (TextUtils.isEmpty(s)){
                                                ToastUtils.showToastLong(getActivity(),"请输入新的请求域名地址");
                                                return;
                                            }
                                            // Saved under the same "Host" key the dialog reads, so
                                            // the next time it opens the new value appears as the
                                            // old host.
                                            DataStorageUtils.putObject("Host",s);
                                            popupView.dismiss();
                                        }
                                    });
                                    holder.getView(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            popupView.dismiss();
                                        }
                                    });
                                }
                            })
                            .bulid()
                            .showBottomDialog();
                }
                break;
                case R.id.rl_version_update:
                    getVersionUpdate();
                    break;

                case R.id.rl_score_desc:
                    ComWebViewActivity.startWebView(getActivity(),"积分说明","https://api.example/public/points");
                    break;

                    default:
                    break;
            }
        }
    };

    private void initView() {
        iv_user_avater.setOnClickListener(noDoubleClickListener);
        rl_setting.setOnClickListener(noDoubleClickListener);
        rl_warning_history.setOnClickListener(noDoubleClickListener);
        rl_indentify_history.setOnClickListener(noDoubleClickListener);
        rl_record_add.setOnClickListener(noDoubleClickListener);
        rl_score_desc.setOnClickListener(noDoubleClickListener);
        rl_my_order.setOnClickListener(noDoubleClickListener);
        rl_order_manager.setOnClickListener(noDoubleClickListener);
        rl_about.setOnClickListener(noDoubleClickListener);
        rl_my_qa.setOnClickListener(noDoubleClickListener);
        rl_my_qa_answer.setOnClickListener(noDoubleClickListener);
        rl_version_update.setOnClickListener(noDoubleClickListener);
        rl_regedit_expert.setOnClickListener(noDoubleClickListener);
        rl_setting_host.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Does nothing without a stored user; otherwise it posts that user's id and, on success,
     * replaces the stored user with the reply before initData redraws from it. Failures are
     * ignored and the screen stays as it was.
     */
    public void getUserInfo(){
        LoginEntity loginEntity = UserManager.getInstance().getUserInfo();
        if (loginEntity == null){
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", loginEntity.getId());
        HttpUtil.getInstance().postReq("/app/v1/user/info", hashMap, new BaseObserver<LoginEntity>() {
            @Override
            public void success(LoginEntity loginEntity) {
                // Saving first matters because initData reads the user back from UserManager
                // rather than from this reply object.
                UserManager.getInstance().saveLoginResult(loginEntity);
                initData();
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    /**
     * Starts the avatar chain selectPic, then cropImage, then compressPic, then uploadUserAvatar;
     * each step runs in the previous step's success callback, and the empty crop and compress
     * failure callbacks end the chain without a message.
     */
    private void selectPic() {
        mPhotoPickerUtils.showSelectImgDialog(false, false, new PicSelectUtils.SelectListener() {
            @Override
            public void callback(ArrayList<String> pics) {
                // Only the first returned path is used.
                cropImage(pics.get(0));
            }
        });
    }

    private void cropImage(String path) {
        mCropUtils.cropImage(path, new CropNewUtils.CropListener() {
            @Override
            public void cropStart() {
            }

            @Override
            public void cropSucc(String path) {
                compressPic(path);
            }

            @Override
            public void cropFail() {
            }
        });
    }

    /**
     * Passes incoming crop result data to mCropUtils, the instance that holds the CropListener
     * registered in cropImage.
     */
    public void handleCropResult(Intent data) {
        mCropUtils.handleCropResult(data);
    }
    private void compressPic(String picPath) {
        CompressUtils.compressFile(getActivity(), new File(picPath), new CompressUtils.CompressListener() {
            @Override
            public void onSuccess(File file) {
                // Uploads the compressed copy, not the cropped file.
                uploadUserAvatar(file.getAbsolutePath());
            }

            @Override
            public void onFail() {

            }
        });
    }


    /**
     * Sends the file together with the stored user's id. On success it writes the server's path
     * into the cached user, saves it and loads it into the avatar view, without another user-info
     * request.
     */
    public void uploadUserAvatar(String picPath) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id",UserManager.getInstance().getUserInfo().getId());
        HttpUtil.getInstance().uploadFileReq("/app/v1/user/profile", new File(picPath), hashMap, new BaseObserver<UploadAvaterEntity>(getActivity()) {
            @Override
            public void success(UploadAvaterEntity uploadAvaterEntity) {
                LoginEntity userInfo = UserManager.getInstance().getUserInfo();
                userInfo.setProfilepic(uploadAvaterEntity.getUserPath());
                UserManager.getInstance().saveLoginResult(userInfo);
                GlideImageLoadUtils.loadAvatar(iv_user_avater, uploadAvaterEntity.getUserPath());
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }



    /**
     * Posts the installed version name; the server's UpdateEntity then decides in startUpdate
     * whether anything is downloaded.
     */
    public void getVersionUpdate() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("version", PhoneUtils.getVerName(getActivity()));
        HttpUtil.getInstance().postReq("/app/v1/version/last", hashMap, new BaseObserver<UpdateEntity>(getActivity()) {
            @Override
            public void success(UpdateEntity updateEntity) {
                startUpdate(updateEntity);
            }

            @Override
            public void fail(String message) {
            }

        });
    }

    /**
     * Holds the DownloadManager from the most recent update that was started.
     */
    private DownloadManager manager;
    private void startUpdate(UpdateEntity entity) {
        // When no update is needed, only a toast meaning "already the latest version" is shown.
        if (!entity.isNeedUpdate()) {
            ToastUtils.showToastLong(getActivity(), "已是最新版本");
            return;
        }
        // Sets up a resumable download with no notification that opens the install page when it
        // finishes. Forced upgrade follows the server's flag, and this fragment receives the
        // dialog's button clicks.
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)
                .setBreakpointDownload(true)
                //显示通知栏，false则不显示
                .setShowNotification(false)
                //是否强制更新
                .setForcedUpgrade(entity.isForceUpdate())  //设置按钮监听器，可监听按钮的点击事件
                .setButtonClickListener(this);
        manager = DownloadManager.getInstance(getActivity());
        // The APK file name is the link's text after its last slash, so "dir/plant.apk" gives
        // "plant.apk"; with no slash, lastIndexOf returns -1, the start index becomes 0 and the
        // whole link is used.
        manager.setApkName(entity.getLink().substring(entity.getLink().lastIndexOf("/") + 1))
                .setApkUrl(entity.getLink())
                .setSmallIcon(R.mipmap.icon_app)
                .setConfiguration(configuration)
                .setApkVersionName(entity.getVersion())
                .setAuthorities(getActivity().getPackageName())
                .setApkDescription(entity.getDescription())
                .download();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_lay;
    }


    @Override
    public void onButtonClick(int id) {
    }
}
