/*
 * Checks both forms of utils.dateToTime on timestamps a set number of seconds in the past. Each
 * timestamp is written with the same pattern the parser reads. It also checks that unparseable
 * input gives null.
 */
package com.renmelio.study.yanstar.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UtilsTest {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static String ago(long seconds) {
        return new SimpleDateFormat(PATTERN).format(new Date(System.currentTimeMillis() - seconds * 1000));
    }

    @Test
    public void shortFormNamesTheLargestUnit() {
        assertEquals("2年前", utils.dateToTime(ago(800L * 24 * 3600)));
        // The extra seconds keep each case away from a unit boundary while the test runs. For
        // example, 364 days and a minute is still under a year.
        assertEquals("364天前", utils.dateToTime(ago(364L * 24 * 3600 + 60)));
        assertEquals("5小时前", utils.dateToTime(ago(5 * 3600 + 120)));
        assertEquals("10分钟前", utils.dateToTime(ago(10 * 60 + 5)));
        // Five seconds ago gives the hours-and-minutes form with zeros, not a seconds count.
        assertEquals("0小时0分前", utils.dateToTime(ago(5)));
    }

    @Test
    public void longFormSpellsOutEveryUnit() {
        // 90061 s is 1 day, 1 hour, 1 minute and 1 second, and 3723 s is 1 hour, 2 minutes and 3
        // seconds. The last digit may be one higher because time passes between formatting and
        // parsing.
        assertTrue(utils.dateToTime(ago(90061), PATTERN).matches("1天1小时1分[12]秒"));
        assertTrue(utils.dateToTime(ago(3723), PATTERN).matches("1小时2分[34]秒"));
    }

    @Test
    public void badInputGivesNull() {
        assertNull(utils.dateToTime("yesterday"));
        assertNull(utils.dateToTime("2019/03/01", PATTERN));
    }
}
