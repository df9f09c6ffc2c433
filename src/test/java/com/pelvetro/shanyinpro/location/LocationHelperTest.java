/*
 * Checks that LocationHelper hands its LocationCallback one fix per start, carrying the place
 * given in the system properties. The properties are set only after the home screen is up, and
 * they are cleared after the test so they do not reach other tests.
 */
package com.pelvetro.shanyinpro.location;

import static com.pelvetro.shanyinpro.TestBackend.waitFor;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.home;
import static com.pelvetro.shanyinpro.activity.MainScreenSupport.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.location.BDLocation;
import com.pelvetro.shanyinpro.activity.MainActivity;
import com.pelvetro.shanyinpro.activity.MainScreenSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The location the trade checks ask for, from the Baidu location stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    /**
     * Pairs of property name and value; the assertions below expect the same values back in the
     * fix.
     */
    private static final String[][] PLACE = {
            {"stub.location.lat", "39.9834"}, {"stub.location.lng", "116.3069"},
            {"stub.location.country", "中国"}, {"stub.location.province", "北京市"},
            {"stub.location.city", "北京市"}, {"stub.location.district", "海淀区"},
            {"stub.location.address", "北京市海淀区中关村大街1号"}};

    @After
    public void tearDown() throws Exception {
        for (String[] p : PLACE) {
            System.clearProperty(p[0]);
        }
        MainScreenSupport.cleanUp();
    }

    @Test
    public void theHelperReportsOneFixWithItsAddress() throws Exception {
        MainActivity main = home(newPhone());
        // where the device is (the stand-in's setting for a device without a last known location)
        for (String[] p : PLACE) {
            System.setProperty(p[0], p[1]);
        }
        // The callback results are collected in lists so their counts can be checked after the
        // wait.
        List<BDLocation> fixes = new ArrayList<>();
        List<String> failures = new ArrayList<>();
        LocationHelper helper = new LocationHelper(main, new LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation location) {
                fixes.add(location);
            }

            @Override
            public void onLocationFailed() {
                failures.add("failed");
            }
        });
        helper.start();
        waitFor("the fix", () -> !fixes.isEmpty());
        // Letting pending work finish here would bring out a second fix if the client were still
        // running.
        MainScreenSupport.settle();

        // one start gives one fix: the helper stops the client on the first
        assertEquals(1, fixes.size());
        assertEquals(0, failures.size());
        BDLocation fix = fixes.get(0);
        assertEquals(39.9834, fix.getLatitude(), 1e-9);
        assertEquals(116.3069, fix.getLongitude(), 1e-9);
        // The description joins country, province, city, district and address with commas, in that
        // order.
        assertEquals("中国,北京市,北京市,海淀区,北京市海淀区中关村大街1号", fix.getLocationDescribe());

        // A second start must still work after the helper has stopped the client on the first fix.
        helper.start();
        waitFor("a second fix", () -> fixes.size() == 2);
        assertFalse(fixes.get(1).getLocationDescribe().isEmpty());
    }
}
