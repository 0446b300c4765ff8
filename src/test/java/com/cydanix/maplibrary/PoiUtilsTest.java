/*
 * Checks the PoiUtils location and reverse-geocoding callbacks, and LocationUtils cleanup, under
 * Robolectric. The tests feed in the device position as a comma-separated system property. Its
 * fields are latitude, longitude, country, province, city, district, street and full address, and
 * the property is cleared after each test. With no property set, startPoi is expected to fail.
 * Result serves as both listener types, and either callback sets done so that await can stop.
 */
package com.cydanix.maplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.LocationManager;
import android.os.Looper;

import com.cydanix.maplibrary.entity.PioAddressEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class PoiUtilsTest {

    /** Records what a PoiListener or SearchCallback receives. */
    static class Result implements PoiUtils.PoiListener, PoiUtils.SearchCallback {
        /**
         * Stays null when fail is called, which is how the tests tell the failures apart from
         * successes.
         */
        PioAddressEntity entity;
        boolean done;

        @Override
        public void success(PioAddressEntity location) {
            entity = location;
            done = true;
        }

        @Override
        public void fail() {
            done = true;
        }
    }

    /**
     * Waits up to ten seconds, idling the main looper so callbacks posted there run, and then
     * asserts that an answer came.
     */
    static void await(Result result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", result.done);
    }

    @After
    public void clearDevicePosition() {
        // System properties are shared by the whole JVM, so the position is cleared to keep it out
        // of the no-fix test.
        System.clearProperty("amap.device.location");
    }

    @Test
    public void startPoiTurnsTheDeviceFixIntoAnAddress() throws Exception {
        System.setProperty("amap.device.location",
                "30.2612,120.1523,中国,浙江省,杭州市,西湖区,北山街,浙江省杭州市西湖区北山街靠近断桥残雪");
        Result result = new Result();
        new PoiUtils(RuntimeEnvironment.getApplication()).startPoi(result);
        await(result);

        PioAddressEntity entity = result.entity;
        assertNotNull(entity);
        // The coordinates are doubles, so they are compared within a 1e-9 tolerance.
        assertEquals(30.2612, entity.getLat(), 1e-9);
        assertEquals(120.1523, entity.getLng(), 1e-9);
        assertEquals("中国", entity.getCountry());
        assertEquals("浙江省", entity.getProvince());
        assertEquals("杭州市", entity.getCity());
        assertEquals("西湖区", entity.getDistrict());
        assertEquals("北山街", entity.getStreet());
        // the "靠近" the location service puts before the nearest landmark is dropped
        assertEquals("浙江省杭州市西湖区北山街断桥残雪", entity.getAddress());
    }

    @Test
    public void startPoiFailsWhenTheDeviceHasNoFix() throws Exception {
        Result result = new Result();
        new PoiUtils(RuntimeEnvironment.getApplication()).startPoi(result);
        await(result);
        assertNull(result.entity);
    }

    @Test
    public void locationUtilsDestroyRemovesItsLocationUpdates() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions up front; the test expects startLocation to register
        // exactly one GPS request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationUtils utils = LocationUtils.createInstance(app);
        utils.startLocation();
        ShadowLocationManager manager = shadowOf(app.getSystemService(LocationManager.class));
        assertEquals(1, manager.getLocationRequests(LocationManager.GPS_PROVIDER).size());
        utils.destroy();
        // destroy must remove that request, leaving none registered for GPS.
        assertEquals(0, manager.getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void getAddressNameKeepsThePressedPointAndFailsWhereNoAddressIsKnown() throws Exception {
        Result result = new Result();
        PoiUtils poiUtils = new PoiUtils(RuntimeEnvironment.getApplication(), result);
        // The entity is expected to keep the pressed coordinates exactly, as the asserts below
        // check.
        poiUtils.getAddressName(30.2601, 120.1502);
        await(result);

        PioAddressEntity entity = result.entity;
        assertNotNull(entity);
        assertTrue(entity.getName(), entity.getName().startsWith("浙江省杭州市西湖区"));
        assertEquals("浙江省", entity.getProvince());
        assertEquals("杭州市", entity.getCity());
        assertEquals(30.2601, entity.getLat(), 1e-9);
        assertEquals(120.1502, entity.getLng(), 1e-9);

        Result atSea = new Result();
        // The point 0,0 lies in open sea with no known address, so fail is expected and entity
        // stays null.
        new PoiUtils(RuntimeEnvironment.getApplication(), atSea).getAddressName(0, 0);
        await(atSea);
        assertNull(atSea.entity);
    }
}
