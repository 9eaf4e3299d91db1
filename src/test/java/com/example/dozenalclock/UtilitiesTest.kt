/*
 * Tests the dozenal time and date formatters under a clock pinned by at(...), which stubs only
 * LocalDateTime.now() and lets every other LocalDateTime static run for real until use closes the
 * mock.
 */
package com.example.dozenalclock

import java.time.LocalDateTime
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.mockito.Mockito

/** Runs [block] with LocalDateTime.now() fixed at [time]. */
fun <T> at(time: LocalDateTime, block: () -> T): T =
    Mockito.mockStatic(LocalDateTime::class.java, Mockito.CALLS_REAL_METHODS).use {
        it.`when`<LocalDateTime> { LocalDateTime.now() }.thenReturn(time)
        block()
    }

class UtilitiesTest {

    @Test
    fun fineTimeAtTheLastSecondOfTheDay() = at(LocalDateTime.of(2026, 12, 16, 23, 59, 59)) {
        // 59:59 is 3599/3600 of an hour; times 12^4 that is 20730.24, truncated to 20730 = EEE6.
        assertEquals("1E;EEE6", get_doztime())
        assertEquals("1E;EE", get_shorttime())
    }

    @Test
    fun timesArePaddedAndTenIsX() = at(LocalDateTime.of(2026, 12, 16, 10, 0, 24)) {
        assertEquals("X;00E6", get_doztime())
        assertEquals("0X;00", get_shorttime())
    }

    @Test
    fun dateHasDozenalDayAndYearAndTheMonthAsIs() {
        // Fixes the month name as "Nov". 11 is E, and 2027 = 1×1728+2×144+11 = 120E.
        Locale.setDefault(Locale.ENGLISH)
        assertEquals("E Nov 120E", at(LocalDateTime.of(2027, 11, 11, 12, 0)) { get_dozdate() })
    }
}
