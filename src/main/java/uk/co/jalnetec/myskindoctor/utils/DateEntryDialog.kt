/*
 * A date picker dialog fragment. The caller may preset the shown date and the earliest and latest
 * dates (epoch milliseconds), and gets the picked day back as a Calendar through the listener.
 */
package uk.co.jalnetec.myskindoctor.utils

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

class DateEntryDialog : DialogFragment(), DatePickerDialog.OnDateSetListener {

    private var shownDate: Calendar = Calendar.getInstance()
    private var minDateMillis: Long? = null
    private var maxDateMillis: Long? = null
    private var onDatePicked: ((Calendar) -> Unit)? = null

    fun setDate(date: Calendar) {
        shownDate = date
    }

    fun setMinDate(minDate: Long) {
        minDateMillis = minDate
    }

    fun setMaxDate(maxDate: Long) {
        maxDateMillis = maxDate
    }

    fun setListener(listener: (Calendar) -> Unit) {
        onDatePicked = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = DatePickerDialog(
            requireContext(), this,
            shownDate.get(Calendar.YEAR), shownDate.get(Calendar.MONTH), shownDate.get(Calendar.DAY_OF_MONTH)
        )
        minDateMillis?.let { dialog.datePicker.minDate = it }
        maxDateMillis?.let { dialog.datePicker.maxDate = it }
        return dialog
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val picked = Calendar.getInstance()
        picked.set(year, month, dayOfMonth)
        onDatePicked?.invoke(picked)
    }
}
