/*
 * Lets a tap on a view open a date dialog and writes the chosen date into a TextView in
 * human-readable form. The dialog starts on the date already in the text, if the text parses with
 * the "dd MMMM, yyyy" pattern. It is limited by optional minimum and maximum dates, where zero
 * means no limit.
 */
package uk.co.jalnetec.myskindoctor.utils;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import kotlin.Unit;

public class TextViewDatePicker implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private FragmentActivity activity;
    private TextView text;
    /**
     * Zero disables the bound: onClick passes only non-zero bounds to the dialog.
     */
    private long minDate;
    private long maxDate;

    public TextViewDatePicker(FragmentActivity activity, View view, TextView text, long minDate, long maxDate) {
        this.activity = activity;
        this.text = text;
        this.minDate = minDate;
        this.maxDate = maxDate;
        // The listener goes on the tapped view, which may differ from the TextView that shows the
        // result.
        view.setOnClickListener(this);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The Calendar starts from the current moment, and only year, month and day are
        // overwritten. The stored time of day is therefore "now", and month is zero-based as
        // DatePicker reports it.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DATE, dayOfMonth);
        Date d = cal.getTime();
        text.setText(DateUtils.dateToHuman(d));
    }

    @Override
    public void onClick(View v) {
        DateEntryDialog picker = new DateEntryDialog();
        String s = text.getText().toString();
        if (!s.isEmpty()) {
            // The text must match this pattern, for example "05 March, 2021", for the dialog to
            // open on that date. On a ParseException, the dialog opens with no preset date.
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM, yyyy");
            Calendar cal = null;
            try {
                cal = Calendar.getInstance(TimeZone.getDefault());
                Date d = formatter.parse(s);
                    cal.setTime(d);
                System.out.println(d);
                picker.setDate(cal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (this.minDate != 0) {
            picker.setMinDate(minDate);
        }

        if (this.maxDate != 0) {
            picker.setMaxDate(maxDate);
        }

        // The listener is a Kotlin function type, so the Java lambda must return Unit.INSTANCE
        // explicitly.
        picker.setListener(cal -> {
            text.setText(DateUtils.dateToHuman(cal.getTime()));
            return Unit.INSTANCE;
        });
        picker.show(activity.getSupportFragmentManager(), "date");
    }
}
