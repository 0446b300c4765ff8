/*
 * Shows a paged list of services fetched with a POST to /app/v1/serve/list, binding each entry
 * into a RecyclerView row. From a row, the user can open an order screen or a detail screen. When
 * started through startPlantServicesActivity, the launch carries a pest image, which is forwarded
 * to the order screen. mPage is shared between successive getServiceList calls to track paging.
 * The activity registers with EventBus in initializeData and unregisters in onDestroy, and any
 * SwitchTabEvent closes it.
 */
package com.prilevo.plantpro.ui.plantservice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.prilevo.plantpro.ConstantConfig;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.PlantServiceEntity;
import com.prilevo.plantpro.entity.event.SwitchTabEvent;
import com.prilevo.plantpro.entity.response.PlantServiceListResp;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlantServicesActivity extends BaseActivity {
    @BindView(R.id.rv_service)
    RecyclerView rv_service;
    /**
     * Filled from getServiceList: a refresh replaces its rows and any other load appends to them.
     */
    RvBaseAdapter mAdapter;
    // 2 means opened with an identified pest image
    private int mType = 1;
    /**
     * This is the next page to request. A refresh resets it to 1, and it only advances when the
     * server reports more results, so a refresh that returns more data leaves it at 2.
     */
    private int mPage;
    /**
     * Stays null unless the launch type is 2, and that null decides which order-screen overload
     * the row button uses.
     */
    private ImgEntity mIndentifyImg;

    /**
     * Always sets type to 2, so every launch through here carries a pest image; launches without
     * the extra fall back to type 1.
     */
    public static void startPlantServicesActivity(Context context, ImgEntity pestImg) {
        Intent intent = new Intent(context, PlantServicesActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("pestImg", pestImg);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        // Must come before any event can arrive so that creatOrderEvent sees SwitchTabEvent; it is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        getHeaderUtil().setHeaderTitle("植保服务");
        mType = getIntent().getIntExtra("type", 1);

        if (mType == 2) {
            mIndentifyImg= (ImgEntity) getIntent().getSerializableExtra("pestImg");
        }

        rv_service.setLayoutManager(new LinearLayoutManager(this));
        // Called per visible row; the click listeners are rebuilt on each bind and capture that
        // row's item.
        mAdapter = new RvBaseAdapter<PlantServiceEntity>(R.layout.item_plant_service_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, PlantServiceEntity item, int position) {

                ImageView view = holder.getView(R.id.iv_service_logo);

                holder.setText(R.id.tv_service_name, item.getServiceName())
                        .setText(R.id.tv_service_public_time, "发布时间：" + DateUtils.getDateStr(item.getReleasetime(), 2, 1))
                        .setText(R.id.tv_service_count, "服务次数："+ item.getServiceNum()+"次")
                        .setText(R.id.tv_service_org, item.getProvider());
                GlideImageLoadUtils.loadImage(view,item.getImagePath());
                // With a pest image present, the three-argument overload passes it along with the
                // service; otherwise only the service is sent.
                holder.getView(R.id.tv_go_order).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (mIndentifyImg == null) {
                            PlantServicesOrderActivity2.startPlantServicesOrder(PlantServicesActivity.this, item);
                        } else {
                            PlantServicesOrderActivity2.startPlantServicesOrder(PlantServicesActivity.this, item, mIndentifyImg);
                        }

                    }
                });

                // A tap anywhere else on the row opens the detail screen for the same item.
                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        PlantServicesDetailActivity.startPlantServicesDetail(PlantServicesActivity.this, item);
                    }
                });


            }
        };
        rv_service.setAdapter(mAdapter);
        initListener();

        // The first load is a refresh, so it starts from page 1 and replaces any rows.
        getServiceList(true);
    }

    /**
     * Builds the page and page-size parameters, and the callback decides between replacing and
     * appending using the captured isRefresh flag.
     */
    private void getServiceList(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", mPage);
        map.put("num", ConstantConfig.page_size);

        HttpUtil.getInstance().postReq("/app/v1/serve/list", map, new BaseObserver<PlantServiceListResp>(this) {
            @Override
            public void success(PlantServiceListResp result) {
                // The page is advanced before the rows are applied. When haveMore is false, mPage
                // keeps its value.
                if (result.isHaveMore()) mPage++;

                    if (isRefresh) {
                        mAdapter.setDatas(result.getServelist());
                    } else {
                        mAdapter.addDatas(result.getServelist());
                    }


            }

            @Override
            public void fail(String msg) {

            }
        });


    }

    private void initListener() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_plant_service_lay;
    }

    /**
     * Runs on the main thread and finishes the screen for any SwitchTabEvent, whatever its
     * content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void creatOrderEvent(SwitchTabEvent event) {

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initializeData, so no events are
        // delivered to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
