/*
 * Runs the main screen: a five-button bottom bar swaps four fragments in one container, and the
 * middle button opens photo identification after permission and location checks. Every tab change
 * goes through setTabView, whether it comes from a tap, onNewIntent or a SwitchTabEvent;
 * setTabView updates the selected icons through setClientTabView and the visible fragment through
 * setClientFragment, and both are gated on currentIndex. Fragments are tagged "tab0" to "tab4" and
 * are kept alive by hide/show, so later lookups such as the crop result for MineFragment find them
 * by tag. The EventBus registration made in initializeData is undone in onDestroy.
 */
package com.prilevo.plantpro.ui.menu;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.DataStorageUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.takephoto.CropNewUtils;
import com.prilevo.plantpro.MainApp;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.UpdateEntity;
import com.prilevo.plantpro.entity.event.RegUpdateEvent;
import com.prilevo.plantpro.entity.event.SwitchTabEvent;
import com.prilevo.plantpro.ui.home.HomeFragment;
import com.prilevo.plantpro.ui.indentify.PhotoIndentifyActivity;
import com.prilevo.plantpro.ui.mine.MineFragment;
import com.prilevo.plantpro.ui.nearby.NearbyFragment;
import com.prilevo.plantpro.ui.plant.PlantPlotListFragment;
import com.prilevo.plantpro.util.PushMsgHandleUtils;
import com.prilevo.plantpro.util.Utils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements OnButtonClickListener {
    /**
     * Index of the fragment tab now shown. It starts at -1 so the first setTabView(0) is not
     * skipped as a repeat, and it is never set to 2.
     */
    private int currentIndex = -1;
    /**
     * Intent extra key read by onNewIntent to pick the tab; a missing extra means tab 0.
     */
    public static String TAB="tab";

    @BindView(R.id.tab1)
    LinearLayout tab1;
    @BindView(R.id.tab2)
    LinearLayout tab2;
    @BindView(R.id.tab3)
    LinearLayout tab3;
    @BindView(R.id.tab4)
    LinearLayout tab4;
    @BindView(R.id.tab5)
    LinearLayout tab5;


    @BindView(R.id.tab1_image)
    ImageView tabImage;
    @BindView(R.id.tab2_image)
    ImageView tab2_image;
    @BindView(R.id.tab3_image)
    ImageView tab3_image;
    @BindView(R.id.tab4_image)
    ImageView tab4_image;
    @BindView(R.id.tab5_image)
    ImageView tab5_image;


    @BindView(R.id.tab1_text)
    TextView tab1_text;
    @BindView(R.id.tab2_text)
    TextView tab2_text;
    @BindView(R.id.tab3_text)
    TextView tab3_text;
    @BindView(R.id.tab4_text)
    TextView tab4_text;
    @BindView(R.id.tab5_text)
    TextView tab5_text;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottom_layout;
    /**
     * Kept so the update download started in startUpdate has a live reference; it stays null until
     * an update is needed.
     */
    private DownloadManager manager;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initializeData() {
        // Registration must come before any SwitchTabEvent or RegUpdateEvent is posted, or those
        // events are missed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        getHeaderUtil().setHeaderHint();
        // Stays true until onDestroy, so other code can tell this screen is alive.
        MainApp.isOpen = true;
        initListener();
        // Shows the home tab first; this works because currentIndex is still -1.
        setTabView(0);
        // Called directly, not posted, so the regId upload is attempted once at start-up as well
        // as on every later RegUpdateEvent.
        regUpdateEvent(new RegUpdateEvent());

        getVersionUpdate();
    }

    private void initListener() {
        tab1.setOnClickListener(noDoubleClickListener);
        tab2.setOnClickListener(noDoubleClickListener);
        tab3.setOnClickListener(noDoubleClickListener);
        tab4.setOnClickListener(noDoubleClickListener);
        tab5.setOnClickListener(noDoubleClickListener);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so pending messages are handled whenever the user comes back here.
        PushMsgHandleUtils.handleMainMsg(this);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity on its own; Utils.exitApp decides what happens.
        Utils.exitApp(this);
    }

    /**
     * All five tab containers share this listener; the switch maps the clicked view id to a tab
     * position from 0 to 4.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tab1:
                    setTabView(0);
                    break;
                case R.id.tab2:
                    setTabView(1);
                    break;
                case R.id.tab3:
                    setTabView(2);
                    break;
                case R.id.tab4:
                    setTabView(3);
                    break;
                case R.id.tab5:
                    setTabView(4);
                    break;

            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // After returning from another activity, only the home fragment is told it is visible
        // again.
        notifyFragmentShow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the existing instance; e.g. an intent with TAB=3 switches to the plot list, and
        // one without TAB goes to home.
        setTabView(intent.getIntExtra(TAB,0));
    }

    /**
     * Reads the measured height of the middle tab, which is 0 until layout has run.
     */
    public int getBottomHeight() {
        return tab3.getMeasuredHeight();
    }

    /**
     * Positions outside 0 to 4 fall through the switch and change nothing. Position 2 never
     * becomes currentIndex, so a repeat tap on the middle tab is not filtered and opens
     * identification again.
     */
    public void setTabView(int position) {
        if (currentIndex == position) {
            return;
        }
        switch (position) {
            case 0:
                setClientTabView(position);
                setClientFragment(position, 0);


                break;
            case 1:
                setClientTabView(position);
                setClientFragment(position, 1);

                break;
            case 2:
                setClientTabView(position);
                setClientFragment(position, 2);

                break;

            case 3:
                setClientTabView(position);
                setClientFragment(position, 3);
                break;

            case 4:
                setClientTabView(position);
                setClientFragment(position, 4);
                break;

        }


    }

    /**
     * otherParam is ignored; only the position is used.
     */
    public void setItemSwitchTab( int position,String otherParam){
        setTabView(position);
    }


    public void notifyFragmentShow() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Only index 0 is handled; for any other current tab this does nothing.
        switch (currentIndex) {

            case 0:
                Fragment fragment0 = fragmentManager.findFragmentByTag("tab" + 0);
                if (fragment0 instanceof HomeFragment) {
                    // Called by hand because a hidden/shown fragment gets onHiddenChanged only on
                    // a hide/show transaction, not when the activity restarts.
                    fragment0.onHiddenChanged(false);
                }
                break;


        }
    }

    /**
     * Hides every other tagged fragment, then shows the target or, on first use, creates and adds
     * it under its tag. Because fragments are only hidden and not replaced, each one keeps its
     * state between switches. tagId is not read; the tag comes from position.
     */
    public void setClientFragment(int position, int tagId) {
        if(currentIndex == position){
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();



        // "tab2" is never added here: the middle tab opens the identify screen instead.
        Fragment fragmentHome = fragmentManager.findFragmentByTag("tab0");
        // A null here means that tab has not been opened yet, so there is nothing to hide.
        Fragment fragmentNearby = fragmentManager.findFragmentByTag("tab1");
        Fragment fragmentIdentify = fragmentManager.findFragmentByTag("tab2");
        Fragment fragmentPlot = fragmentManager.findFragmentByTag("tab3");
        Fragment fragmentMine = fragmentManager.findFragmentByTag("tab4");


        switch (position) {

            case 0:
                if (fragmentNearby != null) {
                    transaction.hide(fragmentNearby);

                }
                if (fragmentIdentify != null) {
                    transaction.hide(fragmentIdentify);

                }
                if (fragmentPlot != null) {
                    transaction.hide(fragmentPlot);

                }
                if (fragmentMine != null) {
                    transaction.hide(fragmentMine);

                }
                // First visit to home: it is created and added with tag "tab0", which later
                // findFragmentByTag calls rely on.
                if (fragmentHome == null) {
                    fragmentHome = new HomeFragment();
                    transaction.add(R.id.fragment_content, fragmentHome, "tab0");
                } else {
                    transaction.show(fragmentHome);

                }
                break;
            case 1:
                if (fragmentHome != null) {
                    transaction.hide(fragmentHome);

                }
                if (fragmentIdentify != null) {
                    transaction.hide(fragmentIdentify);

                }
                if (fragmentPlot != null) {
                    transaction.hide(fragmentPlot);

                }
                if (fragmentMine != null) {
                    transaction.hide(fragmentMine);

                }
                if (fragmentNearby == null) {
                    fragmentNearby = new NearbyFragment();
                    transaction.add(R.id.fragment_content, fragmentNearby, "tab1");
                } else {
                    transaction.show(fragmentNearby);
                }
                break;

            case 2:
                // the middle tab opens the identify screen instead of a fragment
                startIdentify();
                break;

            case 3:
                if (fragmentHome != null) {
                    transaction.hide(fragmentHome);

                }
                if (fragmentNearby != null) {
                    transaction.hide(fragmentNearby);

                }
                if (fragmentIdentify != null) {
                    transaction.hide(fragmentIdentify);

                }
                if (fragmentMine != null) {
                    transaction.hide(fragmentMine);

                }
                if (fragmentPlot == null) {
                    fragmentPlot = new PlantPlotListFragment();
                    transaction.add(R.id.fragment_content, fragmentPlot, "tab3");
                } else {
                    transaction.show(fragmentPlot);
                }
                break;
            case 4:
                if (fragmentHome != null) {
                    transaction.hide(fragmentHome);

                }
                if (fragmentNearby != null) {
                    transaction.hide(fragmentNearby);

                }
                if (fragmentIdentify != null) {
                    transaction.hide(fragmentIdentify);

                }
                if (fragmentPlot != null) {
                    transaction.hide(fragmentPlot);

                }
                if (fragmentMine == null) {
                    fragmentMine = new MineFragment();
                    transaction.add(R.id.fragment_content, fragmentMine, "tab4");
                } else {
                    transaction.show(fragmentMine);
                }

                break;
        }
        // commitAllowingStateLoss does not throw if the state is already saved, e.g. when a
        // SwitchTabEvent arrives while the activity is in the background. For position 2 the
        // transaction is empty.
        transaction.commitAllowingStateLoss();
        // The middle tab leaves currentIndex on the tab that is still visible, so returning from
        // identification keeps the earlier tab selected.
        if(position !=2){
            currentIndex = position;
        }
    }

    /**
     * Marks exactly one of the four fragment tab icons as selected; there is no case 2, so the
     * middle icon is never selected and a middle-tab tap leaves the icons as they were.
     */
    public void setClientTabView(int position) {

        switch (position) {


            case 0:
                tabImage.setSelected(true);
                tab2_image.setSelected(false);
                tab3_image.setSelected(false);
                tab4_image.setSelected(false);
                tab5_image.setSelected(false);
                break;
            case 1:

                tabImage.setSelected(false);
                tab2_image.setSelected(true);
                tab3_image.setSelected(false);
                tab4_image.setSelected(false);
                tab5_image.setSelected(false);
                break;


            case 3:

                tabImage.setSelected(false);
                tab2_image.setSelected(false);
                tab3_image.setSelected(false);
                tab4_image.setSelected(true);
                tab5_image.setSelected(false);
                break;

            case 4:

                tabImage.setSelected(false);
                tab2_image.setSelected(false);
                tab3_image.setSelected(false);
                tab4_image.setSelected(false);
                tab5_image.setSelected(true);
                break;

        }

    }

    /**
     * Runs two permission steps. First it asks for fine location and storage write; then, only if
     * location is switched on, it asks for storage, camera and audio before opening
     * PhotoIndentifyActivity. If location is off, a dialog that cannot be cancelled offers the
     * location settings screen.
     */
    private void startIdentify() {
        checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void superPermission() {

                if (Utils.isLocationEnabled(MainActivity.this)) {
                    checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            PhotoIndentifyActivity.startPhotoIndentifyActivity(MainActivity.this);

                        }
                    }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO);
                } else {
                    new AlertDialog.Builder(MainActivity.this).setMessage("此功能需要定位，请开启GPS定位")
                            .setTitle("提示").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Request code 1003 brings the user back into onActivityResult, which
                            // checks location again and opens identification.
                            startActivityForResult(intent, 1003);
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            return;
                        }
                    }).show();
                }

            }
        }, R.string.ask_again, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    public void getVersionUpdate() {
    }


    /**
     * Does nothing unless the server result says an update is needed; a forced update comes from
     * result.isForceUpdate.
     */
    private void startUpdate(final UpdateEntity result) {
        if (!result.isNeedUpdate()) {
            return;
        }

        final UpdateConfiguration configuration = new UpdateConfiguration().setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE).setBreakpointDownload(true).setShowNotification(false)
                .setForcedUpgrade(result.isForceUpdate()).setButtonClickListener(this);
        manager = DownloadManager.getInstance(this);
        // The apk file name is the part of the link after the last slash, e.g. "/dl/app-2.apk"
        // gives "app-2.apk"; a link with no slash gives lastIndexOf -1, so the whole link is used.
        manager.setApkName(result.getLink().substring(result.getLink().lastIndexOf("/") + 1))
                .setApkUrl(result.getLink()).setSmallIcon(R.mipmap.icon_app)
                .setConfiguration(configuration)
                .setApkVersionName(result.getVersion())
                .setAuthorities(getPackageName())
                .setApkDescription(result.getDescription()).download();

    }

    @Override
    public void onButtonClick(int id) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored, except from the location settings screen,
        // which always answers with a cancel.
        if (resultCode != RESULT_OK && requestCode != 1003) {
            return;
        }
        // Each case handles a result only from screens started by this activity or its fragments.
        switch (requestCode) {

            case CropNewUtils.CROP_IMAGE_CODE: {
                // The crop result is sent on only if MineFragment has been added under "tab4";
                // otherwise it is dropped.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab4");
                if (fragment instanceof MineFragment) {
                    ((MineFragment) fragment).handleCropResult(data);
                }
            }
            break;

            case 1003:
                // The user may come back from settings without turning location on; in that case
                // nothing opens.
                if (Utils.isLocationEnabled(this)) {
                    PhotoIndentifyActivity.startPhotoIndentifyActivity(this);
                }
                break;

        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        MainApp.isOpen = false;
        super.onDestroy();

    }

    /**
     * Delivered on the main thread because it touches views and fragment transactions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTab(SwitchTabEvent tabEvent) {
        setTabView(tabEvent.getTabIndex());
        // Type -1 means switch tab only. Type 1 also posts the attached warn entity to the other
        // subscribers after the tab switch. Any other type does nothing more.
        if(tabEvent.getType() == -1){
            return;
        }
        if(tabEvent.getType() == 1){
            EventBus.getDefault().post(tabEvent.getmWarnEntity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void regUpdateEvent(RegUpdateEvent tabEvent) {
        if(!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getRegId())){
            return;
        }
        String regId =  DataStorageUtils.getStringValue("regId");
        if(TextUtils.isEmpty(regId)){
            return;
        }
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("regId", regId);
        HttpUtil.getInstance().postReq("/app/v1/user/updateRegId", paramMap, new BaseObserver<Object>() {

            @Override
            public void fail(String message) {

            }

            @Override
            public void success(Object result) {

            }
        });
    }
}
