/*
 * Shows one service's description page in a WebView, with a progress bar that is hidden once
 * loading reaches 100. A header action opens an order screen for the same service. The service
 * arrives as the serializable extra "plantService" put by startPlantServicesDetail. EventBus
 * registration in initializeData is paired with onDestroy, and any SwitchTabEvent finishes the
 * screen.
 */
package com.prilevo.plantpro.ui.plantservice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.DataStorageUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.PlantServiceEntity;
import com.prilevo.plantpro.entity.event.SwitchTabEvent;
import com.prilevo.plantpro.util.WebViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlantServicesDetailActivity extends BaseActivity {
    @BindView(R.id.wv_service_desc)
    WebView wv_service_desc;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private PlantServiceEntity mPlantService;

    public static void startPlantServicesDetail(Context context, PlantServiceEntity item) {
        Intent intent = new Intent(context, PlantServicesDetailActivity.class);
        intent.putExtra("plantService", item);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        EventBus.getDefault().register(this);
        // The extra must be present, since the next line calls methods on this object.
        mPlantService = (PlantServiceEntity) getIntent().getSerializableExtra("plantService");

        // This header action opens PlantServicesOrderActivity, a different order screen from the
        // PlantServicesOrderActivity2 used by the list rows.
        getHeaderUtil().setHeaderTitle(mPlantService.getServiceName()).setHeaderRightText("下单", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PlantServicesOrderActivity.startPlantServicesOrder(PlantServicesDetailActivity.this, mPlantService);
            }
        });
        WebViewUtils webViewUtils = new WebViewUtils(wv_service_desc);
        // The URL is the stored host followed by the service id, so a service with id 7 loads the
        // host's /public/serve/info/7.
        webViewUtils.loadUrl(getApiHost()+"/public/serve/info/"+mPlantService.getId());
        wv_service_desc.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress values go straight to the bar. Once it reaches 100 the bar is hidden
                // and is not made visible again on this screen.
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_plant_service_detail_lay;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void creatOrderEvent(SwitchTabEvent event) {

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Reads the host on each call from stored data under the key "Host".
     */
    private String getApiHost(){
        return DataStorageUtils.getStringValue("Host");
    }
}
