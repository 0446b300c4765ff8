/*
 * Collects a plant-service order on one form and posts it to the server. The "type" extra picks
 * one of three modes: a new order, a new order that starts with a recognition image, or an edit of
 * an existing order whose detail is fetched first and copied into the fields. On confirm, grid
 * images go to the upload presenter, whose uploadSucc callback stores the returned ids and calls
 * createOrder; with no images createOrder runs at once. createOrder checks the required fields,
 * builds the request map, posts it and then shows a bottom dialog that leads home or to the order
 * list.
 */
package com.prilevo.plantpro.ui.plantservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.DataStorageUtils;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Implements UploadImgView and OrderDetailView so that the two presenters, built with this
 * activity as their view, report back through uploadSucc and orderDetailSucc.
 */
public class PlantServicesOrderActivity extends BaseActivity implements UploadImgView, OrderDetailView {
    @BindView(R.id.et_plant_name)
    EditText et_plant_name;
    @BindView(R.id.et_contact_user)
    EditText et_contact_user;
    @BindView(R.id.et_contact_phone)
    EditText et_contact_phone;
    @BindView(R.id.tv_service_time)
    TextView tv_service_time;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_desc)
    EditText et_desc;
    /**
     * Hidden for offline service types, both when the form opens for a new order and after an
     * order detail loads.
     */
    @BindView(R.id.ll_order_more)
    View ll_order_more;
    @BindView(R.id.rfl_area)
    TagFlowLayout rfl_area;
    @BindView(R.id.rfl_weather)
    TagFlowLayout rfl_weather;
    @BindView(R.id.giv_record_imgs)
    GridImageView giv_record_imgs;

    /**
     * 产生服务订单
     */
    private final static int TYPE_CREATE_ORDER = 1;
    /**
     * 修改服务订单
     */
    private final static int TYPE_MODIFY_ORDER = 2;
    /**
     * 图片识别后上传的订单
     */
    private final static int TYPE_RECOGNITION_ORDER = 3;

    /**
     * The logged-in user, read in initializeData; its phone and address prefill the contact
     * fields.
     */
    private LoginEntity mUserInfo;
    /**
     * Set only in modify mode and sent as orderId when non-empty, so a new order leaves that entry
     * out.
     */
    private String mOrderId;
    /**
     * Date string from the date dialog or, in modify mode, converted from the order's serving
     * time; createOrder will not submit while it is empty.
     */
    private String mServiceTime;

    private OderDetailPresenter mOderDetailPresenter;
    private UploadImgPresenter mUploadImgPresenter;
    private PhotoPickerUtils mPhotoPickerUtils;
    /**
     * One of the three TYPE_ constants; it decides which extras are read, where serveId comes from
     * and whether the order detail is fetched.
     */
    private int mType;
    /**
     * The service being ordered in create and recognition modes; it stays null in modify mode,
     * where serveId comes from mOrderDetail.
     */
    private PlantServiceEntity mPlantService;
    /**
     * Stays null outside modify mode.
     */
    private OrderDetailEntity mOrderDetail;
    private TagAdapter<TagEntity> mAreaTagAdapter;
    private TagAdapter<TagEntity> mWeatherTagAdapter;
    private ArrayList<TagEntity> mAreaTagList = new ArrayList<>();
    private ArrayList<TagEntity> mWeatherTagList = new ArrayList<>();
    /**
     * Server ids returned by the last upload, joined into imageList; cleared at the start of each
     * confirm and refilled in uploadSucc.
     */
    private ArrayList<UploadImgEntity> uploadImgsPath = new ArrayList<>();
    /**
     * Server ids of images removed in the preview, joined into delImageList.
     */
    private ArrayList<UploadImgEntity> delImgsPath = new ArrayList<>();
    /**
     * Recognition image from the pestImg extra; initGrid puts it in the grid before any picked
     * image, so it is uploaded with the order.
     */
    private ImgEntity mIndentifyImg;
    /**
     * Tag positions restored from an order detail; they start at 0, so a stored name that matches
     * no tag leaves the first tag selected.
     */
    private int mAreaIndex = 0;
    private int mWeatherIndex = 0;

    /**
     * Opens the form for a new order of the given service.
     */
    public static void startPlantServicesOrder(Context context,PlantServiceEntity plantService){
        Intent intent = new Intent(context,PlantServicesOrderActivity.class);
        intent.putExtra("type",TYPE_CREATE_ORDER);
        intent.putExtra("plantService",plantService);
        context.startActivity(intent);
    }
    /**
     * Opens a new order whose image grid already holds the recognized image.
     */
    public static void startPlantServicesOrder(Context context,PlantServiceEntity plantService,ImgEntity pestImg){
        Intent intent = new Intent(context,PlantServicesOrderActivity.class);
        intent.putExtra("type",TYPE_RECOGNITION_ORDER);
        intent.putExtra("plantService",plantService);
        intent.putExtra("pestImg",pestImg);
        context.startActivity(intent);
    }
    /**
     * Opens an edit of an existing order; only the id and a title are passed, and the rest comes
     * from the detail request.
     */
    public static void modifyPlantServicesOrder(Context context,String orderId,String serviceName){
        Intent intent = new Intent(context,PlantServicesOrderActivity.class);
        intent.putExtra("type",TYPE_MODIFY_ORDER);
        intent.putExtra("orderId",orderId);
        intent.putExtra("serviceName",serviceName);
        context.startActivity(intent);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_plant_service_order_lay;
    }

    @Override
    protected void initializeData() {
        // An intent without a type falls back to create mode, and any type value other than create
        // or recognition takes the modify branch.
        mType = getIntent().getIntExtra("type", TYPE_CREATE_ORDER);
        if (mType == TYPE_CREATE_ORDER) {
            mPlantService = (PlantServiceEntity) getIntent().getSerializableExtra("plantService");
            // plantService must be present here, as both start methods put it; a missing extra
            // would fail on this call.
            if(PlantServiceType.SERVICE_TYPE_OFFLINE == mPlantService.getPlantServiceType()){
                ll_order_more.setVisibility(View.GONE);
            }else{
                ll_order_more.setVisibility(View.VISIBLE);
            }
            getHeaderUtil().setHeaderTitle(mPlantService.getServiceName());
        }else if(mType == TYPE_RECOGNITION_ORDER){
            mPlantService = (PlantServiceEntity) getIntent().getSerializableExtra("plantService");
            mIndentifyImg = (ImgEntity) getIntent().getSerializableExtra("pestImg");
            if(PlantServiceType.SERVICE_TYPE_OFFLINE == mPlantService.getPlantServiceType()){
                ll_order_more.setVisibility(View.GONE);
            }else{
                ll_order_more.setVisibility(View.VISIBLE);
            }
            getHeaderUtil().setHeaderTitle(mPlantService.getServiceName());
        } else {
            mOrderId = getIntent().getStringExtra("orderId");
            String serviceName = getIntent().getStringExtra("serviceName");
            getHeaderUtil().setHeaderTitle(serviceName);
        }
        // The header's confirm button starts the submit chain described above.
        getHeaderUtil().setHeaderRightText("确定", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A change is sent only once the order's detail (which names its service) has come.
                if (mType == TYPE_MODIFY_ORDER && mOrderDetail == null) {
                    return;
                }
                // Every image in the grid goes to uploadImgList, which uploads only those without a
                // server id and keeps the others' ids.
                ArrayList<ImgEntity> imgDatas = (ArrayList<ImgEntity>) giv_record_imgs.getDatas();
                ArrayList<ImgEntity> uploadImgs = new ArrayList<>();
                // Drops ids from a previous submit before this one starts; uploadSucc fills the
                // list again.
                uploadImgsPath.clear();
                for (ImgEntity img : imgDatas) {
                    uploadImgs.add(img);
                    if (TextUtils.isEmpty(img.getId())) {

                    }
                }
                // Every upload from this screen carries type "orders".
                HashMap<String, Object> params = new HashMap();
                params.put("type", "orders");
                // Fields are only checked inside createOrder, so when there are images the upload
                // finishes before a missing field is reported.
                if (uploadImgs.size() > 0) {
                    mUploadImgPresenter.uploadImgList(uploadImgs, params);
                } else {
                    createOrder();
                }
            }
        });
        // Must be read before the phone and address prefill further down.
        mUserInfo = UserManager.getInstance().getUserInfo();
        tv_service_time.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hideKeyBoard();
                showDateDialog();
            }
        });
        // initGrid runs after mIndentifyImg is set above, which is what puts the recognition image
        // in the grid; calling it earlier would leave the grid without it.
        initGrid();
        initAreaTag();
        initWeatherTag();
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this).build();
        mUploadImgPresenter = new UploadImgPresenter(this);
        et_contact_phone.setText(mUserInfo.getPhone());
        et_address.setText(mUserInfo.getAddress());
        // Only modify mode asks for the order detail; the answer arrives in orderDetailSucc and
        // fills the form.
        if (mType == TYPE_MODIFY_ORDER) {
            mOderDetailPresenter = new OderDetailPresenter(this);
            mOderDetailPresenter.getOrderList(mOrderId);
        }
    }

    /**
     * Sets up the image grid with at most 9 items, an add cell, spacing from a dimension resource,
     * and callbacks for adding, tapping and loading images.
     */
    private void initGrid() {
        //配置图片相关
        giv_record_imgs.getGridImageBuild()
                .setMaxCount(9)
                .setCanAdd(true)
                .setGridDivider(DividerFactory.builder(this)
                        .setSpace(R.dimen.dp750_20)
                        .buildGridDivider())
                .setImageListener(new RecordImageAddListener<ImgEntity>(this, true) {
                    @Override
                    public void clickSpace() {

                    }

                    @Override
                    public String getImgUrl(ImgEntity item) {
                        // The grid loads each image from imgPath, whether it was picked locally or
                        // came with the order detail.
                        return item.getImgPath();
                    }

                    @Override
                    public void delImg(ImgEntity item, int position) {

                    }

                    @Override
                    public void addImg() {
                        selectPic();
                    }

                    @Override
                    public void clickImg(ImgEntity item, int position) {
                        showPicPreview(position);
                    }
                }).build();
        // Null outside recognition mode.
        if(mIndentifyImg != null){
            giv_record_imgs.addData(mIndentifyImg);
        }
    }

    /**
     * Opens the picker; each returned path becomes an ImgEntity with an empty id, which marks it
     * as not yet on the server. Picking two files appends two such items after those already in
     * the grid.
     */
    private void selectPic() {
        mPhotoPickerUtils.showSelectImgDialog(true, false, new PicSelectUtils.SelectListener() {
            @Override
            public void callback(ArrayList<String> imgPathList) {
                ArrayList<ImgEntity> imgList = new ArrayList<>();
                for (String imgPath : imgPathList) {
                    ImgEntity img = new ImgEntity("", imgPath);
                    imgList.add(img);
                }
                giv_record_imgs.addDatas(imgList);
            }
        });
    }

    /**
     * Opens a pager over the grid's current images at the tapped position, with deletion enabled.
     */
    private void showPicPreview(int position) {
        PhotoPagerDialog.getInstance(giv_record_imgs.getDatas(), position, new PhotoPagerCallback<ImgEntity>() {
            @Override
            public String getImagePath(ImgEntity item) {
                return item.getImgPath();
            }

            @Override
            public void removeImage(ImgEntity item, int position) {
                // Queues the server id for deletion on the next submit. A local image has an empty
                // id and nothing on the server to delete.
                if (!TextUtils.isEmpty(item.getId())) {
                    delImgsPath.add(new UploadImgEntity(item.getId(), ""));
                }
                // Redraws the grid after a removal in the pager.
                giv_record_imgs.notifyDataSetChanged();
            }
        }).canDelete(true).show(getSupportFragmentManager());
    }

    /**
     * Area choices; createOrder sends the chosen tag's display name, not its id, and
     * orderDetailSucc matches on that name.
     */
    private void initAreaTag() {
        mAreaTagList.add(new TagEntity("0", "一两株"));
        mAreaTagList.add(new TagEntity("1", "小范围"));
        mAreaTagList.add(new TagEntity("2", "成片或整田"));
        mAreaTagAdapter = new TagAdapter<TagEntity>(mAreaTagList) {
            @Override
            public View getView(FlowLayout parent, int position, TagEntity tagEntity) {
                // attachToRoot is false, leaving it to the flow layout to add the returned view.
                View view = LayoutInflater.from(PlantServicesOrderActivity.this).inflate(R.layout.item_tab, rfl_area, false);
                TextView show_text = view.findViewById(R.id.tv_tag);
                show_text.setText(tagEntity.getShowName());
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                // The super call keeps the adapter's own handling; the override only swaps the
                // background and text colour between the checked and normal looks.
                super.onSelected(position, view);
                view.setBackgroundResource(R.drawable.bg_tag_checked);
                TextView show_text = view.findViewById(R.id.tv_tag);
                show_text.setTextColor(ContextCompat.getColor(PlantServicesOrderActivity.this, R.color.color_5B925B));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundResource(R.drawable.bg_tag_normal);
                TextView show_text = view.findViewById(R.id.tv_tag);
                show_text.setTextColor(ContextCompat.getColor(PlantServicesOrderActivity.this, R.color.color_gray_text));
            }
        };
        rfl_area.setAdapter(mAreaTagAdapter);
    }

    /**
     * Weather choices, sent and restored by display name in the same way as the area tags.
     */
    private void initWeatherTag() {
        mWeatherTagList.add(new TagEntity("0", "无异常"));
        mWeatherTagList.add(new TagEntity("1", "高温"));
        mWeatherTagList.add(new TagEntity("2", "低温"));
        mWeatherTagList.add(new TagEntity("3", "高湿"));
        mWeatherTagList.add(new TagEntity("4", "干旱"));
        mWeatherTagList.add(new TagEntity("5", "连续降雨"));
        mWeatherTagList.add(new TagEntity("5", "霜冻"));
        mWeatherTagList.add(new TagEntity("5", "台风"));
        mWeatherTagList.add(new TagEntity("5", "其他"));
        mWeatherTagAdapter = new TagAdapter<TagEntity>(mWeatherTagList) {
            @Override
            public View getView(FlowLayout parent, int position, TagEntity tagEntity) {
                View view = LayoutInflater.from(PlantServicesOrderActivity.this).inflate(R.layout.item_tab, rfl_weather, false);
                TextView show_text = view.findViewById(R.id.tv_tag);
                show_text.setText(tagEntity.getShowName());
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackgroundResource(R.drawable.bg_tag_checked);
                TextView text_tag = view.findViewById(R.id.tv_tag);
                text_tag.setTextColor(ContextCompat.getColor(PlantServicesOrderActivity.this, R.color.color_5B925B));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundResource(R.drawable.bg_tag_normal);
                TextView text_tag = view.findViewById(R.id.tv_tag);
                text_tag.setTextColor(ContextCompat.getColor(PlantServicesOrderActivity.this, R.color.color_gray_text));
            }
        };
        rfl_weather.setAdapter(mWeatherTagAdapter);
    }

    /**
     * Builds the order request and posts it; reached from the confirm button directly or from
     * uploadSucc once images have uploaded.
     */
    public void createOrder() {
        HashMap map = new HashMap();
        // In modify mode orderDetailSucc has run first (the confirm button waits for it), so
        // mOrderDetail is set.
        if (mType == TYPE_CREATE_ORDER || mType ==TYPE_RECOGNITION_ORDER) {
            map.put("serveId", mPlantService.getId());
        } else {
            map.put("serveId", mOrderDetail.getServeId());
        }

        String plantName = et_plant_name.getText().toString();
        // Required fields are checked in screen order; the first empty one shows a toast and stops
        // the submit with nothing sent.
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
        // A province kept earlier in local storage is sent only when present.
        String province = DataStorageUtils.getStringValue("province");
        if(!TextUtils.isEmpty(province)){
            map.put("province",province);
        }

        // getSelectedList holds tag positions and only the first is used; choosing the second area
        // tag gives position 1, and that tag's name is sent.
        Object[] area_tag_indexs = rfl_area.getSelectedList().toArray();
        if (area_tag_indexs.length > 0) {
            map.put("area", mAreaTagList.get((Integer) area_tag_indexs[0]).getShowName());
        }
        Object[] weather_tag_indexs = rfl_weather.getSelectedList().toArray();
        if (weather_tag_indexs.length > 0) {
            map.put("weather", mWeatherTagList.get((Integer) weather_tag_indexs[0]).getShowName());
        }
        map.put("cropName", plantName);
        // Converts the picked date string with DateUtils before sending; orderDetailSucc applies
        // the reverse call with the two format arguments swapped.
        map.put("servingTime", DateUtils.getDateStr(mServiceTime, 1, 2));
        map.put("userName", contactUser);
        map.put("contact", contactPhone);
        map.put("address", address);
        map.put("situation", desc);
        if (!TextUtils.isEmpty(mOrderId)) {
            map.put("orderId", mOrderId);
        }
        // Upload ids are joined with a comma after each one, so ids a and b give "a,b," with a
        // trailing comma.
        if (uploadImgsPath.size() > 0) {
            StringBuilder all_id = new StringBuilder();
            for (UploadImgEntity uploadImg : uploadImgsPath) {
                all_id.append(uploadImg.getUploadId());
                all_id.append(",");
            }
            map.put("imageList", all_id.toString());
        }
        // Ids removed in the preview are joined the same way.
        if (delImgsPath.size() > 0) {
            StringBuilder all_id = new StringBuilder();
            for (UploadImgEntity uploadImg : delImgsPath) {
                all_id.append(uploadImg.getUploadId());
                all_id.append(",");
            }
            map.put("delImageList", all_id.toString());
        }

        // Both modes post to the same path; an edit differs only by its orderId entry and the
        // source of serveId.
        HttpUtil.getInstance().postReq("/app/v1/order/buy", map, new BaseObserver<Object>(PlantServicesOrderActivity.this) {
            @Override
            public void success(Object o) {
                // On success the result dialog takes over the screen.
                showOrderDialog();
            }

            @Override
            public void fail(String errorMsg) {

            }
        });

    }

    /**
     * Shows a date picker; the chosen string is kept raw in mServiceTime and shown as is.
     */
    private void showDateDialog() {
        DialogUtils.getInstance(PlantServicesOrderActivity.this)
                .bulid()
                .showDateAfterDialog(new DateListener() {
                    @Override
                    public void select(String dateStr) {
                        mServiceTime = dateStr;
                        tv_service_time.setText(dateStr);
                    }
                });
    }

    /**
     * The dialog cannot be dismissed, so the user leaves through one of its two buttons, and both
     * of them finish this screen.
     */
    private void showOrderDialog() {
        DialogUtils.getInstance(this)
                .setCanDismiss(false)
                .setLayoutId(R.layout.dialog_bottom_order_success_lay, new DialogConvert() {
                    @Override
                    public void convertView(ViewHolder holder, BasePopupView dialog) {
                        holder.getView(R.id.tv_back_home).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                //返回首页
                                EventBus.getDefault().post(new SwitchTabEvent(0));
                                finish();
                            }
                        });
                        holder.getView(R.id.tv_submit).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                startActivity(new Intent(PlantServicesOrderActivity.this, OrderListActivity.class));
                                finish();
                            }
                        });
                    }
                })
                .bulid()
                .showBottomDialog();

    }

    @Override
    public void uploadSucc(UploadImgEntity imgEntity) {

    }

    @Override
    public void uploadFail() {

    }

    /**
     * Batch upload result: replaces uploadImgsPath with the returned entries and then submits, so
     * createOrder puts those ids in imageList.
     */
    @Override
    public void uploadSucc(ArrayList<UploadImgEntity> imgList) {
        uploadImgsPath.clear();
        uploadImgsPath.addAll(imgList);
        createOrder();
    }

    @Override
    public void orderDetailSucc(OrderDetailEntity orderDetail) {
        mOrderDetail = orderDetail;
        if(PlantServiceType.SERVICE_TYPE_OFFLINE == mOrderDetail.getPlantServiceType()){
            ll_order_more.setVisibility(View.GONE);
        }else{
            ll_order_more.setVisibility(View.VISIBLE);
        }
        et_plant_name.setText(orderDetail.getCropName());
        et_contact_user.setText(orderDetail.getUsername());
        et_contact_phone.setText(orderDetail.getContact());
        mServiceTime = DateUtils.getDateStr(orderDetail.getServingTime(), 2, 1);
        tv_service_time.setText(mServiceTime);
        et_address.setText(orderDetail.getAddress());
        et_desc.setText(orderDetail.getSituation());
        // Picks the last tag whose name equals the stored area; if none matches, the index keeps
        // its previous value.
        for (int i = 0; i < mAreaTagList.size(); i++) {
            if (mAreaTagList.get(i).getShowName().equals(orderDetail.getArea())) {
                mAreaIndex = i;
            }
        }
        mAreaTagAdapter.setSelectedList(mAreaIndex);
        for (int i = 0; i < mWeatherTagList.size(); i++) {
            if (mWeatherTagList.get(i).getShowName().equals(orderDetail.getWeather())) {
                mWeatherIndex = i;
            }
        }
        mWeatherTagAdapter.setSelectedList(mWeatherIndex);
        ArrayList<ImgEntity> imgEntities = orderDetail.getImageList();
        // An empty image list leaves the grid as it is.
        if (imgEntities.size() > 0) {
            giv_record_imgs.setDatas(imgEntities);
        }
    }

    @Override
    public void orderAcceptSucc(String acceptDoctor) {

    }
}
