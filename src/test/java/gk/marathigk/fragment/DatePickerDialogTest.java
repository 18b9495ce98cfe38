/*
 * Checks that DatePickerDialog formats and parses dates with one pattern of year, short month name
 * and two-digit day. A date built from day, month and year must survive a round trip. Empty, null
 * or differently shaped text must give 0 millis or today's date.
 */
package gk.marathigk.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The date rules that the articles-by-date calendar rests on. */
public class DatePickerDialogTest {

    @Test
    public void formatsAndParsesTheSamePattern() {
        Date date = DatePickerDialog.getDate(5, Calendar.MARCH, 2024);
        assertEquals("2024-Mar-05", DatePickerDialog.formattedDate(date));
        assertEquals("2024-Mar-05", DatePickerDialog.getFormattedDate(5, Calendar.MARCH, 2024));
        // The expected value is cut to whole seconds because text in this pattern carries no
        // milliseconds.
        assertEquals(date.getTime() / 1000 * 1000, DatePickerDialog.getTimeInMillis("2024-Mar-05"));
        // The month comes back zero-based, as Calendar.MARCH is, in year, month, day order.
        assertArrayEquals(new int[]{2024, Calendar.MARCH, 5}, DatePickerDialog.getDate("2024-Mar-05"));
    }

    @Test
    public void emptyOrUnparseableFallsBack() {
        assertEquals(0, DatePickerDialog.getTimeInMillis(""));
        assertEquals(0, DatePickerDialog.getTimeInMillis(null));
        // A slash-separated date doesn't match the pattern, so the result is 0, the same as for
        // empty or null text.
        assertEquals(0, DatePickerDialog.getTimeInMillis("05/03/2024"));
        Calendar today = Calendar.getInstance();
        // Text that won't parse falls back to the current year, month and day.
        assertArrayEquals(new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)},
                DatePickerDialog.getDate("not a date"));
    }
}
