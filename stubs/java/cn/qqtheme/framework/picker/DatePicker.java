// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): a dialog with year, month and
// day wheels kept inside a date range; submit tells the listener the picked date ("2024", "03", "05").
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {

    public static final int YEAR_MONTH_DAY = 0;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    private int startYear = 1900;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2100;
    private int endMonth = 12;
    private int endDay = 31;
    /** Picked date kept for the next show, as yyyymmdd; 0 until the first pick. */
    private int picked;
    private OnDatePickListener onDatePickListener;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    /**
     * The mode is ignored here, so year, month and day wheels are always shown, unlike
     * AndroidPicker, where the mode can leave out the year or the day wheel.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setDateRangeStart(int year, int month, int day) {
        setRangeStart(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /** Sets the years; a range start or end already in startYear or endYear keeps its month and day. */
    public void setRange(int startYear, int endYear) {
        if (this.startYear != startYear) {
            setRangeStart(startYear, 1, 1);
        }
        if (this.endYear != endYear) {
            setRangeEnd(endYear, 12, 31);
        }
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = newWheelRow();
        yearWheel = newWheel(row);
        monthWheel = newWheel(row);
        dayWheel = newWheel(row);
        int selected = picked;
        if (selected == 0) {
            Calendar today = Calendar.getInstance();
            selected = key(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        }
        selected = Math.max(key(startYear, startMonth, startDay), Math.min(selected, key(endYear, endMonth, endDay)));
        setNumbers(yearWheel, startYear, endYear, selected / 10000);
        updateMonths(selected / 100 % 100);
        updateDays(selected % 100);
        yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            updateMonths(monthWheel.getValue());
            updateDays(dayWheel.getValue());
        });
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays(dayWheel.getValue()));
        return row;
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private void updateMonths(int month) {
        int year = yearWheel.getValue();
        setNumbers(monthWheel, year == startYear ? startMonth : 1, year == endYear ? endMonth : 12, month);
    }

    private void updateDays(int day) {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int min = year == startYear && month == startMonth ? startDay : 1;
        int max = year == endYear && month == endMonth ? endDay : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setNumbers(dayWheel, min, max, day);
    }

    /** Shows min..max (two digits) with value, kept inside the range, selected. */
    private static void setNumbers(NumberPicker wheel, int min, int max, int value) {
        max = Math.max(min, max);
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.format(Locale.US, "%02d", min + i);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(min, Math.min(value, max)));
        wheel.setWrapSelectorWheel(false);
    }

    @Override
    protected void onSubmit() {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        int day = dayWheel.getValue();
        picked = key(year, month, day);
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(String.valueOf(year),
                    String.format(Locale.US, "%02d", month), String.format(Locale.US, "%02d", day));
        }
    }
}
