/*
 * Checks how CommonUtils formats flow sizes and counts days, tracing a few values across each
 * rule's edges.
 */
package com.jalvevio.ch.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/** The flow figures and day counts that the flow, package and order screens show. */
public class CommonUtilsTest {

    @Test
    public void flowSizesAreShownInMegabytesBelowOneGigabyteElseInGigabytes() {
        // Sizes are in megabytes: 2560 / 1024 gives 2.5, shown as "2.50" when the flag is true and
        // as "2.5" when it is false; 10240 gives "10". The unit switches between 1023 and 1024,
        // and null reads as "0" in megabytes.
        assertEquals("512", CommonUtils.adaptFlowSize(512, true));
        assertEquals("MB", CommonUtils.adaptFlowFlag(1023));
        assertEquals("2.50", CommonUtils.adaptFlowSize(2560, true));
        assertEquals("2.5", CommonUtils.adaptFlowSize(2560, false));
        assertEquals("10", CommonUtils.adaptFlowSize(10240, false));
        assertEquals("GB", CommonUtils.adaptFlowFlag(1024));
        assertEquals("0", CommonUtils.adaptFlowSize(null, true));
        assertEquals("MB", CommonUtils.adaptFlowFlag(null));
    }

    /**
     * Only the fields set here are fixed; the seconds and milliseconds keep the current time's
     * values, because the Calendar is not cleared.
     */
    private static Date at(int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, month, day, hour, 30);
        return calendar.getTime();
    }

    @Test
    public void intervalDayCountsCalendarDaysWithBothEnds() {
        // The same day counts as 1, even when the second time is earlier. The 17th to the 31st
        // gives 15, and March 1 to April 1 gives 31 + 1 = 32, both ends included.
        assertEquals(1, CommonUtils.intervalDay(at(Calendar.DECEMBER, 17, 23), at(Calendar.DECEMBER, 17, 1)));
        assertEquals(2, CommonUtils.intervalDay(at(Calendar.DECEMBER, 17, 23), at(Calendar.DECEMBER, 18, 0)));
        assertEquals(15, CommonUtils.intervalDay(at(Calendar.DECEMBER, 17, 9), at(Calendar.DECEMBER, 31, 23)));
        assertEquals(32, CommonUtils.intervalDay(at(Calendar.MARCH, 1, 9), at(Calendar.APRIL, 1, 9)));
    }
}
