/*
 * Screen for applying as an expert: the user fills text fields, picks an expert type from a list
 * that ExpertPresenter loads on start, and uploads a résumé file through RegExpertPresenter, then
 * the header's right button submits. A file can come from a bottom sheet offering three file
 * browsers, from the image picker on the card, or from onActivityResult, and every route ends in
 * uploadRegFile. The presenter's success callback stores the result in mUploadImg. submitApply
 * checks the fields in a fixed order and sends a map only when the required ones and mUploadImg
 * are present. A successful registration closes the screen.
 */
package com.prilevo.plantpro.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.FileUtil;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.StringUtils;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.listener.DialogListSelectListener;
import com.cydanix.takephoto.PicSelectUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kathline.library.common.ZFileManageHelp;
import com.kathline.library.content.ZFileBean;
import com.kathline.library.content.ZFileConfiguration;
import com.kathline.library.content.ZFileContent;
import com.kathline.library.ui.ProxyListener;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.ExpertEntity;
import com.prilevo.plantpro.entity.ExpertTypeEntity;
import com.prilevo.plantpro.entity.UploadImgEntity;
import com.prilevo.plantpro.presenter.ExpertPresenter;
import com.prilevo.plantpro.presenter.RegExpertPresenter;
import com.prilevo.plantpro.util.PhotoPickerUtils;
import com.prilevo.plantpro.view.ExpertView;
import com.prilevo.plantpro.view.RegExpertView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegeditExpertActivity extends BaseActivity implements RegExpertView, ExpertView {

    @BindView(R.id.et_expert_name)
    public EditText et_expert_name;
    @BindView(R.id.tv_expert_type)
    public TextView tv_expert_type;
    @BindView(R.id.et_expert_filed)
    public EditText et_expert_filed;
    @BindView(R.id.et_expert_email)
    public EditText et_expert_email;
    @BindView(R.id.et_expert_company)
    public EditText et_expert_company;
    @BindView(R.id.et_expert_address)
    public EditText et_expert_address;
    @BindView(R.id.et_expert_home)
    public EditText et_expert_home;
    @BindView(R.id.et_expert_desc)
    public EditText et_expert_desc;
    @BindView(R.id.ll_certify_card)
    public View ll_certify_card;
    @BindView(R.id.iv_certify_card)
    public ImageView iv_certify_card;
    @BindView(R.id.tv_certify_download)
    public TextView tv_certify_download;
    @BindView(R.id.tv_certify_upload)
    public TextView tv_certify_upload;
    @BindView(R.id.ll_upload_desc)
    public View ll_upload_desc;
    /**
     * Id of the chosen expert type, set only by the type dialog; submitApply rejects the form
     * while it is null or empty.
     */
    public String mExpertType;


    private PhotoPickerUtils mPhotoPickerUtils;
    /**
     * Filled by expertTypeListSucc and read by showExpertTypeDialog, so until the type request
     * returns the dialog has nothing to list.
     */
    private ArrayList<ExpertTypeEntity> mExpertTypeList = new ArrayList<ExpertTypeEntity>();
    private RegExpertPresenter mRegExpertPresenter;
    private ExpertPresenter mExpertPresenter;
    /**
     * Set by uploadRegFileSucc; null means no file has been uploaded yet, which blocks
     * submitApply.
     */
    private UploadImgEntity mUploadImg;
    /**
     * Request code that onActivityResult matches to treat the returned Uri as a file to upload.
     */
    private static int SELECT_FILE_CODE = 274;


    @Override
    protected int getLayout() {
        return R.layout.acrivity_regedit_expert_lay;
    }

    @Override
    protected void initializeData() {
        // The header's right button is the only trigger for submitApply.
        getHeaderUtil().setHeaderTitle("注册专家")
                .setHeaderRightText("提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitApply();
                    }
                });

        initData();
        initListener();

        // The listeners set up above reach the presenters only on a click, which comes after this
        // method has built them.
        mRegExpertPresenter = new RegExpertPresenter(this);
        mExpertPresenter = new ExpertPresenter(this);
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this).build();
        // Starts loading the expert types; the answer arrives in expertTypeListSucc.
        mExpertPresenter.getExpertTypeList();
    }


    private void initData() {

    }

    private void initListener() {
        tv_expert_type.setOnClickListener(view -> {
            showExpertTypeDialog();
        });

        // Tapping the card image opens the image picker rather than the file browsers.
        iv_certify_card.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                selectPic();
            }
        });

        tv_certify_download.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Storage permissions are requested first; only when they are granted does
                // superPermission copy the template link to the clipboard and show a dialog
                // telling the user to download it in a browser.
                checkPermission(new CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        //复制内容
                                        StringUtils.copyStr(RegeditExpertActivity.this, "https://resume-files.example/upload/doc/resumeTemplate.docx");
                                        //弹框提示
                                        DialogUtils.getInstance(RegeditExpertActivity.this).setTitle("温馨提示")
                                                .setContent("已复制文件链接到剪切板，请到浏览器中下载文件")
                                                .setComfirmListener("确定", dialogView -> {
                                                    dialogView.dismiss();
                                                }).bulid().showCenterDialog();
                                    }

                                }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });

        tv_certify_upload.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Same permission gate as the download button, but on success it opens the file
                // source sheet.
                checkPermission(new CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        showSelectImgDialog();
                                    }
                                }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });

    }

    private void showSelectImgDialog() {

        // Each of the three source options dismisses the sheet before opening its browser, and the
        // cancel option only dismisses.
        BottomSheetDialog dialog = new BottomSheetDialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_file, null);

        TextView tv_file_sys = view.findViewById(R.id.tv_file_sys);
        TextView tv_file_qq = view.findViewById(R.id.tv_file_qq);
        TextView tv_file_wx = view.findViewById(R.id.tv_file_wx);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        tv_file_sys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openFileManger();
            }
        });

        tv_file_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openQQFileManger();
            }
        });

        tv_file_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openWXFileManger();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        // Clears the background of the material bottom sheet container so the inflated layout's
        // own background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        dialog.show();
    }

    private void openFileManger() {
        // A fresh configuration that limits selection to one file and uses the app's package name
        // as the authority.
        ZFileConfiguration configuration = new ZFileConfiguration();
        configuration.setMaxLength(1);  //设置可选择的最大数量
        configuration.setAuthority(getPackageName());  //配置Authority
        ZFileManageHelp.getInstance().setConfiguration(configuration).start(this, new ProxyListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // Only the first selected item is used; a null or empty selection uploads nothing.
                List<ZFileBean> list = ZFileManageHelp.getInstance().getSelectData(getBaseContext(), requestCode, resultCode, data);
                if (list != null && list.size() > 0) {
                    uploadFile(list.get(0).getFilePath());
                }
            }
        });

    }

    private void openQQFileManger() {
        // Takes its configuration from ZFileContent instead of building a new one, and points it
        // at a fixed path key with SAF turned off.
        ZFileConfiguration configuration = ZFileContent.getZFileConfig();
        configuration.setBoxStyle(2);  //设置列表类型
        configuration.setFilePath("ZFILE_QQ_FILE_PATH");  //设置显示的路径
        configuration.setUseSAF(false);  //不使用SAF授权
        ZFileContent.getZFileHelp().setConfiguration(configuration).start(this, new ProxyListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // The selection is read through ZFileManageHelp, the same helper openFileManger
                // uses, and goes through the same first-item rule.
                List<ZFileBean> list = ZFileManageHelp.getInstance().getSelectData(getBaseContext(), requestCode, resultCode, data);
                if (list != null && list.size() > 0) {
                    uploadFile(list.get(0).getFilePath());
                }
            }
        });

    }

    private void openWXFileManger() {
        // Same setup as openQQFileManger with a different path key.
        ZFileConfiguration configuration = ZFileContent.getZFileConfig();
        configuration.setBoxStyle(2);  //设置列表类型
        configuration.setFilePath("ZFILE_WECHAT_FILE_PATH");  //设置显示的路径
        configuration.setUseSAF(false);  //不使用SAF授权
        ZFileContent.getZFileHelp().setConfiguration(configuration).start(this, new ProxyListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                List<ZFileBean> list = ZFileManageHelp.getInstance().getSelectData(getBaseContext(), requestCode, resultCode, data);
                if (list != null && list.size() > 0) {
                    uploadFile(list.get(0).getFilePath());
                }
            }
        });
    }


    private void showExpertTypeDialog() {
        // Lists mExpertTypeList by name; choosing an entry stores its id for submission and shows
        // its name in the type field.
        DialogUtils.getInstance(this).bulid().
                showBottomListDialog(mExpertTypeList, new DialogListSelectListener<ExpertTypeEntity>() {

                    @Override
                    public String getShowName(ExpertTypeEntity expertNameList) {
                        return expertNameList.getName();
                    }

                    @Override
                    public void onSelect(ExpertTypeEntity data) {
                        mExpertType = data.getId();
                        tv_expert_type.setText(data.getName());
                    }
                });
    }

    private void selectPic() {
        // Limits the picker to one image and uploads the first returned path directly, without the
        // extension check that uploadFile applies.
        mPhotoPickerUtils
                .setMaxCount(1)
                .showSelectImgDialog(true, false, new PicSelectUtils.SelectListener() {
                    @Override
                    public void callback(ArrayList<String> strings) {
                        mRegExpertPresenter.uploadRegFile(strings.get(0));
                    }
                });
    }


    /**
     * 提交资料
     */
    private void submitApply() {
        // Fields are checked in the order name, type, email, introduction, scope, company,
        // uploaded file; the first empty one shows a toast and returns, so nothing is sent. For
        // example, with a name entered but no type chosen, the type prompt appears even if the
        // email is also empty.
        HashMap map = new HashMap<>();
        String name = et_expert_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastLong(this, "请填写真实姓名");
            return;
        } else {
            map.put("name", name);
        }
        if (TextUtils.isEmpty(mExpertType)) {
            ToastUtils.showToastLong(this, "请选择专家类型");
            return;
        } else {
            map.put("type", mExpertType);
        }
        String email = et_expert_email.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToastLong(this, "请选择邮箱");
            return;
        } else {
            map.put("email", email);
        }

        String desc = et_expert_desc.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToastLong(this, "请填写简介");
            return;
        } else {
            map.put("introduce", desc);
        }
        String field = et_expert_filed.getText().toString();
        if (TextUtils.isEmpty(field)) {
            ToastUtils.showToastLong(this, "请填写擅长领域");
            return;
        } else {
            map.put("scope", field);
        }

        String company = et_expert_company.getText().toString();
        if (TextUtils.isEmpty(company)) {
            ToastUtils.showToastLong(this, "请填写工作单位");
            return;
        } else {
            map.put("company", company);
        }

        if (mUploadImg == null) {
            ToastUtils.showToastLong(this, "请先上传简历");
            return;
        } else {
            // The map carries the full URL from the upload result, not the local file path.
            map.put("filePath", mUploadImg.getFullUrl());
        }

        // Address and homepage are optional and are added only when non-empty, so otherwise the
        // map lacks those keys.
        String address = et_expert_address.getText().toString();
        if (!TextUtils.isEmpty(address)) {
            map.put("address", address);
        }

        String homepage = et_expert_home.getText().toString();
        if (!TextUtils.isEmpty(homepage)) {
            map.put("homepage", homepage);
        }

        // The outcome arrives in regexpertSucc.
        mRegExpertPresenter.regExpertMsg(map);

    }


    /**
     * 上传文件，只接受word和pdf
     *
     * @param filePathByUri 文件路径
     */
    private void uploadFile(String filePathByUri) {
        // A null or empty path, for example from a Uri FileUtil could not resolve, returns without
        // any message.
        if (TextUtils.isEmpty(filePathByUri)) {
            return;
        }
        // The extension is whatever comes after the last dot, in any case. For example,
        // "cv.final.PDF" gives "pdf". A path with no dot gives lastIndexOf -1, so the whole path
        // is compared.
        String aftName = filePathByUri.substring(filePathByUri.lastIndexOf(".") + 1).toLowerCase();
        // Only doc, docx and pdf reach the presenter; anything else gets a toast and no upload.
        if ("doc".equals(aftName) || "docx".equals(aftName) || "pdf".equals(aftName)) {
            mRegExpertPresenter.uploadRegFile(filePathByUri);
        } else {
            ToastUtils.showToastShort(this, "目前只支持上传word和pdf文件");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying SELECT_FILE_CODE is handled; FileUtil turns the Uri
        // into a path, which then goes through uploadFile's extension check.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE_CODE) {
                String path = FileUtil.getPath(this, data.getData());
                uploadFile(path);
            }
        }
    }

    @Override
    public void regexpertSucc() {
        ToastUtils.showToastLong(this, "提交成功");
        // Closes the screen once the presenter reports that the application was accepted.
        finish();
    }

    @Override
    public void downloadSucc(String url) {
        ToastUtils.showToastLong(this, "下载完成");
    }

    /**
     * Falls back to the same clipboard-and-dialog step that the download button uses, with a
     * message saying the download failed.
     */
    @Override
    public void downloadError(String errMsg) {
        //复制内容
        StringUtils.copyStr(RegeditExpertActivity.this, "https://resume-files.example/upload/doc/resumeTemplate.docx");
        //弹框提示
        DialogUtils.getInstance(RegeditExpertActivity.this).setTitle("温馨提示")
                .setContent("下载文件失败，已复制文件链接到剪切板，请到浏览器中下载文件")
                .setComfirmListener("确定", view -> {
                    view.dismiss();
                }).bulid().showCenterDialog();
    }

    @Override
    public void uploadRegFileSucc(UploadImgEntity data) {
        // Storing the result is what lets submitApply pass its file check; a later upload replaces
        // it. The description area becomes visible and the upload button's label changes to
        // re-upload.
        mUploadImg = data;
        ll_upload_desc.setVisibility(View.VISIBLE);
        tv_certify_upload.setText("重新上传");
    }

    @Override
    public void uploadRegFileFail(String errMsg) {

    }

    @Override
    public void expertTypeListSucc(ArrayList<ExpertTypeEntity> data) {
        // Appends rather than replaces, so each successful load adds its entries to the list the
        // dialog shows.
        mExpertTypeList.addAll(data);
    }

    @Override
    public void expertListSucc(ArrayList<ExpertEntity> data, boolean isRefresh) {

    }
}
