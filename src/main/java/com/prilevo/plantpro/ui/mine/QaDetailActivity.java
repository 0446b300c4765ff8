/*
 * Shows one question as a single mixed list: the question card, its situation entries, then expert
 * replies loaded page by page. It can also let a specialist post a reply. initializeData reads the
 * intent extras, builds the adapter and listeners, and then calls getQaDetail. Its success
 * rebuilds the list and requests reply page 1. Load-more appends later pages, tracked by mPage. A
 * submitted reply shows a confirm dialog; confirming it posts a QuestionRefreshEvent and calls
 * getQaDetail again, which rebuilds the whole list. mAdapter's item list and mPage are the state
 * shared by these calls.
 */
package com.prilevo.plantpro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogConvert;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.ViewHolder;
import com.cydanix.baselibrary.util.dialog.listener.DialogListener;
import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.cydanix.takephoto.imagepreview.PhotoPagerCallback;
import com.cydanix.takephoto.imagepreview.PhotoPagerDialog;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.ImgsBean;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.entity.QaDescListEntity;
import com.prilevo.plantpro.entity.QaDetailEntity;
import com.prilevo.plantpro.entity.QaReplyEntity;
import com.prilevo.plantpro.entity.event.QuestionRefreshEvent;
import com.prilevo.plantpro.entity.response.QaReplyResp;
import com.prilevo.plantpro.widget.RecordImageAddListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QaDetailActivity extends BaseActivity {
    @BindView(R.id.tv_reply)
    TextView tv_reply;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_bottom)
    View ll_bottom;

    /**
     * Holds Object items in a fixed order: one QaDetailEntity first, then the situation entries,
     * then the replies in the order their pages arrive.
     */
    private RvManyLayoutAdapter mAdapter;
    private int mType = 1;//1问答详情  2问答回复详情
    private String mQaId;
    /**
     * The next reply page to request. It is reset to 1 on refresh and increased only when a page
     * returns at least one reply, so after an empty page the next load-more asks for the same page
     * again.
     */
    private int mPage = 1;

    /**
     * The two launchers differ only in the type extra, 1 here and 2 in startQaAnswerDetail; both
     * pass the question id as qaId.
     */
    public static void startQaDetail(Context context, String qaId) {
        Intent intent = new Intent(context, QaDetailActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("qaId", qaId);
        context.startActivity(intent);
    }

    public static void startQaAnswerDetail(Context context, String qaId) {
        Intent intent = new Intent(context, QaDetailActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("qaId", qaId);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {

        // A missing type extra falls back to 1; a missing qaId leaves mQaId null, and null is then
        // sent as questionId.
        mType = getIntent().getIntExtra("type", 1);
        mQaId = getIntent().getStringExtra("qaId");
        // initView must run before messageIsEmpty and getQaDetail, because both use mAdapter,
        // which initView creates.
        initView();
        initListener();
        initAdapter();
        // The list is still empty here, so the empty message shows until the detail arrives.
        messageIsEmpty();
        getQaDetail();
    }

    private void initView() {
        getHeaderUtil().setHeaderTitle("问答详情");
        // Picks the row layout from the item's runtime class; any other type falls back to
        // item_my_order.
        mAdapter = new RvManyLayoutAdapter<Object>() {
            @Override
            public int getViewResId(Object item) {
                if (item instanceof QaDetailEntity) {
                    return R.layout.item_qa_info_lay;
                }
                if (item instanceof QaReplyEntity) {
                    return R.layout.item_qa_reply_lay;
                }
                if (item instanceof QaDescListEntity) {
                    return R.layout.item_qa_info_desc_lay;
                }
                return R.layout.item_my_order;
            }

            @Override
            public void convert(RvBaseHolder holder, Object item, int viewtype, int position) {
                if (item instanceof QaDetailEntity) {
                    QaDetailEntity entity = (QaDetailEntity) item;
                    View view = holder.getView(R.id.ll_question_img);
                    GridImageView giv_record_imgs = holder.getView(R.id.giv_record_imgs);
                    List<ImgsBean> imageList = entity.getImageList();
                    // Only the image section is hidden when there are no images; the grid below is
                    // still configured.
                    if (imageList == null || imageList.size() == 0) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                    // Rebuilt on every bind as a read-only grid of at most 9 images; only taps on
                    // an image do anything, opening the preview.
                    giv_record_imgs.getGridImageBuild()
                            .setMaxCount(9)
                            .setCanAdd(false)
                            .setGridDivider(DividerFactory.builder(QaDetailActivity.this).setSpace(R.dimen.dp750_30).buildGridDivider())
                            .setImageListener(new RecordImageAddListener<ImgEntity>(QaDetailActivity.this, true) {
                                @Override
                                public String getImgUrl(ImgEntity item) {
                                    return item.getImgPath();
                                }

                                @Override
                                public void addImg() {

                                }

                                @Override
                                public void clickImg(ImgEntity item, int position) {
                                    // Opens the pager at the tapped index over the grid's current
                                    // image list.
                                    showPicPreview(giv_record_imgs, position);
                                }

                                @Override
                                public void clickSpace() {

                                }

                                @Override
                                public void delImg(ImgEntity item, int position) {

                                }
                            })
                            .build();

                    if (imageList != null && imageList.size() > 0) {
                        List<ImgEntity> list = new ArrayList<>();
                        // Each ImgsBean URL becomes the ImgEntity path that getImgUrl and the
                        // preview read; the first argument is left empty.
                        for (ImgsBean bean : imageList) {
                            list.add(new ImgEntity("", bean.getUrl()));
                        }
                        giv_record_imgs.setDatas(list);
                    }
                    // The description row is hidden when introduce is null or empty.
                    if (TextUtils.isEmpty(entity.getIntroduce())){
                        holder.getView(R.id.ll_queston_desc).setVisibility(View.GONE);
                    }else holder.getView(R.id.ll_queston_desc).setVisibility(View.VISIBLE);


                    holder.setText(R.id.tv_crop_name, entity.getTitle())
                            .setText(R.id.tv_queston_desc, entity.getIntroduce())
                            .setText(R.id.tv_plant_desc, entity.getSituation());
                }

                // A new if chain: a QaDetailEntity was handled above and matches neither branch
                // here.
                if (item instanceof QaDescListEntity) {
                    QaDescListEntity entity = (QaDescListEntity) item;
                    // A full-width colon is appended to the title, so content "Soil" is shown as
                    // "Soil：".
                    holder.setText(R.id.tv_qa_desc_title, entity.getContent() + "：")
                            .setText(R.id.tv_qa_desc_content, entity.getDescStr());
                } else if (item instanceof QaReplyEntity) {
                    QaReplyEntity entity = (QaReplyEntity) item;
                    ImageView view = (ImageView) holder.getView(R.id.iv_expert_avater);
                    // Only the first reply of a refreshed page is flagged in getAnswerList, so the
                    // tag marks the top reply; a row reused for another reply hides it again.
                    if (entity.isFirst()) {
                        holder.getView(R.id.tv_replay_tag).setVisibility(View.VISIBLE);
                    } else holder.getView(R.id.tv_replay_tag).setVisibility(View.GONE);
                    GlideImageLoadUtils.loadAvatar(view, entity.getExpertAvater());
                    holder.setText(R.id.tv_expert_name, entity.getExpertName())
                            .setText(R.id.tv_reply_time, entity.getReplyTime())
                            .setText(R.id.tv_expert_reply, entity.getReplyContent());
                }
            }

        };

        // A plain vertical list; the mixed layouts come from getViewResId.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

    }

    private void initListener() {
        tv_reply.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The reply dialog can only be opened from tv_reply, which sits in the bottom bar
                // that showOptionView reveals.
                showQaAnswerDialog();
            }
        });
    }


    private void initAdapter() {
        // Pull-to-refresh is turned off, so onRefresh is not reached by a pull. Replies are
        // refreshed through getQaDetail instead, which clears the list and then calls
        // getAnswerList(true). Only load-more is a user gesture.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //获取回复列表
                getAnswerList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAnswerList(true);
            }
        });

    }

    private void messageIsEmpty() {
        // After a successful detail load the list holds at least the question item, so the message
        // is hidden from then on.
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);

        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_qa_detail_lay;
    }

    private void showQaAnswerDialog() {

        // A bottom dialog that opens the soft keyboard by itself and can be dismissed.
        DialogUtils.getInstance(this)
                .setAutoOpenSoftInput(true)
                .setLayoutId(R.layout.dialog_qa_answer_lay, new DialogConvert() {
                    @Override
                    public void convertView(ViewHolder holder, BasePopupView popupView) {
                        EditText tvQaAnswer = holder.getView(R.id.et_qa_answer);
                        holder.getView(R.id.tv_submit).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                String s = tvQaAnswer.getText().toString();
                                // Empty input shows a toast and keeps the dialog open. Otherwise
                                // the reply is sent and the dialog closes at once, without waiting
                                // for the request result.
                                if (TextUtils.isEmpty(s)) {
                                    ToastUtils.showToastShort(QaDetailActivity.this, "请填写答案");
                                } else {
                                    sendQaReply(s);
                                    popupView.dismiss();

                                }
                            }
                        });

                    }
                }).setCanDismiss(true).bulid().showBottomDialog();
    }

    private void showPicPreview(GridImageView giv_record_image, int startPosition) {
        // Deletion is turned off here, so the empty removeImage callback is never needed.
        PhotoPagerDialog.getInstance(giv_record_image.getDatas(), startPosition, new PhotoPagerCallback<ImgEntity>() {
            @Override
            public String getImagePath(ImgEntity data) {
                return data.getImgPath();
            }

            @Override
            public void removeImage(ImgEntity data, int position) {

            }
        }).canDelete(false)
                .show(getSupportFragmentManager());
    }

    public void showOptionView(QaDetailEntity result) {
        // Uses the current user's info without a null check. The asker of the question never gets
        // the reply bar. Other users get it only if they hold the specialist role; this method
        // never hides the bar.
        LoginEntity userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo.getId().equals(result.getRequester())) {
            return;
        }
        if (userInfo.isSpecialistRole()) {
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    // 获取问答详情
    public void getQaDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("questionId", mQaId);
        HttpUtil.getInstance().postReq("/app/v2/identification/question/info", map, new BaseObserver<QaDetailEntity>(this) {
            @Override
            public void success(QaDetailEntity result) {
                // The list is cleared and rebuilt with the question first and its situation
                // entries after it. Replies are dropped here and requested again from page 1, so
                // calling this again after a reply does not duplicate rows.
                mAdapter.clearDatas();
                mAdapter.addData(result);
                mAdapter.addDatas(result.situationList());
                messageIsEmpty();
                showOptionView(result);
                // 请求问题回复列表
                getAnswerList(true);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * 问题回复列表
     */
    private void getAnswerList(boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("questionId", mQaId);
        // Page size comes from ConstantConfig.page_size, and the page number from mPage.
        map.put("num", ConstantConfig.page_size);
        if (isRefresh) {
            // A refresh only resets the page number; it does not remove old replies. The caller
            // must clear the list first, as getQaDetail does.
            mPage = 1;
        }
        map.put("page", mPage);

        HttpUtil.getInstance().postReq("/app/v2/identification/answer/info/list", map, new BaseObserver<QaReplyResp>() {
            @Override
            public void success(QaReplyResp result) {
                // The load-more indicator is stopped on both success and failure.
                mRefreshLayout.finishLoadMore();
                // Example: a refresh with mPage 1 gets some replies back. The first is flagged,
                // all are appended, and mPage becomes 2. The next load-more asks for page 2. An
                // empty page leaves mPage unchanged.
                if (result.getAnswerList().size() > 0) {
                    mPage++;
                    if (isRefresh) {
                        result.getAnswerList().get(0).setFirst(true);

                    }
                    mAdapter.addDatas(result.getAnswerList());
                }
            }

            @Override
            public void fail(String msg) {
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    //回复问题
    public void sendQaReply(String replyStr) {
        HashMap<String, Object> map = new HashMap<>();
        // The specialist id comes from the logged-in user, whom showOptionView allowed to see the
        // reply bar.
        map.put("specialistId", UserManager.getInstance().getUserInfo().getSpecialistId());
        map.put("questionId", mQaId);

        // Checked again here so that a direct call with empty text shows a toast and sends no
        // request.
        if (TextUtils.isEmpty(replyStr)) {
            ToastUtils.showToastShort(this, "请填写答复");
            return;
        }
        map.put("reply", replyStr);
        HttpUtil.getInstance().postReq("/app/v2/identification/answer", map, new BaseObserver<Object>(this) {
            @Override
            public void success(Object result) {
                // Only success gives feedback; a failed post does nothing visible here.
                showReplySuccDialog();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    private void showReplySuccDialog() {
        // Cannot be dismissed, so confirming is the only way out, and it always triggers the
        // refresh below.
        DialogUtils.getInstance(this).setContent("提交成功")
                .setCanDismiss(false)
                .setComfirmListener("确定", new DialogListener() {
                    @Override
                    public void onClickListener(BasePopupView popupView) {
                        popupView.dismiss();
                        // Other subscribers are told the question changed. getQaDetail then
                        // rebuilds this screen so the new reply appears.
                        EventBus.getDefault().post(new QuestionRefreshEvent());
                        getQaDetail();

                    }


                }).bulid()
                .showCenterDialog();
    }

}
