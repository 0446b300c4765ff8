/*
 * Shows the live weather and a multi-day forecast for a city name passed in the launch intent.
 * initializeData reads the city first, then builds a WeatherUtils with a listener and starts both
 * searches. The results come back through the listener's callbacks, which fill the bound
 * TextViews, and a failed search shows a short toast.
 */
package com.prilevo.plantpro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.maplibrary.WeatherUtils;
import com.cydanix.maplibrary.entity.WeatherEntity;
import com.prilevo.plantpro.R;

import java.util.ArrayList;

public class WeatherSearchActivity extends BaseActivity {

    @BindView(R.id.reporttime1)
    TextView reporttime1;
    @BindView(R.id.weather)
    TextView weather;
    @BindView(R.id.temp)
    TextView Temperature;
    @BindView(R.id.wind)
    TextView wind;
    @BindView(R.id.humidity)
    TextView humidity;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.forecast)
    TextView forecasttv;
    @BindView(R.id.reporttime2)
    TextView reporttime2;

    private WeatherUtils mWeatherUtils;
    /**
     * init replaces this default with the "city" extra before either search runs.
     */
    String cityname = "北京市";


    /**
     * The extra key "city" must match the key read in init.
     */
    public static void showWeatherDetail(Context context, String city) {
        Intent intent = new Intent(context, WeatherSearchActivity.class);
        intent.putExtra("city", city);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        // init must run before the searches so that both of them use the city from the intent.
        init();
        mWeatherUtils = new WeatherUtils(this, new WeatherUtils.WeatherListener() {
            @Override
            public void onWeatherLiveSearched(WeatherEntity entity) {
                reporttime1.setText(entity.getReportTime() + "发布");
                weather.setText(entity.getWeather());
                Temperature.setText(entity.getTemperature() + "°");
                wind.setText(entity.getWindDirection() + "风     " + entity.getWindPower() + "级");
                humidity.setText("湿度         " + entity.getHumidity() + "%");
            }

            @Override
            public void onWeatherForecastSearched(ArrayList<WeatherEntity> list, String time) {
                reporttime2.setText(time + "发布");
                String wether = "";
                for (WeatherEntity entity : list) {
                    // Left-justified day and right-justified night temperatures in three-character
                    // slots keep the slash aligned. For example, 25 and 18 give "25°/18°", while 5
                    // and 5 give "5° / 5°".
                    String v = String.format("%-3s/%3s", entity.getDayTemp() + "°", entity.getNightTemp() + "°");
                    // Each day adds one line followed by a blank line. The text is rebuilt in full
                    // on every callback and replaces what was shown before.
                    wether += entity.getDate() + "  " + entity.getWeek() + "                       " + v + "\n\n";
                }
                forecasttv.setText(wether);
            }

            @Override
            public void onWeatherSearchedFail() {
                ToastUtils.showToastShort(WeatherSearchActivity.this, "没有搜索到数据");
            }
        });
        mWeatherUtils.searchLiveWeather(cityname);
        mWeatherUtils.searchForcastsWeather(cityname);
    }

    private void init() {
        getHeaderUtil().setHeaderTitle("天气预报");
        cityname = getIntent().getStringExtra("city");
        city.setText(cityname);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_weather_info_lay;
    }

}
