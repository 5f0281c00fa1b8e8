package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import java.util.Calendar;

/**
 * Stand-in for DatePickerDialog of com.tsongkha:spinnerdatepicker: a dialog holding a spinner
 * DatePicker. OK hands the chosen date to the OnDateSetListener; Cancel just closes it.
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;
    private final OnDateSetListener callback;

    DatePickerDialog(Context context, int spinnerTheme, OnDateSetListener callback,
                     Calendar defaultDate, Calendar maxDate) {
        super(context);
        this.callback = callback;
        Context pickerContext = spinnerTheme == 0 ? context : new ContextThemeWrapper(context, spinnerTheme);
        datePicker = new DatePicker(pickerContext, defaultDate, maxDate);
        // No title is set here, while the library's dialog can show the picked date as its title.
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            datePicker.clearFocus();
            callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
}
