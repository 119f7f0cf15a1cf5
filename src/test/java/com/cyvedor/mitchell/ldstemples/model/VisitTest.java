/*
 * Checks the formatted date of a Visit, its ordering by date, and that an ordinance counter stops
 * at zero.
 */
package com.cyvedor.mitchell.ldstemples.model;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class VisitTest {

    private static Visit on(int year, int month, int day) {
        Visit visit = new Visit();
        visit.setDate(new GregorianCalendar(year, month, day).getTime());
        return visit;
    }

    @Test
    public void dateReadsMonthDayYear() {
        Locale locale = Locale.getDefault();
        // Forcing US English fixes the month name and order. The finally block restores the old
        // locale so later tests keep theirs.
        Locale.setDefault(Locale.US);
        try {
            // GregorianCalendar months count from zero, so month 2 prints as March.
            assertEquals("March 9, 2024", on(2024, 2, 9).getFormattedDate());
            assertEquals("December 25, 1999", on(1999, 11, 25).getFormattedDate());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void visitsSortByDateAndCountersStopAtZero() {
        Visit older = on(2020, 0, 1);
        Visit newer = on(2021, 0, 1);
        List<Visit> visits = new ArrayList<>(Arrays.asList(newer, older));
        Collections.sort(visits);
        assertSame(older, visits.get(0));
        // Visits on the same date compare as zero.
        assertEquals(0, older.compareTo(on(2020, 0, 1)));

        older.incrementSealings();
        older.decrementSealings();
        // One increment and then two decrements: the second decrement leaves the count at zero
        // instead of minus one.
        older.decrementSealings();
        assertEquals(0, older.getSealings());
    }
}
