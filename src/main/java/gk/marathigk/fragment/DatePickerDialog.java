/*
 * Wraps the platform date picker. show opens it at today's date or at a date given as a string in
 * DEFAULT_DATE_FORMAT. It can bound the selectable range by a minimum date string and by today.
 * The chosen day goes back to the listener both as a Date at midnight and as a formatted string.
 * Static helpers convert between that string, epoch milliseconds, Date and year/month/day
 * integers, always with Locale.US so month abbreviations do not follow the device language.
 */
package gk.marathigk.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.DatePicker;

import gk.marathigk.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DatePickerDialog {

    /**
     * Four-digit year, three-letter month abbreviation and two-digit day, separated by hyphens.
     */
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MMM-dd"; //$NON-NLS-1$

    private Activity activity;
    private DateSelectListener mListener;
    private int year, month, day;
    private String minDateTime;
    private Boolean minDate, maxDate;
    private long minDateTimeInMils;

    public interface DateSelectListener {
        void onSelectDateClick(Date date, String formatDate);
    }

    /**
     * Sets maxDate to true, so every picker opened from this instance is capped at the current
     * day.
     */
    public static DatePickerDialog newInstance(Activity activity, String minDateTime, DateSelectListener listener) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.activity = activity;
        dialog.mListener = listener;
        dialog.maxDate = true;
        dialog.minDate = true;
        dialog.minDateTimeInMils = 0L;
        dialog.minDateTime = minDateTime;
        return dialog;
    }

    public void show() {
        show(null);
    }

    public void show(String date) {

        if (activity != null) {
            Calendar cal = Calendar.getInstance();
            // No date string means open at today's date; otherwise the string is parsed, and an
            // unparseable one also falls back to today through getDate(String).
            if (date == null) {
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);
            } else {
                int[] dates = DatePickerDialog.getDate(date);
                year = dates[0];
                month = dates[1];
                day = dates[2];
            }

            // The callback's parameters shadow the year, month and day fields, so the listener
            // receives the date the user picked, not the initial one.
            android.app.DatePickerDialog picker = new android.app.DatePickerDialog(activity, R.style.DatePicker, new android.app.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    if (mListener != null) {
                        Date d = getDate(day, month, year);
                        mListener.onSelectDateClick(d, formattedDate(d));
                    }
                }
            }, year, month, day);


            picker.getDatePicker().setBackgroundResource(R.color.primary_color);
            // Recomputed on every show; an empty, null or unparseable minDateTime yields 0, which
            // leaves the picker without a lower bound.
            minDateTimeInMils = getTimeInMillis(minDateTime);
            if (minDateTimeInMils != 0) {
                picker.getDatePicker().setMinDate(minDateTimeInMils);
            }
            if (maxDate)
                picker.getDatePicker().setMaxDate(cal.getTimeInMillis());
            picker.show();



        }

    }

    public static String formattedDate(Date date) {
        return new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * Returns 0 both for empty input and for a parse failure, and show treats 0 as no minimum.
     */
    public static long getTimeInMillis(String date) {
        try {
            if (TextUtils.isEmpty(date))
                return 0;
            Date d = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US).parse(date);
            return d.getTime();
        } catch (ParseException error) {
            error.printStackTrace();
        }
        return 0;
    }

    public static String getFormattedDate(int day, int month, int year) {
        return formattedDate(getDate(day, month, year));
    }

    /**
     * Month comes back 0-based (January is 0), which is what the platform picker expects.
     */
    public static int[] getDate(String date) {
        Calendar cal = null;
        try {
            cal = Calendar.getInstance(TimeZone.getDefault());
            cal.setTime(new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US).parse(date));
        } catch (ParseException e) {
            cal = Calendar.getInstance();
        }
        int dates[] = new int[3];
        dates[0] = cal.get(java.util.Calendar.YEAR);
        dates[1] = cal.get(java.util.Calendar.MONTH);
        dates[2] = cal.get(java.util.Calendar.DAY_OF_MONTH);
        return dates;
    }

    public static Date getDate(int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        // Hours, minutes and seconds are set to zero in the default time zone; month is 0-based,
        // as the platform picker supplies it.
        c.set(year, month, day, 0, 0, 0);

        return c.getTime();
    }
}
