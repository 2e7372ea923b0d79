/*
 * Pins the NumberUtils conversions: metre counts shown as kilometres are cut to the kept decimals,
 * plain decimals round half up, string parsers fall back to a default on empty or malformed input,
 * and the zero checks treat NaN and null as zero.
 */
package com.cyrorio.lib.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class NumberUtilsTest {
    @Test
    public void kilometresAreCutNotRounded() {
        // 12399 m is 12.399 km: one decimal cuts this to 12.3 rather than rounding to 12.4, and
        // zero decimals turns 12999 into 12, not 13.
        assertEquals("12.3", NumberUtils.formatKMKeepOneNumber(12399));
        assertEquals("12.39", NumberUtils.formatKMKeepTwoNumber(12399));
        assertEquals("12", NumberUtils.formatKMKeepZeroNumber(12999));
        assertEquals("0.03", NumberUtils.formatKeepTwoNumber(33)); // a run's metres, shown in km
    }

    @Test
    public void decimalsRoundHalfUp() {
        // 1.25 rounds half up to 1.3, where half-even rounding would give 1.2.
        assertEquals("1.3", NumberUtils.formatKeepOneNumber(1.25));
        assertEquals("60.0", NumberUtils.keepOneNumber(60));
    }

    @Test
    public void badNumbersGiveTheDefault() {
        assertEquals(1989, NumberUtils.getInt("", 1989));
        assertEquals(-1, NumberUtils.getInt("abc", -1));
        // A decimal string parses to its integer part: "12.7" gives 12.
        assertEquals(12, NumberUtils.getInt("12.7"));
        assertEquals(123L, NumberUtils.getLong(" 123 "));
        // A comma is accepted as the decimal separator, giving 1.5.
        assertEquals(1.5f, NumberUtils.getFloat("1,5"), 0f);
        // patternNum keeps only the digits, here 1, 2 and 3.
        assertEquals("123", NumberUtils.patternNum("V1.2b3"));
    }

    @Test
    public void zeroListsAndBadValues() {
        // Boxed Integer, Float and Long zeros all count as zero.
        assertTrue(NumberUtils.checkListIsAllZero(Arrays.asList(0, 0f, 0L)));
        assertFalse(NumberUtils.checkListIsAllZero(Arrays.asList(0, 3)));
        assertEquals(0f, NumberUtils.checkValue(Float.NaN), 0f);
        assertEquals(0f, NumberUtils.checkValue(null), 0f);
    }
}
