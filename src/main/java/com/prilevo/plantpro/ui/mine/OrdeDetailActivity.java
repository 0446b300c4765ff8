/*
 * An Android screen that loads one service order by id and lets the user accept it, reject it,
 * mark it finished or refuse its completion. startOrderDetail puts the order id and an option flag
 * into the intent. initializeData reads them, sets up the views and asks OderDetailPresenter for
 * the order. The presenter's callback orderDetailSucc fills the labels, remark, situation rows,
 * image grid and file list, and decides which action bar appears. Every action sends a state code
 * ("1", "-1" or "2") and a remark to orderAcceptReject. orderAcceptSucc turns that code into a
 * message, posts an OrderStausChangeEvent and closes the screen.
 */
package com.prilevo.plantpro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.listener.DialogOnlyComfirmListener;
import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.cydanix.takephoto.imagepreview.PhotoPagerCallback;
import com.cydanix.takephoto.imagepreview.PhotoPagerDialog;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.FileEntity;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.entity.OrderDetailEntity;
import com.prilevo.plantpro.entity.QaDescListEntity;
import com.prilevo.plantpro.entity.event.OrderStausChangeEvent;
import com.prilevo.plantpro.presenter.OderDetailPresenter;
import com.prilevo.plantpro.ui.web.ComWebViewActivity;
import com.prilevo.plantpro.view.OrderDetailView;
import com.prilevo.plantpro.widget.RecordImageAddListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OrderDetailView so the presenter can report back through orderDetailSucc and
 * orderAcceptSucc.
 */
public class OrdeDetailActivity extends BaseActivity implements OrderDetailView {

    @BindView(R.id.tv_order_code)
    TextView tv_order_code;

    @BindView(R.id.tv_order_time)
    TextView tv_order_time;

    @BindView(R.id.tv_order_user)
    TextView tv_order_user;

    @BindView(R.id.tv_service_name)
    TextView tv_service_name;

    @BindView(R.id.tv_service_phone)
    TextView tv_service_phone;

    @BindView(R.id.tv_plant_service_time)
    TextView tv_plant_service_time;

    @BindView(R.id.tv_plant_name)
    TextView tv_plant_name;

    @BindView(R.id.tv_plant_address)
    TextView tv_plant_address;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.ll_situation_info)
    LinearLayout ll_situation_info;

    @BindView(R.id.tv_accept_order)
    TextView tv_accept_order;

    @BindView(R.id.tv_reject_order)
    TextView tv_reject_order;

    /**
     * Bar with the accept and reject buttons. Their listeners are always set in initListener, but
     * orderDetailSucc makes the bar visible only for a pending order when the user has the option
     * role.
     */
    @BindView(R.id.ll_order_option)
    View ll_order_option;

    @BindView(R.id.ll_remark)
    View ll_remark;

    @BindView(R.id.tv_remark_title)
    TextView tv_remark_title;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.giv_record_imgs)
    GridImageView giv_record_imgs;


    @BindView(R.id.ll_plan)
    View ll_plan;

    @BindView(R.id.rv_plan)
    RecyclerView rv_plan;

    /**
     * Bar with the finish and refuse-completion buttons. orderDetailSucc shows it only for an
     * accepted order (status 1) and hides it otherwise.
     */
    @BindView(R.id.ll_order_option_wrong)
    View ll_order_option_wrong;

    @BindView(R.id.tv_order_option_wrong_finish)
    TextView tv_order_option_wrong_finish;

    @BindView(R.id.tv_order_option_wrong_reject)
    TextView tv_order_option_wrong_reject;

    /**
     * Read from the intent and passed unchanged to every presenter call made from this screen.
     */
    String mOrderId;
    /**
     * Created in initializeData after the click listeners are attached; the button handlers only
     * use it when tapped.
     */
    OderDetailPresenter mAppraisePresenter;
    /**
     * Rows for the order's file list; tapping a row opens that file in the in-app web view.
     */
    private RvBaseAdapter<FileEntity> mFileAdapter;

    /**
     * Defaults to true when the intent has no "isCanOption" extra. When it is false,
     * orderDetailSucc makes neither action bar visible.
     */
    private boolean mIsCanOption;//是否能操作


    /**
     * The extra keys "orderId" and "isCanOption" must match the keys read in initializeData, or
     * the screen gets a null id and the default flag.
     */
    public static void startOrderDetail(Context context, String orderId, boolean isCanOption) {
        Intent intent = new Intent(context, OrdeDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isCanOption", isCanOption);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_detail_lay;
    }

    @Override
    protected void initializeData() {
        mOrderId = getIntent().getStringExtra("orderId");
        mIsCanOption = getIntent().getBooleanExtra("isCanOption", true);

        // The views and the adapter are set up before the request starts, because orderDetailSucc
        // calls setDatas on mFileAdapter and the grid.
        initView();
        initListener();
        initGrid();

        mAppraisePresenter = new OderDetailPresenter(this);
        // Only starts the request; the fields are filled when the presenter calls orderDetailSucc
        // with the result.
        mAppraisePresenter.getOrderList(mOrderId);
    }

    private void initView() {
        getHeaderUtil().setHeaderTitle("订单详情");

        rv_plan.setLayoutManager(new LinearLayoutManager(this));
        mFileAdapter = new RvBaseAdapter<FileEntity>(R.layout.item_order_plan) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, FileEntity item, int position) {
                // Shows the file name as the row title; the same name becomes the web view title
                // below.
                holder.setText(R.id.tv_order_plan_title, item.getFileName());

                // The listener is set again on every bind, so a recycled row always opens the file
                // of its current item. NoDoubleClickListener filters rapid repeat taps.
                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        ComWebViewActivity.startWebView(OrdeDetailActivity.this,
                                item.getFileName(), item.getFileUrl());
                    }
                });
            }
        };
        rv_plan.setAdapter(mFileAdapter);
    }

    private void initListener() {
        // The accept dialog does not close on confirm. The screen closes only after
        // orderAcceptSucc, so a failed request leaves the dialog open for another try.
        tv_accept_order.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //接单
                DialogUtils.getInstance(OrdeDetailActivity.this)
                        .setBackPressedDismiss(true)
                        .setLayoutId(R.layout.dialog_order_accept_lay, (holder, popupView) -> {

                            // The remark is read when confirm is tapped, not when the dialog
                            // opens, so it holds whatever the user typed. It may be an empty
                            // string.
                            EditText etRemark = holder.getView(R.id.et_comment);
                            holder.getView(R.id.tv_cancle)
                                    .setOnClickListener(new NoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            popupView.dismiss();
                                        }
                                    });

                            holder.getView(R.id.tv_comfirm)
                                    .setOnClickListener(new NoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            String s = etRemark.getText().toString();
                                            // State "1" means accept; orderAcceptSucc checks the
                                            // same code to pick its message.
                                            mAppraisePresenter.orderAcceptReject
                                                    (mOrderId, "1", s);
                                        }
                                    });
                        }).bulid().showBottomDialog();
            }
        });

        // Works like the accept handler, but uses the reject layout and sends state "-1" with the
        // typed reason.
        tv_reject_order.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //拒单
                DialogUtils.getInstance(OrdeDetailActivity.this)
                        .setBackPressedDismiss(true)
                        .setLayoutId(R.layout.dialog_order_reject_lay, (holder, popupView) -> {

                            EditText etRemark = holder.getView(R.id.et_comment);
                            holder.getView(R.id.tv_cancle)
                                    .setOnClickListener(new NoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            popupView.dismiss();
                                        }
                                    });

                            holder.getView(R.id.tv_comfirm)
                                    .setOnClickListener(new NoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            String s = etRemark.getText().toString();
                                            mAppraisePresenter.orderAcceptReject
                                                    (mOrderId, "-1", s);
                                        }
                                    });
                        }).bulid().showBottomDialog();
            }
        });


    }

    /**
     * The grid is read-only: adding is off, at most 9 images, and the add, space and delete
     * callbacks do nothing. Only a tap on an image does something, which is opening the preview.
     */
    private void initGrid() {
        giv_record_imgs.getGridImageBuild()
                .setMaxCount(9)
                .setCanAdd(false)
                .setGridDivider(DividerFactory.builder(this)
                        .setSpace(R.dimen.dp750_30)
                        .buildGridDivider())
                .setImageListener(new RecordImageAddListener<ImgEntity>(this, true) {

                    @Override
                    public String getImgUrl(ImgEntity imgLIst) {
                        // Supplies the URL the grid loads for each ImgEntity; the preview uses the
                        // same getImgPath.
                        return imgLIst.getImgPath();
                    }

                    @Override
                    public void addImg() {

                    }

                    @Override
                    public void clickImg(ImgEntity data, int position) {
                        // Passes the tapped index so the preview opens on that image instead of
                        // the first one.
                        showPicPreview(position);
                    }

                    @Override
                    public void clickSpace() {

                    }

                    @Override
                    public void delImg(ImgEntity data, int position) {

                    }
                }).build();
    }

    // 查看大图
    private void showPicPreview(int position) {
        // The pager uses the grid's current data list. Deletion is turned off with
        // canDelete(false), so removeImage only refreshes the grid.
        PhotoPagerDialog.getInstance(giv_record_imgs.getDatas(), position,
                new PhotoPagerCallback<ImgEntity>() {
                    @Override
                    public String getImagePath(ImgEntity data) {
                        return data.getImgPath();
                    }

                    @Override
                    public void removeImage(ImgEntity data, int position) {
                        giv_record_imgs.notifyDataSetChanged();
                    }
                }).canDelete(false).show(getSupportFragmentManager());
    }

    /**
     * Adds one title/value row per situation entry to ll_situation_info. Old rows are never
     * cleared, so each call adds more rows; an empty list adds nothing.
     */
    private void addOtptionInfo(ArrayList<QaDescListEntity> list) {
        for (QaDescListEntity entity : list) {
            // Inflated with no parent, so the row gets default layout params from the LinearLayout
            // it is added to.
            View view = LayoutInflater.from(this).inflate(R.layout.item_order_option_info, null, false);
            final TextView tv_option_title = view.findViewById(R.id.tv_option_title);

            final TextView tv_option_value = view.findViewById(R.id.tv_option_value);
            tv_option_title.setText(entity.getContent());
            tv_option_value.setText(entity.getDescStr());
            ll_situation_info.addView(view);
        }
    }

    @Override
    public void orderDetailSucc(OrderDetailEntity orderDetail) {
        // The order id is shown as the order code.
        tv_order_code.setText(orderDetail.getId());
        tv_order_time.setText(orderDetail.getCreateTime());
        tv_order_user.setText(orderDetail.getUsername());
        tv_service_name.setText(orderDetail.getServiceName());

        tv_service_phone.setText(orderDetail.getContact());
        tv_plant_service_time.setText(orderDetail.getServingTime());
        tv_plant_name.setText(orderDetail.getCropName());
        tv_plant_address.setText(orderDetail.getAddress());
        tv_desc.setText(orderDetail.getSituation());

        //添加常规操作选择数据
        addOtptionInfo(orderDetail.situationList());

        // A non-empty remark is shown with the "接单意见" (acceptance opinion) title for status 1 or
        // 2, and with "拒单理由" (rejection reason) for status -1. For any other status, or an empty
        // remark, ll_remark keeps its layout visibility.
        if ((1 == orderDetail.getStatus() || 2 == orderDetail.getStatus()
        ) && !TextUtils.isEmpty(orderDetail.getRemark())) {
            ll_remark.setVisibility(View.VISIBLE);
            tv_remark_title.setText("接单意见");
            tv_remark.setText(orderDetail.getRemark());
        } else if (-1 == orderDetail.getStatus() && !TextUtils.isEmpty(orderDetail.getRemark())) {
            ll_remark.setVisibility(View.VISIBLE);
            tv_remark_title.setText("拒单理由");
            tv_remark.setText(orderDetail.getRemark());
        }

        // The user info is only read below to check isOptionRole for the accept/reject bar. It is
        // dereferenced without a null check.
        LoginEntity userInfo = UserManager.getInstance().getUserInfo();

        // When mIsCanOption is false, both action bars keep their visibility from the layout file.
        if(mIsCanOption){
            if (userInfo.isOptionRole() && orderDetail.getStatus() == 0//待接单
            ) {
                ll_order_option.setVisibility(View.VISIBLE);
            }

            // For example, status 1 shows the finish/refuse bar. Status 0, 2 or -1 hides it,
            // whatever the user's role.
            if(1 == orderDetail.getStatus()){//已经接单
                ll_order_option_wrong.setVisibility(View.VISIBLE);

                tv_order_option_wrong_finish.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // State "2" marks the order finished. It is sent at once with an empty
                        // remark and no confirmation dialog.
                        mAppraisePresenter.orderAcceptReject
                                (mOrderId, "2", "");
                    }
                });
                tv_order_option_wrong_reject.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        //拒绝完成
                        DialogUtils.getInstance(OrdeDetailActivity.this)
                                .setBackPressedDismiss(true)
                                .setLayoutId(R.layout.dialog_order_reject_lay, (holder, popupView) -> {

                                    // Refusing completion uses the reject dialog layout and sends
                                    // the same "-1" state as rejecting a new order.
                                    // orderAcceptSucc therefore shows the rejection message for
                                    // it.
                                    EditText etRemark = holder.getView(R.id.et_comment);
                                    holder.getView(R.id.tv_cancle)
                                            .setOnClickListener(new NoDoubleClickListener() {
                                                @Override
                                                public void onNoDoubleClick(View v) {
                                                    popupView.dismiss();
                                                }
                                            });

                                    holder.getView(R.id.tv_comfirm)
                                            .setOnClickListener(new NoDoubleClickListener() {
                                                @Override
                                                public void onNoDoubleClick(View v) {
                                                    String s = etRemark.getText().toString();
                                                    mAppraisePresenter.orderAcceptReject
                                                            (mOrderId, "-1", s);
                                                }
                                            });
                                }).bulid().showBottomDialog();
                    }
                });
            }else{
                ll_order_option_wrong.setVisibility(View.GONE);
            }
        }
        // The list is used without a null check. Non-empty shows the grid and hands it the list;
        // empty hides the grid.
        ArrayList<ImgEntity> imageList = orderDetail.getImageList();
        if (imageList.size() > 0) {
            giv_record_imgs.setVisibility(View.VISIBLE);
            giv_record_imgs.setDatas(imageList);
        } else {
            giv_record_imgs.setVisibility(View.GONE);
        }

        // The plan section is shown only when files exist. There is no else branch, so an empty
        // list leaves ll_plan as the layout sets it.
        if (orderDetail.getFileList().size() > 0) {
            ll_plan.setVisibility(View.VISIBLE);
            mFileAdapter.setDatas(orderDetail.getFileList());
        }


    }

    /**
     * Gets back the state code sent to orderAcceptReject. "1", "-1" and "2" each pick a message;
     * any other code leaves the message empty.
     */
    @Override
    public void orderAcceptSucc(String state) {
        String msg = "";
        if ("1".equals(state)) {
            //接单
            msg = "接单成功";
        } else if ("-1".equals(state)) {
            msg = "拒单成功";
        } else if ("2".equals(state)) {
            msg = "已完成操作成功";
        }
        // The dialog dismisses itself. On confirm it posts an OrderStausChangeEvent for any
        // EventBus subscribers and then finishes this screen.
        DialogUtils.getInstance(this).bulid()
                .showAutoDismissDialog(msg, new DialogOnlyComfirmListener() {
                    @Override
                    public void comfirm() {
                        // Posted before finish(), so subscribers get the event while this activity
                        // is still running.
                        EventBus.getDefault().post(new OrderStausChangeEvent());
                        finish();
                    }
                });
    }

}
