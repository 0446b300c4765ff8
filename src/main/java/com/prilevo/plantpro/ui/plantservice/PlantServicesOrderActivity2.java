/*
 * Runs one screen that places a new plant service order or edits an existing one, chosen by the
 * integer "type" extra that the three static starters set: 1 and 3 start from a
 * PlantServiceEntity, and 2 loads an order by id. The header's "确定" button sends every grid image
 * through UploadImgPresenter, whose uploadSucc callback calls createOrder; with no images,
 * createOrder is called directly. createOrder checks the text fields, gathers the answers from the
 * question tag rows that getQaDescDetail built, and posts to the buy endpoint. On success it shows
 * a bottom dialog that closes the screen. In mode 2, orderDetailSucc fills the form from the
 * server and also sets mOrderDetail, which the confirm button waits for.
 */
package com.prilevo.plantpro.ui.plantservice;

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
import com.cydanix.baselibrary.util.DataStorageUtils;
import com.cydanix.baselibrary.util.DataUtils;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogConvert;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.ViewHolder;
import com.cydanix.baselibrary.util.dialog.listener.DateListener;
import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.cydanix.takephoto.PicSelectUtils;
import com.cydanix.takephoto.imagepreview.PhotoPagerCallback;
import com.cydanix.takephoto.imagepreview.PhotoPagerDialog;
import com.lxj.xpopup.core.BasePopupView;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.entity.OrderDetailEntity;
import com.prilevo.plantpro.entity.PlantServiceEntity;
import com.prilevo.plantpro.entity.QaDescEntity;
import com.prilevo.plantpro.entity.QaDescListEntity;
import com.prilevo.plantpro.entity.TagEntity;
import com.prilevo.plantpro.entity.UploadImgEntity;
import com.prilevo.plantpro.entity.enums.PlantServiceType;
import com.prilevo.plantpro.entity.event.SwitchTabEvent;
import com.prilevo.plantpro.presenter.OderDetailPresenter;
import com.prilevo.plantpro.presenter.UploadImgPresenter;
import com.prilevo.plantpro.ui.mine.OrderListActivity;
import com.prilevo.plantpro.util.PhotoPickerUtils;
import com.prilevo.plantpro.view.OrderDetailView;
import com.prilevo.plantpro.view.UploadImgView;
import com.prilevo.plantpro.widget.RecordImageAddListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes upload results through UploadImgView and the loaded order through OrderDetailView, and
 * uses each to move the order flow on.
 */
public class PlantServicesOrderActivity2 extends BaseActivity implements UploadImgView, OrderDetailView {

    @BindView(R.id.rfl_area)
    TagFlowLayout rfl_area;
    @BindView(R.id.rfl_weather)
    TagFlowLayout rfl_weather;
    @BindView(R.id.tv_service_time)
    TextView tv_service_time;
    @BindView(R.id.et_address)
    EditText et_address;

    @BindView(R.id.ll_order_more)
    View ll_order_more;
    @BindView(R.id.et_plant_name)
    EditText et_plant_name;
    @BindView(R.id.et_contact_user)
    EditText et_contact_user;
    @BindView(R.id.et_contact_phone)
    EditText et_contact_phone;
    @BindView(R.id.et_desc)
    EditText et_desc;
    /**
     * Adapters for the area and weather rows; they stay null until initAreaTag or initWeatherTag
     * builds them, which is why orderDetailSucc checks them before selecting.
     */
    private TagAdapter<TagEntity> mAreaTagAdapter;
    private TagAdapter<TagEntity> mWeatherTagAdapter;

    /**
     * Fixed option lists; a position in each list is what mAreaIndex and mWeatherIndex refer to.
     */
    private ArrayList<TagEntity> mAreaTagList = new ArrayList<>();
    private ArrayList<TagEntity> mWeatherTagList = new ArrayList<>();

    @BindView(R.id.giv_record_imgs)
    GridImageView giv_record_imgs;

    private PhotoPickerUtils mPhotoPickerUtils;
    private UploadImgPresenter mUploadImgPresenter;

    /**
     * Server ids from the last batch upload, replaced on each confirm and joined into "imageList"
     * by createOrder.
     */
    private ArrayList<UploadImgEntity> uploadImgsPath = new ArrayList<>();
    /**
     * Server ids of images removed in the preview, joined into "delImageList"; this list is never
     * cleared, so every removal made while the screen is open is sent.
     */
    private ArrayList<UploadImgEntity> delImgsPath = new ArrayList<>();
    /**
     * Both start at 0, so if no tag name matches the loaded order, the first option gets selected.
     */
    private int mAreaIndex = 0;
    private int mWeatherIndex = 0;
    /**
     * 1 means a new order, 3 means a new order with a pest image, and any other value means
     * editing the order named by mOrderId.
     */
    private int mType;
    private String mOrderId;
    /**
     * Set only in modes 1 and 3; createOrder takes the service id from it in those modes.
     */
    private PlantServiceEntity mPlantService;
    /**
     * Null until a date is picked or an order is loaded; createOrder refuses to send while it is
     * empty.
     */
    private String mServiceTime;
    private OderDetailPresenter mOderDetailPresenter;
    private LoginEntity mUserInfo;
    /**
     * Stays null in modes 1 and 3; in mode 2 it supplies serveId, and the confirm button does
     * nothing until it arrives.
     */
    private OrderDetailEntity mOrderDetail;

    @BindView(R.id.ll_question_desc_container)
    LinearLayout ll_question_desc_container;//线上问诊独有
    /**
     * One tag row per question, in server order; each row's view tag holds its QaDescListEntity,
     * so createOrder can map selected positions back to values.
     */
    ArrayList<TagFlowLayout> tagFlowList = new ArrayList<>();

    /**
     * Pest image passed in mode 3, added to the grid by initGrid.
     */
    private ImgEntity mIndentifyImg;

    /**
     * Mode 1: a new order for the given service, with no starting image.
     */
    public static void startPlantServicesOrder(Context context, PlantServiceEntity plantService) {
        Intent intent = new Intent(context, PlantServicesOrderActivity2.class);
        intent.putExtra("type", 1);
        intent.putExtra("plantService", plantService);
        context.startActivity(intent);
    }

    /**
     * Mode 3: like mode 1, but the given image is put into the photo grid when the screen opens.
     */
    public static void startPlantServicesOrder(Context context, PlantServiceEntity plantService, ImgEntity pestImg) {
        Intent intent = new Intent(context, PlantServicesOrderActivity2.class);
        intent.putExtra("type", 3);
        intent.putExtra("plantService", plantService);
        intent.putExtra("pestImg", pestImg);
        context.startActivity(intent);
    }

    /**
     * Mode 2: edits an existing order; the service name is used only as the title, and the form is
     * filled once the detail request returns.
     */
    public static void modifyPlantServicesOrder(Context context, String orderId, String serviceName) {
        Intent intent = new Intent(context, PlantServicesOrderActivity2.class);
        intent.putExtra("type", 2);
        intent.putExtra("orderId", orderId);
        intent.putExtra("serviceName", serviceName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_plant_service_order_lay;
    }

    @Override
    protected void initializeData() {
        // A missing extra is read as 1, so a plain launch is handled as a new order and expects a
        // "plantService" extra.
        mType = getIntent().getIntExtra("type", 1);
        // Modes 1 and 3 differ only in the pest image. An offline service hides the question rows;
        // any other service shows them and fetches the questions from the server.
        if (mType == 1) {
            mPlantService = (PlantServiceEntity) getIntent().getSerializableExtra("plantService");
            if (PlantServiceType.SERVICE_TYPE_OFFLINE == mPlantService.getPlantServiceType()) {
                ll_question_desc_container.setVisibility(View.GONE);
            } else {
                ll_question_desc_container.setVisibility(View.VISIBLE);
                getQaDescDetail();
            }
            getHeaderUtil().setHeaderTitle(mPlantService.getServiceName());
        } else if (mType == 3) {
            mPlantService = (PlantServiceEntity) getIntent().getSerializableExtra("plantService");
            mIndentifyImg = (ImgEntity) getIntent().getSerializableExtra("pestImg");
            if (PlantServiceType.SERVICE_TYPE_OFFLINE == mPlantService.getPlantServiceType()) {
                ll_question_desc_container.setVisibility(View.GONE);
            } else {
                ll_question_desc_container.setVisibility(View.VISIBLE);
                getQaDescDetail();
            }
            getHeaderUtil().setHeaderTitle(mPlantService.getServiceName());
        } else {
            // Edit mode gets only an id and a title here; serveId and the form values come later
            // through orderDetailSucc.
            mOrderId = getIntent().getStringExtra("orderId");
            String serviceName = getIntent().getStringExtra("serviceName");
            getHeaderUtil().setHeaderTitle(serviceName);
        }
        // The confirm button starts the submit chain: upload images, then uploadSucc calls
        // createOrder; or it calls createOrder directly when the grid is empty.
        getHeaderUtil().setHeaderRightText("确定", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A change is sent only once the order's detail (which names its service) has come.
                if (mType == 2 && mOrderDetail == null) {
                    return;
                }
                // Every grid image, whether it has a server id or not, goes into waitUpload, so in
                // edit mode the loaded images are also sent through the upload.
                ArrayList<ImgEntity> grid = giv_record_imgs.getDatas();
                ArrayList<ImgEntity> waitUpload = new ArrayList<>();
                // Cleared first so that, with an empty grid, createOrder sends no "imageList" left
                // over from an earlier attempt.
                uploadImgsPath.clear();
                for (ImgEntity imgEntity : grid) {
                    if (TextUtils.isEmpty(imgEntity.getId())) {
                        waitUpload.add(imgEntity);
                    } else {
                        waitUpload.add(imgEntity);
                    }
                }
                // "type" = "orders" is passed to the upload call along with the images.
                HashMap<String, Object> parms = new HashMap<>();
                parms.put("type", "orders");
                if (waitUpload.size() > 0) {
                    mUploadImgPresenter.uploadImgList(waitUpload, parms);
                } else {
                    createOrder();
                }
            }
        });
        // Must be read before the phone and address fields are filled below; in edit mode
        // orderDetailSucc later overwrites those two fields with the order's own values.
        mUserInfo = UserManager.getInstance().getUserInfo();
        tv_service_time.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hideKeyBoard();
                showDateDialog();
            }
        });

        // Runs after mIndentifyImg is read from the intent, so the mode 3 image is added to the
        // grid.
        initGrid();
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this).build();
        mUploadImgPresenter = new UploadImgPresenter(this);

        et_contact_phone.setText(mUserInfo.getPhone());
        et_address.setText(mUserInfo.getAddress());

        // Only edit mode asks for the order; the answer comes back in orderDetailSucc.
        if (mType == 2) {
            mOderDetailPresenter = new OderDetailPresenter(this);
            mOderDetailPresenter.getOrderList(mOrderId);
        }
    }


    /**
     * Sets up the photo grid with at most 9 images, an add button that opens the picker, and taps
     * that open the pager preview.
     */
    private void initGrid() {
        giv_record_imgs.getGridImageBuild().setMaxCount(9).setCanAdd(true)
                .setGridDivider(DividerFactory.builder(this).setSpace(R.dimen.dp750_20).buildGridDivider())
                .setImageListener(new RecordImageAddListener<ImgEntity>(this, true) {
                    @Override
                    public String getImgUrl(ImgEntity imgPath) {
                        return imgPath.getImgPath();
                    }

                    @Override
                    public void delImg(ImgEntity imgPath, int positon) {
                    }

                    @Override
                    public void addImg() {
                        selectPic();
                    }

                    @Override
                    public void clickImg(ImgEntity imgPath, int positon) {
                        showPicPreview(positon);
                    }

                    @Override
                    public void clickSpace() {
                    }

                }).build();

        // Only mode 3 sets this, so its image is the first item in the grid.
        if (mIndentifyImg != null) {
            giv_record_imgs.addData(mIndentifyImg);
        }
    }

    /**
     * Appends the picked photos to the grid without uploading them; uploading waits until the user
     * confirms.
     */
    private void selectPic() {
        mPhotoPickerUtils.showSelectImgDialog(true, false, new PicSelectUtils.SelectListener() {
            @Override
            public void callback(ArrayList<String> resultList) {
                ArrayList<ImgEntity> selectImages = new ArrayList<>();
                for (String path : resultList) {
                    // An empty id marks the image as local only, which removeImage relies on to
                    // skip it when recording deletions.
                    selectImages.add(new ImgEntity("", path));
                }
                giv_record_imgs.addDatas(selectImages);
            }
        });
    }

    /**
     * Opens a swipeable preview of the current grid list, starting at the tapped position, with
     * deletion allowed.
     */
    private void showPicPreview(int position) {
        PhotoPagerDialog.getInstance(giv_record_imgs.getDatas(), position, new PhotoPagerCallback<ImgEntity>() {

            @Override
            public String getImagePath(ImgEntity data) {
                return data.getImgPath();
            }

            @Override
            public void removeImage(ImgEntity data, int position) {
                // Only the id is recorded for deletion. An image picked locally and not yet
                // uploaded has the id "" (see selectPic) and nothing on the server to delete.
                if (!TextUtils.isEmpty(data.getId())) {
                    delImgsPath.add(new UploadImgEntity(data.getId(), ""));
                }
                giv_record_imgs.notifyDataSetChanged();
            }
        }).canDelete(true).show(getSupportFragmentManager());
    }

    /**
     * Builds the three area choices; their display names are what orderDetailSucc compares against
     * the order's area.
     */
    private void initAreaTag() {
        mAreaTagList.add(new TagEntity("0", "一两株"));
        mAreaTagList.add(new TagEntity("1", "小范围"));
        mAreaTagList.add(new TagEntity("2", "成片或整田"));

        // Selection changes only the tag's background and text colour; the chosen position is read
        // from the layout, not stored by the adapter.
        mAreaTagAdapter = new TagAdapter<TagEntity>(mAreaTagList) {
            @Override
            public View getView(FlowLayout parent, int position, TagEntity s) {
                View view = LayoutInflater.from(PlantServicesOrderActivity2.this).inflate(R.layout.item_tab, rfl_area, false);
                ((TextView) view.findViewById(R.id.tv_tag)).setText(s.getShowName());
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackgroundResource(R.drawable.bg_tag_checked);
                ((TextView) view.findViewById(R.id.tv_tag)).setTextColor(ContextCompat.getColor(PlantServicesOrderActivity2.this, R.color.color_5B925B));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundResource(R.drawable.bg_tag_normal);
                ((TextView) view.findViewById(R.id.tv_tag)).setTextColor(ContextCompat.getColor(PlantServicesOrderActivity2.this, R.color.color_gray_text));
            }
        };
        rfl_area.setAdapter(mAreaTagAdapter);
    }

    /**
     * Builds the nine weather choices; orderDetailSucc matches the order's weather against these
     * display names.
     */
    private void initWeatherTag() {
        mWeatherTagList.add(new TagEntity("0", "无异常"));
        mWeatherTagList.add(new TagEntity("1", "高温"));
        mWeatherTagList.add(new TagEntity("2", "低温"));
        mWeatherTagList.add(new TagEntity("3", "高湿"));
        mWeatherTagList.add(new TagEntity("4", "干旱"));
        mWeatherTagList.add(new TagEntity("5", "连续降雨"));
        mWeatherTagList.add(new TagEntity("6", "霜冻"));
        mWeatherTagList.add(new TagEntity("7", "台风"));
        mWeatherTagList.add(new TagEntity("8", "其他"));

        mWeatherTagAdapter = new TagAdapter<TagEntity>(mWeatherTagList) {
            @Override
            public View getView(FlowLayout parent, int position, TagEntity s) {
                View view = LayoutInflater.from(PlantServicesOrderActivity2.this).inflate(R.layout.item_tab, rfl_weather, false);
                ((TextView) view.findViewById(R.id.tv_tag)).setText(s.getShowName());
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackgroundResource(R.drawable.bg_tag_checked);
                ((TextView) view.findViewById(R.id.tv_tag)).setTextColor(ContextCompat.getColor(PlantServicesOrderActivity2.this, R.color.color_5B925B));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundResource(R.drawable.bg_tag_normal);
                ((TextView) view.findViewById(R.id.tv_tag)).setTextColor(ContextCompat.getColor(PlantServicesOrderActivity2.this, R.color.color_gray_text));
            }
        };
        rfl_weather.setAdapter(mWeatherTagAdapter);
    }

    /**
     * 动态加载问题项
     */
    private void addQuestionDescList(ArrayList<QaDescListEntity> qaDesc) {
        // Adds one titled tag row per question to ll_question_desc_container and records each row
        // in tagFlowList, in the same order.
        for (QaDescListEntity item : qaDesc) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_quesition_desc_lay, null, false);
            TextView tv_flow_title = itemView.findViewById(R.id.tv_flow_title);
            TagFlowLayout tfl_tag_container = itemView.findViewById(R.id.tfl_tag_container);

            // The row keeps its source question so createOrder can rebuild the answer from the
            // selected positions.
            tfl_tag_container.setTag(item);
            tv_flow_title.setText(item.getContent());
            // Tags are built in the same order as item.getValues(), so a selected position i
            // stands for getValues().get(i).
            ArrayList<TagEntity> tagList = new ArrayList<>();

            for (QaDescEntity desc : item.getValues()) {
                tagList.add(new TagEntity(desc.getId(), desc.getContent()));
            }
            // A multi-choice question allows all of its options to be selected; for example, four
            // values give a limit of 4. Other questions keep the layout's default limit.
            if (item.isMultiCheck()) {
                tfl_tag_container.setMaxSelectCount(tagList.size());
            }
            tfl_tag_container.setAdapter(new TagAdapter<TagEntity>(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, TagEntity s) {
                    View view = LayoutInflater.from(PlantServicesOrderActivity2.this).inflate(R.layout.item_tab, rfl_area, false);
                    ((TextView) view.findViewById(R.id.tv_tag)).setText(s.getShowName());
                    return view;
                }

                // Besides colouring the tag, a selected answer shows its check icon and an
                // unselected one hides it.
                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    view.setBackgroundResource(R.drawable.bg_tag_checked);
                    TextView tv_tag = view.findViewById(R.id.tv_tag);
                    ImageView iv_tag = view.findViewById(R.id.iv_tag);
                    tv_tag.setTextColor(ContextCompat.getColor(PlantServicesOrderActivity2.this, R.color.color_5B925B));
                    iv_tag.setVisibility(View.VISIBLE);
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    view.setBackgroundResource(R.drawable.bg_tag_normal);
                    TextView tv_tag = view.findViewById(R.id.tv_tag);
                    ImageView iv_tag = view.findViewById(R.id.iv_tag);
                    tv_tag.setTextColor(ContextCompat.getColor(PlantServicesOrderActivity2.this, R.color.color_gray_text));
                    iv_tag.setVisibility(View.GONE);
                }
            });
            ll_question_desc_container.addView(itemView);
            tagFlowList.add(tfl_tag_container);
        }
    }

    /**
     * Asks for the question list with an empty body; on success the rows are built, and a failure
     * leaves the container empty.
     */
    public void getQaDescDetail() {
        HashMap<String, Object> param = new HashMap<>();
        HttpUtil.getInstance().postReq("/app/v2/identification/situationType", param, new BaseObserver<ArrayList<QaDescListEntity>>(this) {
            @Override
            public void success(ArrayList<QaDescListEntity> result) {
                addQuestionDescList(result);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }


    /**
     * Sends the order once every required field is filled; each missing field shows its own toast
     * and stops before any request is made.
     */
    public void createOrder() {
        HashMap<String, Object> param = new HashMap<>();
        //服务项目
        if (mType == 1 || mType == 3) {
            // In mode 2 this relies on mOrderDetail, which the confirm button's guard ensures is
            // set.
            param.put("serveId", mPlantService.getId());
        } else {
            param.put("serveId", mOrderDetail.getServeId());
        }

        // Checked in this order: crop name, contact, phone, service time, address, need; only the
        // first empty one is reported.
        String plantName = et_plant_name.getText().toString();
        if (TextUtils.isEmpty(plantName)) {
            ToastUtils.showToastShort(this, "请填写作物名称");
            return;
        }
        String contactUser = et_contact_user.getText().toString();
        if (TextUtils.isEmpty(contactUser)) {
            ToastUtils.showToastShort(this, "请填写联系人");
            return;
        }
        String contactPhone = et_contact_phone.getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtils.showToastShort(this, "请填写联系电话");
            return;
        }
        if (TextUtils.isEmpty(mServiceTime)) {
            ToastUtils.showToastShort(this, "请填写服务时间");
            return;
        }

        String address = et_address.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToastShort(this, "请填写地址");
            return;
        }
        String desc = et_desc.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToastShort(this, "请填写服务需求");
            return;
        }
        // The stored province is sent only when it is non-empty.
        String province = DataStorageUtils.getStringValue("province");
        if (!TextUtils.isEmpty(province)) {
            param.put("province", province);
        }

        // Each question is sent as a fresh entity that carries only the selected values, not every
        // choice the server offered.
        ArrayList<QaDescListEntity> qaDescList = new ArrayList<>();
        for (TagFlowLayout flowLayout : tagFlowList) {
            QaDescListEntity item = (QaDescListEntity) flowLayout.getTag();
            // Positions of the selected tags; with two picks at 0 and 2, values gets
            // getValues().get(0) and get(2).
            Set<Integer> saveI = flowLayout.getSelectedList();
            //起到一个重新创建的作用、
            QaDescListEntity qaDescListEntity = new QaDescListEntity();
            qaDescListEntity.setId(item.getId());
            qaDescListEntity.setSelectType(item.getSelectType());
            qaDescListEntity.setContent(item.getContent());
            ArrayList<QaDescEntity> values = new ArrayList<>();
            qaDescListEntity.setValues(values);
            if (saveI.size() > 0) {
                for (Integer i : saveI) {
                    values.add(item.getValues().get(i));
                }
            } else {
                // An unanswered question only raises a toast; the loop goes on and the question is
                // still sent with an empty values list.
                ToastUtils.showToastShort(this, "请选择" + item.getContent());
            }
            qaDescList.add(qaDescListEntity);
        }
        // The answers go as one JSON string, not as nested parameters.
        param.put("situationType", DataUtils.gsonObjectToJson(qaDescList));
        param.put("cropName", plantName);
        // Converted from format code 1 to 2, the reverse of the conversion in orderDetailSucc, so
        // a time loaded from an order passes through the same path as a picked one.
        param.put("servingTime", DateUtils.getDateStr(mServiceTime, 1, 2));
        param.put("userName", contactUser);
        param.put("contact", contactPhone);
        param.put("address", address);
        param.put("situation", desc);
        //判断订单
        if (!TextUtils.isEmpty(mOrderId)) {
            // Set only in edit mode, which tells the buy endpoint which order to change.
            param.put("orderId", mOrderId);
        }

        // Ids are joined with a comma after each one, so ids a and b become "a,b,".
        if (uploadImgsPath.size() > 0) {
            StringBuilder builderImg = new StringBuilder();
            for (UploadImgEntity imgEntity : uploadImgsPath) {
                builderImg.append(imgEntity.getUploadId());
                builderImg.append(",");
            }
            param.put("imageList", builderImg.toString());
        }

        // Removed images use the same joining, with a trailing comma.
        if (delImgsPath.size() > 0) {
            StringBuilder builderDelImg = new StringBuilder();
            for (UploadImgEntity imgEntity : delImgsPath) {
                builderDelImg.append(imgEntity.getUploadId());
                builderDelImg.append(",");
            }
            param.put("delImageList", builderDelImg.toString());
        }

        // On success the form is done, and the result dialog decides where the user goes next; a
        // failure leaves the screen as it is.
        HttpUtil.getInstance().postReq("/app/v1/order/buy", param, new BaseObserver<Object>(this) {
            @Override
            public void success(Object result) {
                showOrderDialog();
            }

            @Override
            public void fail(String msg) {

            }
        });

    }

    /**
     * The picked date string is stored as it is and also shown; createOrder converts it only when
     * sending.
     */
    private void showDateDialog() {
        DialogUtils.getInstance(this).bulid().showDateAfterDialog(new DateListener() {
            @Override
            public void select(String dateStr) {
                mServiceTime = dateStr;
                tv_service_time.setText(dateStr);
            }
        });
    }


    /**
     * The dialog cannot be dismissed, so the user must choose one of its two buttons, and both
     * close this screen.
     */
    private void showOrderDialog() {
        DialogUtils.getInstance(this).setCanDismiss(false)
                .setLayoutId(R.layout.dialog_bottom_order_success_lay, new DialogConvert() {
                    @Override
                    public void convertView(ViewHolder holder, BasePopupView popupView) {
                        holder.getView(R.id.tv_back_home).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // Asks the main screen to switch to its first tab before this one
                                // closes.
                                EventBus.getDefault().post(new SwitchTabEvent(0));
                                finish();
                            }
                        });
                        holder.getView(R.id.tv_submit).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // Opens the order list and then closes this screen.
                                startActivity(new Intent(PlantServicesOrderActivity2.this, OrderListActivity.class));
                                finish();
                            }
                        });
                    }
                }).bulid().showBottomDialog();
    }


    @Override
    public void uploadFail() {

    }

    @Override
    public void uploadSucc(UploadImgEntity listEntity) {

    }

    /**
     * Called after the batch upload made on confirm; it stores the returned ids for "imageList"
     * and sends the order, which ties the two steps together.
     */
    @Override
    public void uploadSucc(ArrayList<UploadImgEntity> listEntity) {
        uploadImgsPath.clear();
        uploadImgsPath.addAll(listEntity);
        createOrder();
    }

    @Override
    public void orderAcceptSucc(String msg) {

    }

    /**
     * Fills the edit form from the loaded order; setting mOrderDetail also lets the confirm button
     * work.
     */
    @Override
    public void orderDetailSucc(OrderDetailEntity orderDetail) {

        mOrderDetail = orderDetail;
        // The extra section is hidden for offline services and shown otherwise.
        if(PlantServiceType.SERVICE_TYPE_OFFLINE==orderDetail.getPlantServiceType()){
            ll_order_more.setVisibility(View.GONE);
        }else{
            ll_order_more.setVisibility(View.VISIBLE);
        }


        et_plant_name.setText(orderDetail.getCropName());
        et_contact_user.setText(orderDetail.getUsername());
        et_contact_phone.setText(orderDetail.getContact());
        // The server time is turned back into form 1 so that it passes createOrder's empty check
        // and its 1 to 2 conversion.
        mServiceTime = DateUtils.getDateStr(orderDetail.getServingTime(), 2, 1);
        tv_service_time.setText(mServiceTime);
        et_address.setText(orderDetail.getAddress());
        et_desc.setText(orderDetail.getSituation());

        // Finds the area option whose display name equals the order's area; if several match, the
        // last one wins, and if none do, the previous index is kept.
        for (int i = 0; i < mAreaTagList.size(); i++) {
            TagEntity tag = mAreaTagList.get(i);
            if (tag.getShowName().equals(orderDetail.getArea())) {
                mAreaIndex = i;
            }
        }
        // the tag adapters only exist once their tag lists have been set up
        if (mAreaTagAdapter != null) {
            mAreaTagAdapter.setSelectedList(mAreaIndex);
        }

        // Same matching for weather, by display name.
        for (int i = 0; i < mWeatherTagList.size(); i++) {
            TagEntity tag = mWeatherTagList.get(i);
            if (tag.getShowName().equals(orderDetail.getWeather())) {
                mWeatherIndex = i;
            }
        }
        if (mWeatherTagAdapter != null) {
            mWeatherTagAdapter.setSelectedList(mWeatherIndex);
        }
        ArrayList<ImgEntity> imgEntities = orderDetail.getImageList();
        // An empty image list leaves the grid as it is, so a mode 3 image or locally picked photos
        // are not cleared.
        if (imgEntities.size() > 0) {
            giv_record_imgs.setDatas(imgEntities);
        }
    }
}
