package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Stand-in for DatePicker of com.tsongkha:spinnerdatepicker: day, month and year spinners side
 * by side. The day spinner follows the length of the chosen month, and no date after the
 * maximum date (when there is one) can be picked.
 */
public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private final Calendar maxDate;

    DatePicker(Context context, Calendar date, Calendar maxDate) {
        super(context);
        this.maxDate = maxDate;
        // The spinners always run day, month, year here, while the library orders them by the
        // locale's date format.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dayPicker = addPicker(context, 1, 31, date.get(Calendar.DAY_OF_MONTH));
        monthPicker = addPicker(context, 0, 11, date.get(Calendar.MONTH));
        yearPicker = addPicker(context, 1900, maxDate != null ? maxDate.get(Calendar.YEAR) : 2100,
                date.get(Calendar.YEAR));
        final String[] months = new DateFormatSymbols().getShortMonths();
        monthPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return months[value];
            }
        });
        updateRanges();
    }

    private NumberPicker addPicker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker);
        return picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateRanges();
    }

    // Narrows the month and day spinners to the chosen year and month; values beyond are clamped.
    private void updateRanges() {
        boolean inMaxYear = maxDate != null && yearPicker.getValue() == maxDate.get(Calendar.YEAR);
        monthPicker.setMaxValue(inMaxYear ? maxDate.get(Calendar.MONTH) : 11);
        int days = new GregorianCalendar(yearPicker.getValue(), monthPicker.getValue(), 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        if (inMaxYear && monthPicker.getValue() == maxDate.get(Calendar.MONTH)) {
            days = maxDate.get(Calendar.DAY_OF_MONTH);
        }
        dayPicker.setMaxValue(days);
    }

    int getYear() {
        return yearPicker.getValue();
    }

    int getMonth() {
        return monthPicker.getValue();
    }

    int getDayOfMonth() {
        return dayPicker.getValue();
    }
}
