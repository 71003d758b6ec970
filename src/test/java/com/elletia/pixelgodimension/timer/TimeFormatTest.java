/*
 * Checks TimeFormat on edge values: zero, one tick, whole minutes and hours, a tick just past a
 * second boundary, and ids with a namespace, without one, and empty.
 */
package com.elletia.pixelgodimension.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TimeFormatTest {

    @Test
    void roundsStartedSecondsUpAndFormatsEdges() {
        assertEquals("0s", TimeFormat.describe(0));
        assertEquals("1s", TimeFormat.describe(1));
        assertEquals("20m", TimeFormat.describe(1200 * 20));
        // 1781 ticks give (1781 + 19) / 20 = 90 seconds, so a just-started second still counts.
        assertEquals("1m 30s", TimeFormat.describe(90 * 20 - 19));
        assertEquals("1h 2m 5s", TimeFormat.describe(3725 * 20));
        assertEquals("1h", TimeFormat.describe(3600 * 20));
        assertEquals("0:00", TimeFormat.clock(0));
        // 81 ticks round up to (81 + 19) / 20 = 5 seconds.
        assertEquals("0:05", TimeFormat.clock(81));
        assertEquals("20:00", TimeFormat.clock(1200 * 20));
        assertEquals("1:02:05", TimeFormat.clock(3725 * 20));
        assertEquals("The Nether", TimeFormat.prettyDimension("minecraft:the_nether"));
        assertEquals("Overworld", TimeFormat.prettyDimension("overworld"));
        assertEquals("", TimeFormat.prettyDimension(""));
    }
}
