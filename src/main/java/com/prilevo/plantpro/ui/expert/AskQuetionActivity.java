/*
 * Lets the user compose a question for a list of experts, or view and delete an existing question,
 * with the mode taken from an integer intent extra that the three static starters set.
 * initializeData reads that mode, wires the header submit action, sets up the image grid and
 * fetches the server's situation-type groups. addQuestionDescList turns those groups into one
 * TagFlowLayout each, collected in tagFlowList. On submit in mode 1, picked images are first
 * uploaded through UploadImgPresenter, whose uploadSucc callback stores the returned upload ids
 * and then calls submitQuetion; mode 3 skips the upload because its single image already carries
 * an id. submitQuetion validates the text fields, reads each group's selection back from
 * tagFlowList and posts the form, while detail mode instead fetches the question and fills the
 * views.
 */
package com.prilevo.plantpro.ui.expert;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.DataUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.listener.DialogListener;
import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.cydanix.takephoto.PicSelectUtils;
import com.cydanix.takephoto.imagepreview.PhotoPagerCallback;
import com.cydanix.takephoto.imagepreview.PhotoPagerDialog;
import com.lxj.xpopup.core.BasePopupView;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.ExpertEntity;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.ImgsBean;
import com.prilevo.plantpro.entity.QaDescEntity;
import com.prilevo.plantpro.entity.QaDescListEntity;
import com.prilevo.plantpro.entity.QaDetailEntity;
import com.prilevo.plantpro.entity.TagEntity;
import com.prilevo.plantpro.entity.UploadImgEntity;
import com.prilevo.plantpro.entity.event.QuestionRefreshEvent;
import com.prilevo.plantpro.presenter.UploadImgPresenter;
import com.prilevo.plantpro.ui.mine.MyQaListActivity;
import com.prilevo.plantpro.util.CustomHeaderUtils;
import com.prilevo.plantpro.util.PhotoPickerUtils;
import com.prilevo.plantpro.view.UploadImgView;
import com.prilevo.plantpro.widget.RecordImageAddListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements UploadImgView so the presenter can report upload results back to this activity.
 */
public class AskQuetionActivity extends BaseActivity implements UploadImgView {
    @BindView(R.id.rl_header_container)
    View rl_header_container;
    @BindView(R.id.ll_option)
    View ll_option;
    @BindView(R.id.tv_modify)
    TextView tv_modify;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.giv_record_imgs)
    GridImageView giv_record_imgs;
    @BindView(R.id.rfl_area)
    TagFlowLayout rfl_area;
    @BindView(R.id.rfl_weather)
    TagFlowLayout rfl_weather;
    @BindView(R.id.et_crop_name)
    EditText et_crop_name;
    @BindView(R.id.et_question_desc)
    EditText et_question_desc;
    @BindView(R.id.et_plant_desc)
    EditText et_plant_desc;
    @BindView(R.id.ll_question_desc_container)
    LinearLayout ll_question_desc_container;
    private PhotoPickerUtils mPhotoPickerUtils;
    private TagAdapter<TagEntity> mAreaTagAdapter;
    private TagAdapter<TagEntity> mWeatherTagAdapter;
    private ArrayList<ExpertEntity> mExpertList;
    private ArrayList<TagEntity> mAreaTagList = new ArrayList<>();
    private ArrayList<TagEntity> mWeatherTagList = new ArrayList<>();

    /**
     * Positions of the pre-selected area and weather tags; they stay 0 unless showQaDetail finds a
     * tag whose show name matches.
     */
    private int mAreaIndex = 0;
    private int mWeatherIndex = 0;
    private UploadImgPresenter mUploadImgPresenter;
    private int mType;//1询问专家，2查看问题详情，3拍照获取专家
    private String mQaId;
    /**
     * When non-empty, submitQuetion sends an edit request with this id as questionId instead of a
     * new question addressed to experts.
     */
    private String mIdentificationId;
    /**
     * Question loaded in detail mode; delQuestion reads its id, so deleting needs getQaDetail to
     * have succeeded first.
     */
    private QaDetailEntity mQuestionDetail;

    /**
     * Upload records whose ids are joined into imageList on submit; uploadSucc replaces them
     * wholesale, and mode 3 seeds them with the recognition image.
     */
    private ArrayList<UploadImgEntity> uploadImgsPath = new ArrayList<>();
    /**
     * Image handed over by the mode 3 starter, shown in the grid and submitted by its existing id.
     */
    private ImgEntity mIndentifyImg;

    @Override
    protected int getLayout() {
        return R.layout.activity_ask_quetion_lay;
    }

    /**
     * Opens ask mode (type 1) for the given experts; the list travels as a Serializable extra.
     */
    public static void startAskQuetion(Context context, ArrayList<ExpertEntity> mExpertList) {
        Intent intent = new Intent(context, AskQuetionActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("expertList", mExpertList);
        context.startActivity(intent);
    }

    /**
     * Opens type 3: ask mode with an already uploaded image that the user cannot add to.
     */
    public static void startAskQuetion(Context context, ArrayList<ExpertEntity> mExpertList, ImgEntity item) {
        Intent intent = new Intent(context, AskQuetionActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("expertList", mExpertList);
        intent.putExtra("img", item);
        context.startActivity(intent);
    }

    /**
     * Opens detail mode (type 2) for the question with this id.
     */
    public static void showAskQuetionDetail(Context context, String item) {
        Intent intent = new Intent(context, AskQuetionActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("qaId", item);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        CustomHeaderUtils customHeaderUtils = new CustomHeaderUtils(this, rl_header_container);
        customHeaderUtils.setHeaderTitle("我的问题");
        // A missing extra falls back to 1, ask mode.
        mType = getIntent().getIntExtra("type", 1);
        if (mType == 1) {
            mExpertList = (ArrayList<ExpertEntity>) getIntent().getSerializableExtra("expertList");
            customHeaderUtils.setHeaderRightText("提交", new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Images picked in this mode exist only as local paths, so they are uploaded
                    // first and uploadSucc continues to submitQuetion; with an empty grid the form
                    // is posted directly.
                    ArrayList datas = giv_record_imgs.getDatas();
                    HashMap<String, Object> map = new HashMap<>();
                    // Extra field passed along with the upload request.
                    map.put("type", "identification");
                    if (datas.size() > 0) {
                        mUploadImgPresenter.uploadImgList(datas, map);
                    } else {
                        submitQuetion();
                    }
                }
            });
        } else if (mType == 2) {
            mQaId = getIntent().getStringExtra("qaId");
        } else if (mType == 3) {
            // Mode 3 has no upload step: its image already has an upload id, which is copied into
            // uploadImgsPath further down.
            mExpertList = (ArrayList<ExpertEntity>) getIntent().getSerializableExtra("expertList");
            mIndentifyImg = (ImgEntity) getIntent().getSerializableExtra("img");
            customHeaderUtils.setHeaderRightText("提交", new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    submitQuetion();
                }
            });
        }
        // initGrid reads mType, so it must run after the mode is set above.
        initListener();
        initGrid();
        /**
         * 初始化图片选择器
         */
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this).build();
        // The submit listener reads mUploadImgPresenter only when clicked, by which time it has
        // been assigned here.
        mUploadImgPresenter = new UploadImgPresenter(this);
        if (mType == 2) {
            // Detail mode makes these two fields read-only; et_question_desc stays enabled.
            et_crop_name.setEnabled(false);
            et_plant_desc.setEnabled(false);
            getQaDetail();
        } else if (mType == 3) {
            // Shows the recognition image and records its evId as the upload id, so submitQuetion
            // can reference it without uploading again.
            ArrayList<ImgEntity> datas = new ArrayList<>();
            datas.add(mIndentifyImg);
            UploadImgEntity uploadImgEntity = new UploadImgEntity();
            uploadImgEntity.setUploadId(mIndentifyImg.getEvId());
            uploadImgEntity.setImgPath(mIndentifyImg.getImgPath());
            uploadImgsPath.add(uploadImgEntity);
            giv_record_imgs.setDatas(datas);
        }
        // Situation groups are fetched in every mode, independently of the detail request in mode
        // 2.
        getQaDescDetail();
    }


    private void initListener() {
        tv_modify.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });
        // The delete button posts the delete request for the loaded question.
        tv_del.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                delQuestion();
            }
        });


    }

    private void initGrid() {
        // Only ask mode (1) lets the user add images; modes 2 and 3 show a fixed set.
        boolean isCanAdd = mType == 1;
        // Capped at 9 images; selectPic uses the same cap to work out how many more may be picked.
        giv_record_imgs.getGridImageBuild().setMaxCount(9).setCanAdd(isCanAdd).setGridDivider(DividerFactory.builder(this).setSpace(R.dimen.dp750_30).buildGridDivider())
                .setImageListener(new RecordImageAddListener<ImgEntity>(this, true) {
                    @Override
                    public String getImgUrl(ImgEntity item) {
                        return item.getImgPath();
                    }

                    @Override
                    public void addImg() {
                        selectPic();
                    }

                    @Override
                    public void clickImg(ImgEntity item, int position) {
                        showPicPreview(position);
                    }

                    @Override
                    public void delImg(ImgEntity item, int position) {
                        delRecordImg(item, position);
                    }

                    @Override
                    public void clickSpace() {

                    }
                }).build();
    }

    private void delRecordImg(ImgEntity item, int position) {

    }

    private void selectPic() {
        // Requests 9 minus the current count, e.g. with 4 images already shown the picker allows 5
        // more.
        mPhotoPickerUtils.setMaxCount(9 - giv_record_imgs.getDatas().size())
                .showSelectImgDialog(true, false, new PicSelectUtils.SelectListener() {
                    @Override
                    public void callback(ArrayList<String> result) {
                        ArrayList<ImgEntity> res = new ArrayList<>();
                        for (String str : result) {
                            // Picked files get an empty id and are known only by local path until
                            // uploaded.
                            res.add(new ImgEntity("", str));
                        }
                        giv_record_imgs.addDatas(res);
                    }
                });
    }

    private void showPicPreview(int startIndex) {
        // Previews the whole grid starting at the tapped position, with deletion turned off.
        PhotoPagerDialog.getInstance(giv_record_imgs.getDatas(), startIndex, new PhotoPagerCallback<ImgEntity>() {
            @Override
            public String getImagePath(ImgEntity data) {
                return data.getImgPath();
            }

            @Override
            public void removeImage(ImgEntity data, int position) {

            }
        }).canDelete(false).show(getSupportFragmentManager());
    }

    private void submitQuetion() {
        // Stops at the first empty text field with a toast naming it, checking crop name, question
        // description and medication in that order.
        String cropName = et_crop_name.getText().toString();
        if (TextUtils.isEmpty(cropName)) {
            ToastUtils.showToastShort(this, "请填写作物名称");
            return;
        }
        String questionDesc = et_question_desc.getText().toString();
        if (TextUtils.isEmpty(questionDesc)) {
            ToastUtils.showToastShort(this, "请填写问题描述");
            return;
        }
        String plantDesc = et_plant_desc.getText().toString();
        if (TextUtils.isEmpty(plantDesc)) {
            ToastUtils.showToastShort(this, "请填写用药情况");
            return;
        }
        // Builds one entry per situation group, copying id, select type and content and keeping
        // only the values at the selected indices, e.g. selections {0,2} over [a,b,c] send [a,c].
        ArrayList<QaDescListEntity> situationTypeList = new ArrayList<>();
        for (TagFlowLayout tagFlowLayout : tagFlowList) {
            QaDescListEntity qaDescListEntity = (QaDescListEntity) tagFlowLayout.getTag();
            Set<Integer> selectedList = tagFlowLayout.getSelectedList();
            QaDescListEntity send = new QaDescListEntity();
            send.setId(qaDescListEntity.getId());
            send.setSelectType(qaDescListEntity.getSelectType());
            send.setContent(qaDescListEntity.getContent());
            ArrayList<QaDescEntity> values = new ArrayList<>();
            send.setValues(values);
            if (selectedList.size() > 0) {
                for (Integer index : selectedList) {
                    values.add(qaDescListEntity.getValues().get(index));
                }
            } else {
                // A group with nothing selected still goes out with an empty values list; the
                // toast does not stop the request.
                ToastUtils.showToastShort(this, "请选择" + qaDescListEntity.getContent());
            }
            situationTypeList.add(send);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", cropName);
        map.put("introduce", questionDesc);
        map.put("situation", plantDesc);
        // The group selections are sent as a single JSON string.
        map.put("situationType", DataUtils.gsonObjectToJson(situationTypeList));
        if (uploadImgsPath.size() > 0) {
            // Ids are joined with a trailing comma, e.g. ids 7 and 9 give "7,9,"; spIdList below
            // uses the same format.
            StringBuilder sb = new StringBuilder();
            for (UploadImgEntity uploadImgEntity : uploadImgsPath) {
                sb.append(uploadImgEntity.getUploadId()).append(",");
            }
            map.put("imageList", sb.toString());
        }
        String url = "";
        // A known identification id switches to the edit endpoint; otherwise the question is asked
        // of the experts from the intent.
        if (!TextUtils.isEmpty(mIdentificationId)) {
            map.put("questionId", mIdentificationId);
            url = "/app/v2/identification/edit";
        } else {
            StringBuilder sb = new StringBuilder();
            // mExpertList is set from the intent only in modes 1 and 3, and this loop needs it
            // non-null.
            for (ExpertEntity entity : mExpertList) {
                sb.append(entity.getId()).append(",");
            }
            map.put("spIdList", sb.toString());
            url = "/app/v2/identification/ask";
        }


        // Only success is handled, by showing the confirmation dialog.
        HttpUtil.getInstance().postReq(url, map, new BaseObserver<Object>(this) {
            @Override
            public void success(Object result) {
                showSuccessDialog();
            }

            @Override
            public void fail(String msg) {

            }

        });
    }

    private void delQuestion() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("identificationId", mQuestionDetail.getId());
        HttpUtil.getInstance().postReq("/app/v2/identification/delete", map, new BaseObserver<Object>(this) {
            @Override
            public void success(Object result) {
                showDelSuccessDialog();
            }

            @Override
            public void fail(String msg) {

            }

        });
    }

    /**
     * Cannot be dismissed by tapping outside; confirming posts QuestionRefreshEvent on the default
     * EventBus, opens MyQaListActivity and closes this screen.
     */
    private void showSuccessDialog() {
        DialogUtils.getInstance(this).setContent("提交成功").setCanDismiss(false)
                .setComfirmListener("确定", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView popupView) {
                        popupView.dismiss();
                        EventBus.getDefault().post(new QuestionRefreshEvent());
                        startActivity(new Intent(AskQuetionActivity.this,MyQaListActivity.class));
                        finish();
                    }
                }).bulid().showCenterDialog();
    }

    /**
     * Same confirmation flow as after submitting, but it just closes this screen without opening
     * the list.
     */
    private void showDelSuccessDialog() {
        DialogUtils.getInstance(this).setContent("删除成功").setCanDismiss(false)
                .setComfirmListener("确定", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView popupView) {
                        popupView.dismiss();
                        EventBus.getDefault().post(new QuestionRefreshEvent());
                        finish();
                    }
                }).bulid().showCenterDialog();
    }

    /**
     * Reveals the modify/delete options and fills the form from mQuestionDetail.
     */
    private void showQaDetail() {
        ll_option.setVisibility(View.VISIBLE);
        List<ImgsBean> imageList = mQuestionDetail.getImageList();
        if (imageList != null && imageList.size() > 0) {
            ArrayList<ImgEntity> datas = new ArrayList<>();
            for (ImgsBean imgsBean : imageList) {
                // Server image URLs are wrapped with an empty id, for display only.
                ImgEntity imgEntity = new ImgEntity("", imgsBean.getUrl());
                datas.add(imgEntity);
            }
            giv_record_imgs.setDatas(datas);
        }
        et_crop_name.setText(mQuestionDetail.getTitle());
        et_plant_desc.setText(mQuestionDetail.getSituation());
        // Keeps the last matching index; with no match the previous value, initially 0, stays.
        for (int i = 0; i < mAreaTagList.size(); i++) {
            TagEntity entity = mAreaTagList.get(i);
            if (entity.getShowName().equals(mQuestionDetail.getArea())) {
                mAreaIndex = i;
            }
        }
        if (mAreaTagAdapter != null) {
            mAreaTagAdapter.setSelectedList(mAreaIndex);
        }
        for (int i = 0; i < mWeatherTagList.size(); i++) {
            TagEntity entity = mWeatherTagList.get(i);
            if (entity.getShowName().equals(mQuestionDetail.getArea())) {
                mWeatherIndex = i;
            }
        }
        if (mWeatherTagAdapter != null) {
            mWeatherTagAdapter.setSelectedList(mWeatherIndex);
        }
    }

    /**
     * One flow layout per situation group in server order; each carries its QaDescListEntity as
     * view tag, which submitQuetion reads back.
     */
    ArrayList<TagFlowLayout> tagFlowList = new ArrayList<>();

    private void addQuestionDescList(ArrayList<QaDescListEntity> qaDescListEntities) {
        for (QaDescListEntity qaDescListEntity : qaDescListEntities) {
            // Inflated without a parent and added to ll_question_desc_container once its tags are
            // set up.
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_quesition_desc_lay, null, false);
            TextView tv_flow_title = inflate.findViewById(R.id.tv_flow_title);
            TagFlowLayout tfl_tag_container = inflate.findViewById(R.id.tfl_tag_container);
            tfl_tag_container.setTag(qaDescListEntity);
            tv_flow_title.setText(qaDescListEntity.getContent());
            ArrayList<TagEntity> tagEntities = new ArrayList<>();
            for (QaDescEntity descEntity : qaDescListEntity.getValues()) {
                TagEntity tagEntity = new TagEntity(descEntity.getId(), descEntity.getContent());
                tagEntities.add(tagEntity);
            }
            // Multi-select groups allow every option to be chosen; other groups keep the limit
            // configured on the layout.
            if (qaDescListEntity.isMultiCheck()) {//多选
                tfl_tag_container.setMaxSelectCount(tagEntities.size());
            }
            tfl_tag_container.setAdapter(new TagAdapter<TagEntity>(tagEntities) {
                @Override
                public View getView(FlowLayout parent, int position, TagEntity tagEntity) {
                    // rfl_area serves only as the parent for layout params; the view is not
                    // attached to it.
                    View v = LayoutInflater.from(AskQuetionActivity.this).inflate(R.layout.item_tab, rfl_area, false);
                    TextView view = v.findViewById(R.id.tv_tag);
                    view.setText(tagEntity.getShowName());
                    return v;
                }

                // Selected tags get the checked background, green text and a visible check icon;
                // unSelected restores the normal look.
                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    view.setBackgroundResource(R.drawable.bg_tag_checked);
                    TextView tv_tag = view.findViewById(R.id.tv_tag);
                    ImageView iv_tag = view.findViewById(R.id.iv_tag);
                    tv_tag.setTextColor(ContextCompat.getColor(AskQuetionActivity.this, R.color.color_5B925B));
                    iv_tag.setVisibility(View.VISIBLE);
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    view.setBackgroundResource(R.drawable.bg_tag_normal);
                    TextView tv_tag = view.findViewById(R.id.tv_tag);
                    ImageView iv_tag = view.findViewById(R.id.iv_tag);
                    tv_tag.setTextColor(ContextCompat.getColor(AskQuetionActivity.this, R.color.color_gray_text));
                    iv_tag.setVisibility(View.GONE);
                }
            });
            ll_question_desc_container.addView(inflate);
            // The order of registration here is the order in which groups are submitted.
            tagFlowList.add(tfl_tag_container);
        }

    }

    /**
     * Called only in detail mode; on success it stores the detail and fills the views.
     */
    public void getQaDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("questionId", mQaId);
        HttpUtil.getInstance().postReq("/app/v2/identification/question/info", params, new BaseObserver<QaDetailEntity>(this) {
            @Override
            public void success(QaDetailEntity qaDetailEntity) {
                mQuestionDetail = qaDetailEntity;
                showQaDetail();
            }

            @Override
            public void fail(String msg) {

            }

        });
    }

    /**
     * Posts with no parameters and builds the situation groups from the returned list.
     */
    public void getQaDescDetail() {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtil.getInstance().postReq("/app/v2/identification/situationType", params, new BaseObserver<ArrayList<QaDescListEntity>>(this) {
            @Override
            public void success(ArrayList<QaDescListEntity> qaDescListEntities) {
                addQuestionDescList(qaDescListEntities);
            }

            @Override
            public void fail(String msg) {

            }

        });
    }


    @Override
    public void uploadSucc(ArrayList<UploadImgEntity> imageList) {
        uploadImgsPath.clear();
        uploadImgsPath.addAll(imageList);
        submitQuetion();
    }

    @Override
    public void uploadSucc(UploadImgEntity res) {

    }

    @Override
    public void uploadFail() {

    }
}
