/*
 * Checks that a new log entry takes its time, event and log file from the constructor, and its
 * device, viewer and user ids and its version from the SDK client singleton.
 */
package com.easefun.polyvsdk.vo.log;

import com.easefun.polyvsdk.PolyvSDKClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PolyvStaticsBaseTest {

    @Test
    public void entryTakesTheClientsIdsTheVersionAndTheTime() {
        // Taken before construction, so the entry's time, parsed as milliseconds, must lie between
        // this value and the clock read afterwards.
        long before = System.currentTimeMillis();
        PolyvStaticsBase entry = new PolyvStaticsBase("play.log", "start");
        long at = Long.parseLong(entry.time);
        assertTrue(before <= at && at <= System.currentTimeMillis());
        assertEquals("start", entry.event);
        assertEquals("play.log", entry.getLogfile());
        PolyvSDKClient client = PolyvSDKClient.getInstance();
        assertNotNull(client.getImei());
        assertEquals(client.getImei(), entry.getImei());
        assertEquals(client.getViewerId(), entry.getViewerId());
        assertEquals("YOUR_POLYV_CONFIG", entry.getUserId());
        assertEquals("polyv-android-sdk2.7.2-20190311", entry.getVersion());
    }

    @Test
    public void entryWithoutEventLeavesItUnset() {
        // The constructor without an event leaves event null but still fills in the user id.
        PolyvStaticsBase entry = new PolyvStaticsBase("play.log");
        assertEquals(null, entry.event);
        assertEquals("YOUR_POLYV_CONFIG", entry.getUserId());
    }
}
