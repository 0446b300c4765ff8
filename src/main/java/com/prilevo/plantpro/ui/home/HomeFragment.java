/*
 * Runs the home tab: location, live weather, nearby warnings, home news, an optional ad dialog and
 * the entry tiles for other screens. initializeData wires clicks, sets up the location and weather
 * helpers and both presenters, loads news, and then asks for location permission. A location fix
 * stores the address and province, shows city and district, and starts the weather-info and
 * warning requests plus a live weather search by province. Presenter callbacks fill the news list,
 * the warning banner and the ad dialog. Trips to the location settings screen come back through
 * onActivityResult, which continues either the locating flow or the identify flow.
 */
package com.prilevo.plantpro.ui.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.base.BaseFragment;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.util.DataStorageUtils;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.dramevan.JsonFromAssetsUtilImpl;
import com.cydanix.baselibrary.util.LogUtil;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.dialog.DialogConvert;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.ViewHolder;
import com.cydanix.baselibrary.util.dialog.listener.DialogListener;
import com.cydanix.baselibrary.widget.banner.BannerView;
import com.cydanix.maplibrary.PoiUtils;
import com.cydanix.maplibrary.WeatherUtils;
import com.cydanix.maplibrary.entity.PioAddressEntity;
import com.cydanix.maplibrary.entity.WeatherEntity;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BasePopupView;
import com.wiipu.weatherlibrary.WeatherIconUtil;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.entity.AdEntity;
import com.prilevo.plantpro.entity.HomeItemEntity;
import com.prilevo.plantpro.entity.MenuResponse;
import com.prilevo.plantpro.entity.NewsEntity;
import com.prilevo.plantpro.entity.WarnDoubleEntity;
import com.prilevo.plantpro.entity.WarnEntity;
import com.prilevo.plantpro.entity.WeatherInfoEntity;
import com.prilevo.plantpro.entity.response.AdListResp;
import com.prilevo.plantpro.presenter.HomePresenter;
import com.prilevo.plantpro.presenter.NewsPresenter;
import com.prilevo.plantpro.ui.expert.ExpertActivity;
import com.prilevo.plantpro.ui.indentify.PhotoIndentifyActivity;
import com.prilevo.plantpro.ui.mine.SettingActivity;
import com.prilevo.plantpro.ui.nearby.WarnMapActivity;
import com.prilevo.plantpro.ui.news.NewsListActivity;
import com.prilevo.plantpro.ui.plantknowledge.PlantKnowledgeActivity;
import com.prilevo.plantpro.ui.plantservice.PlantServicesActivity;
import com.prilevo.plantpro.ui.search.SearchActivity;
import com.prilevo.plantpro.ui.web.ComWebViewActivity;
import com.prilevo.plantpro.util.Utils;
import com.prilevo.plantpro.view.HomeView;
import com.prilevo.plantpro.view.NewsView;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements HomeView, NewsView {

    @BindView(R.id.rv_new_msg)
    RecyclerView rvNewMsg;

    @BindView(R.id.iv_weather_status)
    ImageView iv_weather_status;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_weather_status_desc)
    TextView tv_weather_status_desc;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.rl_search)
    View rl_search;
    @BindView(R.id.rl_weather_card)
    View rlWeatherCard;

    @BindView(R.id.iv_menu_indentfy)
    ImageView iv_menu_indentfy;
    @BindView(R.id.iv_menu_expert)
    ImageView iv_menu_expert;
    @BindView(R.id.iv_menu_knowledge)
    ImageView iv_menu_knowledge;
    @BindView(R.id.iv_menu_service)
    ImageView iv_menu_service;

    @BindView(R.id.bv_banner)
    BannerView<WarnDoubleEntity> bvBanner;
    @BindView(R.id.bv_banner_container)
    View bv_banner_container;

    @BindView(R.id.tv_news_more)
    TextView tv_news_more;

    private RvBaseAdapter<HomeItemEntity> mAdapter;
    private RvBaseAdapter<NewsEntity> mNewAdapter;

    private Gson gson = new Gson();
    private PoiUtils mPoiUtils;
    private HomePresenter mHomePresenter;
    private NewsPresenter mNewsPresenter;
    private WeatherUtils mWeatherUtils;
    private String mProvince;
    /**
     * Null until the first location fix arrives. The weather card click and the refresh when the
     * tab is shown again both do nothing while it is null.
     */
    private PioAddressEntity myPoiAddress;

    @Override
    public void initializeData() {
        initView();
        initListener();
        mPoiUtils = new PoiUtils(getActivity());
        mPoiUtils.setPoiListener(new PoiUtils.PoiListener() {
            @Override
            public void success(PioAddressEntity poiAddress) {
                myPoiAddress = poiAddress;
                mProvince = poiAddress.getProvince();
                // The province is kept in mDataStorage under the key "province", and mProvince
                // feeds getWeatherData.
                DataStorageUtils.putObject("province", mProvince);
                // The label is city and district joined by a single space, for example "CityA
                // DistrictB".
                tv_address.setText(poiAddress.getCity() + " " + poiAddress.getDistrict());
                // Three requests leave from each fix. Both weatherInfoSucc and the live weather
                // listener write tv_weather_status_desc, so whichever callback runs last sets the
                // text.
                mHomePresenter.getWeatherInfo();
                mHomePresenter.getRecommendWarn(poiAddress);
                getWeatherData();
            }

            @Override
            public void fail() {

            }
        });
        // The presenters and mWeatherUtils are assigned after the location listener is set up.
        // This order still works because startPoi is only called from getLocationPermisson, which
        // runs further down, after all of them exist.
        mHomePresenter = new HomePresenter(this);
        mNewsPresenter = new NewsPresenter(this);

        mWeatherUtils = new WeatherUtils(getActivity(), new WeatherUtils.WeatherListener() {
            @Override
            public void onWeatherLiveSearched(WeatherEntity weatherEntity) {
                // The weather card is made visible only when a live search succeeds.
                rlWeatherCard.setVisibility(View.VISIBLE);
                int weatherIconResId = WeatherIconUtil.getWeatherIconResId(weatherEntity.getWeather());
                // A resource id of 0 means no icon matches the weather text, so the image is
                // hidden and no blank icon is shown.
                if (weatherIconResId != 0) {
                    iv_weather_status.setVisibility(View.VISIBLE);
                    iv_weather_status.setImageResource(weatherIconResId);
                } else {
                    iv_weather_status.setVisibility(View.GONE);
                }
                tv_weather_status_desc.setText(getString(R.string.str_weather_desc, weatherEntity.getWeather(), weatherEntity.getTemperature()));
            }

            @Override
            public void onWeatherForecastSearched(ArrayList<WeatherEntity> arrayList, String wendu) {

            }

            @Override
            public void onWeatherSearchedFail() {

            }
        });

        // The date line is the formatted date, then a space, then the weekday.
        String currentDate = DateUtils.getCurrentDate(6);
        String currentWeekDay = DateUtils.getCurrentWeekDay();
        tv_today.setText(currentDate + " " + currentWeekDay);
        getHomeData();
        getLocationPermisson();
        // When the user's profile needs completing, a dialog offers to open SettingActivity. The
        // ad is requested only in the other branch, so the profile prompt and the ad dialog never
        // both come from the same initializeData run.
        if (UserManager.getInstance().getUserInfo().isNeedComplete()) {
            DialogUtils.getInstance(getActivity())
                    .setContent("请先完善用户信息")
                    .setComfirmListener("确定", dialog -> {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), SettingActivity.class);
                        startActivity(intent);
                    })
                    .setCancleListener("取消", dialog -> {
                        dialog.dismiss();
                    }).bulid().showCenterDialog();
        } else {
            mHomePresenter.getRecommendAd();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden false means this tab has just become visible again, so warnings are refetched for
        // the last known location.
        if (!hidden) {
            LogUtil.e("显示首页");
            if (null != myPoiAddress) {
                mHomePresenter.getRecommendWarn(myPoiAddress);
            }
        }
    }

    private void initView() {
        rvNewMsg.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each news row is bound by the NewsEntity itself, through its convert method.
        mNewAdapter = new RvBaseAdapter<NewsEntity>(R.layout.item_home_news) {
            @Override
            public void convert(RvBaseAdapter rvAdapter, RvBaseHolder rvHolder, NewsEntity item, int position) {
                item.convert(getActivity(), rvHolder, position);
            }
        };
        // A transparent spacer is placed between news rows, and a spacer also follows the last
        // row.
        DividerFactory.builder(getContext())
                .setHideLastDivider(false)
                .setSpaceColor(R.color.color_transparent, R.dimen.dp750_40)
                .buildLinearDivider()
                .addTo(rvNewMsg);
        rvNewMsg.setAdapter(mNewAdapter);

        // Each banner page can show two warnings. The second row is visible only when the entity
        // holds exactly two, and any entries past index 1 are never drawn. As warnRecommendSucc
        // builds the pages, each one holds a single warning.
        bvBanner.setCustomItemCallBack(new BannerView.CustomBannerCallBack<WarnDoubleEntity>() {
            @Override
            public void drawView(View view, WarnDoubleEntity warnDoubleEntity) {
                View ll_warn1 = view.findViewById(R.id.ll_warn1);
                View ll_warn2 = view.findViewById(R.id.ll_warn2);
                TextView tv_warn_desc = (TextView) view.findViewById(R.id.tv_warn_desc);
                TextView tv_warn_distance = (TextView) view.findViewById(R.id.tv_warn_distance);
                TextView tv_warn_desc2 = (TextView) view.findViewById(R.id.tv_warn_desc2);
                TextView tv_warn_distance2 = (TextView) view.findViewById(R.id.tv_warn_distance2);
                ArrayList<WarnEntity> warnList = warnDoubleEntity.getWarnList();
                if (warnList.size() == 2) {
                    ll_warn2.setVisibility(View.VISIBLE);
                } else {
                    ll_warn2.setVisibility(View.GONE);
                }
                for (int i = 0; i < warnList.size(); i++) {
                    if (i == 0) {
                        tv_warn_desc.setText(warnList.get(i).getWarnInfo());
                        tv_warn_distance.setText(warnList.get(i).getWarnDistance());
                    } else if (i == 1) {
                        tv_warn_desc2.setText(warnList.get(i).getWarnInfo());
                        tv_warn_distance2.setText(warnList.get(i).getWarnDistance());
                    }
                }
                view.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        Intent intent = new Intent(getActivity(), WarnMapActivity.class);
                        // Only the first warning of the page is passed to WarnMapActivity, cast to
                        // Serializable for the intent extra.
                        intent.putExtra("warn", (Serializable) warnList.get(0));
                        startActivity(intent);
                    }
                });
            }
        });

        // Opens the weather detail for the located city. Before any fix, the tap is ignored.
        rlWeatherCard.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (null == myPoiAddress) return;
                WeatherSearchActivity.showWeatherDetail(getActivity(), myPoiAddress.getCity());
            }
        });
    }

    /**
     * Every tile uses NoDoubleClickListener. Identify goes through startIdentify because it needs
     * permissions and GPS first; the other tiles open their screens directly.
     */
    private void initListener() {
        iv_menu_indentfy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startIdentify();
            }
        });

        iv_menu_service.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), PlantServicesActivity.class);
                startActivity(intent);
            }
        });

        iv_menu_knowledge.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), PlantKnowledgeActivity.class);
                startActivity(intent);
            }
        });

        iv_menu_expert.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), ExpertActivity.class);
                startActivity(intent);
            }
        });

        rl_search.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                SearchActivity.startSearchActivity(getActivity());
            }
        });

        tv_news_more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), NewsListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Needs fine location and storage permission; with GPS off the user is sent to location
     * settings, and the identify screen opens on the return only if GPS is on by then.
     */
    private void startIdentify() {
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                // GPS is checked inside the grant callback, so it is tested only after permission
                // has been given.
                boolean locationEnabled = Utils.isLocationEnabled(getActivity());
                if (locationEnabled) {
                    PhotoIndentifyActivity.startPhotoIndentifyActivity(getActivity());
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("此功能需要定位，请开启GPS定位")
                            .setTitle("提示")
                            .setCancelable(false)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 1003);
                                }
                            })
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();

                }
            }
        }, R.string.ask_again,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    /**
     * Location is only requested once permission is granted and GPS is on; otherwise nothing on
     * the page that depends on location loads until GPS is turned on in the settings it offers.
     */
    private void getLocationPermisson() {
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                // The GPS state is read on every call, so calling this again after returning from
                // settings either starts locating or shows the dialog once more.
                boolean locationEnabled = Utils.isLocationEnabled(getActivity());
                if (locationEnabled) {
                    mPoiUtils.startPoi();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("GPS定位是否已经打开?")
                            .setTitle("提示")
                            .setCancelable(false)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                // Answering that GPS is already on only closes the dialog;
                                // startPoi is not called from this branch.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Code 1002 marks the return from settings for this flow;
                                    // onActivityResult checks again and locates then.
                                    startActivityForResult(intent, 1002);
                                }
                            })
                            .show();

                }
            }
        }, R.string.ask_again,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    private void getHomeMenus() {
        // Reads the HomeMenu.json asset and parses it with the shared Gson into MenuResponse, then
        // puts its menu list into mAdapter.
        String json = JsonFromAssetsUtilImpl.initialize().getStringAssets(getActivity(), "HomeMenu.json");
        MenuResponse menuResponse = gson.fromJson(json, MenuResponse.class);
        mAdapter.setDatas(menuResponse.getMenus());
    }

    private SpannableString getTemperatureStr(String str) {
        // The unit sign is appended and then styled on its own. For "20" the text is "20℃", and
        // both spans cover only index 2 to 3, so the number keeps its normal size.
        SpannableString spannableString = new SpannableString(str + "℃");
        spannableString.setSpan(new RelativeSizeSpan(0.4f), str.length(),
                spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);         //单位缩小为默认字体大小的0.4倍
        spannableString.setSpan(new SuperscriptSpan(), str.length()
                , spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);           //上标
        return spannableString;
    }

    private int getMipmapResId(String str) {
        // Looks up a mipmap by name in this app's package. Android's getIdentifier returns 0 when
        // no resource has that name.
        return getActivity().getResources().getIdentifier(str, "mipmap", getActivity().getPackageName());
    }

    private void getHomeData() {
        // Loads the news shown on the home page.
        mNewsPresenter.getHomeNewsList(true);
    }

    private void getWeatherData() {
        // Runs only from the location success callback, so mProvince is always set by the time it
        // is used here.
        mWeatherUtils.searchLiveWeather(mProvince);
    }

    @Override
    public void warnRecommendSucc(ArrayList<WarnEntity> result) {
        // The banner container is hidden for a null or empty result but shown for any non-empty
        // one.
        if (result == null || result.isEmpty()) {
            bv_banner_container.setVisibility(View.GONE);
        } else {
            bv_banner_container.setVisibility(View.VISIBLE);
        }
        int i = 0;
        ArrayList<WarnDoubleEntity> entities = new ArrayList<>();
        // The loop guards against null, so a null result still passes an empty list to the banner.
        // Each warning gets its own WarnDoubleEntity: three warnings become three pages with one
        // row each.
        for (i = 0; result != null && i < result.size(); i++) {
            WarnDoubleEntity warn = new WarnDoubleEntity();
            warn.addWarn(result.get(i));
            entities.add(warn);
        }
        bvBanner.setImgUrlData(entities);
    }

    @Override
    public void weatherInfoSucc(WeatherInfoEntity result) {
        tv_weather_status_desc.setText(getString(R.string.str_weather_desc, "多云", "20"));
    }

    @Override
    public void adRecommendSucc(AdListResp adResp) {
        ArrayList<AdEntity> newslist = adResp.getNewslist();
        // Only the first ad is shown; with three ads, entries 1 and 2 are never shown.
        if (newslist.size() > 0) {
            AdEntity adEntity = newslist.get(0);
            DialogUtils.getInstance(getActivity()).setLayoutId(R.layout.dialog_ad_lay, new DialogConvert() {
                @Override
                public void convertView(ViewHolder viewHolder, BasePopupView popupView) {
                    ImageView iv_ad_img = (ImageView) viewHolder.getView(R.id.iv_ad_img);
                    TextView tv_ad_title = (TextView) viewHolder.getView(R.id.tv_ad_title);
                    GlideImageLoadUtils.loadImage(iv_ad_img, adEntity.getAdImg());
                    tv_ad_title.setText(adEntity.getAdTitle());
                    // The close icon dismisses the popup. Tapping the image opens the ad's page in
                    // ComWebViewActivity only when it has an H5 url, and does nothing otherwise.
                    viewHolder.getView(R.id.iv_ad_close).setOnClickListener(view -> {
                        popupView.dismiss();
                    });
                    viewHolder.getView(R.id.iv_ad_img).setOnClickListener(view -> {
                        if (TextUtils.isEmpty(adEntity.getH5Url())) return;
                        ComWebViewActivity.startWebView(getActivity(), adEntity.getAdTitle(), adEntity.getH5Url());
                    });
                }
            }).bulid().showCenterDialog();
        }

    }

    @Override
    public void newsDetailSucc(NewsEntity result) {

    }

    @Override
    public void newsListSucc(ArrayList<NewsEntity> result, boolean isRefresh) {
        // The whole news list is replaced whatever the isRefresh flag says, so older rows are
        // never kept.
        mNewAdapter.setDatas(result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_lay;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location settings screen answers with a cancel whatever the user did there, so only
        // GPS itself is checked again.
        if (requestCode == 1002) {
            // The whole permission and GPS check runs again: GPS still off brings the dialog back,
            // and GPS now on starts locating.
            getLocationPermisson();
        } else if (requestCode == 1003 && Utils.isLocationEnabled(getActivity())) {
            PhotoIndentifyActivity.startPhotoIndentifyActivity(getActivity());
        }
    }
}
