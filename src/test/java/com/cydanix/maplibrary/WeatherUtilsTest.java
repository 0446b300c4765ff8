/*
 * Tests WeatherUtils' forecast and live searches under Robolectric. A Result listener records
 * whichever callback fires, and await pumps the paused main looper until one has fired or ten
 * seconds pass. The forecast test checks that every entry's weekday label matches its date,
 * carries the list's report time and has both temperatures. The live test asks by province and
 * expects the values StandInGeoTable gives for 杭州市, then expects an unknown place to reach the
 * fail callback.
 */
package com.cydanix.maplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.services.core.StandInGeoTable;
import com.cydanix.maplibrary.entity.WeatherEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WeatherUtilsTest {

    /**
     * Its fields stay null or false until a callback sets them, which is how done() tells that an
     * answer has arrived.
     */
    static class Result implements WeatherUtils.WeatherListener {
        ArrayList<WeatherEntity> forecast;
        String reportTime;
        WeatherEntity live;
        boolean failed;

        @Override
        public void onWeatherForecastSearched(ArrayList<WeatherEntity> entities, String reportTime) {
            this.forecast = entities;
            this.reportTime = reportTime;
        }

        @Override
        public void onWeatherLiveSearched(WeatherEntity entity) {
            live = entity;
        }

        @Override
        public void onWeatherSearchedFail() {
            failed = true;
        }

        /**
         * Only null is checked, so a forecast with an empty list still counts as an answer.
         */
        boolean done() {
            return forecast != null || live != null || failed;
        }
    }

    /**
     * Idling runs callbacks already posted to the main looper, and the 10 ms sleep lets background
     * replies arrive; after ten seconds the "no answer" assertion fails.
     */
    static void await(Result result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", result.done());
    }

    @Test
    public void forecastEntriesNameTheWeekdayOfTheirDate() throws Exception {
        Result result = new Result();
        new WeatherUtils(RuntimeEnvironment.getApplication(), result).searchForcastsWeather("杭州市");
        await(result);

        assertFalse(result.failed);
        assertFalse(result.forecast.isEmpty());
        // Indexed by DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1: a Monday gives 2,
        // so index 1, "周一".
        String[] byCalendarDay = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (WeatherEntity day : result.forecast) {
            Calendar calendar = Calendar.getInstance();
            // A date that is not in yyyy-MM-dd form makes parse throw, failing the test.
            calendar.setTime(format.parse(day.getDate()));
            assertEquals(day.getDate(), byCalendarDay[calendar.get(Calendar.DAY_OF_WEEK) - 1], day.getWeek());
            assertEquals(result.reportTime, day.getReportTime());
            assertNotNull(day.getDayTemp());
            assertNotNull(day.getNightTemp());
        }
    }

    @Test
    public void liveWeatherIsCopiedAndAnUnknownPlaceFails() throws Exception {
        // Home asks by the province of the located position
        Result result = new Result();
        new WeatherUtils(RuntimeEnvironment.getApplication(), result).searchLiveWeather("浙江省");
        await(result);

        // The query names a province, yet city values are expected, so the search must resolve 浙江省
        // to 杭州市.
        StandInGeoTable.CityWeather expected = StandInGeoTable.weather("杭州市");
        WeatherEntity live = result.live;
        assertNotNull(live);
        assertEquals(expected.weather, live.getWeather());
        assertEquals(expected.temperature, live.getTemperature());
        assertEquals(expected.humidity, live.getHumidity());
        assertEquals(expected.windDirection, live.getWindDirection());
        assertEquals(expected.windPower, live.getWindPower());
        assertNotNull(live.getReportTime());

        // A fresh Result is needed, or the earlier live value would make done() true at once.
        Result unknown = new Result();
        new WeatherUtils(RuntimeEnvironment.getApplication(), unknown).searchLiveWeather("火星");
        await(unknown);
        assertTrue(unknown.failed);
        assertNull(unknown.live);
    }
}
