/*
 * Collects a four-digit access PIN across four one-character fields, checks it through
 * PinFragmentViewModel, and routes the user onward via the host's OnFragmentInteractionListener.
 * Text watchers keep each field to one character and move focus forward, and Next or Done on the
 * last field assembles the code. Failed checks are counted in the "pin_pref" SharedPreferences
 * under numAttempts and lastAttempt, which onClickNext, handleCheckAccessCode and
 * show3attempsDialog all share. Three failures within five minutes block checking until that
 * window passes.
 */
package uk.co.jalnetec.myskindoctor.login.intro

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import java.util.Date
import uk.co.jalnetec.myskindoctor.MySkinApplication
import uk.co.jalnetec.myskindoctor.R
import uk.co.jalnetec.myskindoctor.base.BaseFragment
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper
import uk.co.jalnetec.myskindoctor.web.CheckAccessCode

class PinFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The host is cast to AppCompatActivity, so any other activity type throws here. The
        // action bar shows an up arrow but no title.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pin, container, false)
    }

    /**
     * This is set in onAttach and cleared in onDetach. Navigation uses safe calls on it, so
     * results arriving while the fragment is detached navigate nowhere.
     */
    private var listener: OnFragmentInteractionListener? = null

    lateinit var viewModel: PinFragmentViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment, not to the host activity.
        viewModel =
            ViewModelProviders.of(this)
                .get(PinFragmentViewModel::class.java)

        requireView().findViewById<Button>(R.id.nextButton)
            .setOnClickListener { v -> onClickNext(v) }
        requireView().findViewById<Button>(R.id.noCodeButton)
            .setOnClickListener { v -> onClickNoCode(v) }

        // Done on the last field submits just like Next. Returning false keeps the keyboard's
        // default handling of the action.
        requireView().findViewById<EditText>(R.id.pin4).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClickNext(v)
            }
            false
        }

        requireView().findViewById<EditText>(R.id.pin1).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This keeps only the character just typed. With "3" present and "7" typed after
                // it, s is "37" and start is 1, so the field becomes "7". That setText re-enters
                // this watcher with one character, and once the field is non-empty, focus moves to
                // pin2.
                if (s != null && s.length > 1) {
                    requireView().findViewById<EditText>(R.id.pin1).setText(s[start].toString())
                }

                if (requireView().findViewById<EditText>(R.id.pin1).text.isNotEmpty()) {
                    requireView().findViewById<EditText>(R.id.pin2).requestFocus()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        requireView().findViewById<EditText>(R.id.pin2).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same one-character rule as pin1, advancing to pin3.
                if (s != null && s.length > 1) {
                    requireView().findViewById<EditText>(R.id.pin2).setText(s[start].toString())
                }

                if (requireView().findViewById<EditText>(R.id.pin2).text.isNotEmpty()) {
                    requireView().findViewById<EditText>(R.id.pin3).requestFocus()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        requireView().findViewById<EditText>(R.id.pin3).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same rule, advancing to pin4.
                if (s != null && s.length > 1) {
                    requireView().findViewById<EditText>(R.id.pin3).setText(s[start].toString())
                }

                if (requireView().findViewById<EditText>(R.id.pin3).text.isNotEmpty()) {
                    requireView().findViewById<EditText>(R.id.pin4).requestFocus()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        requireView().findViewById<EditText>(R.id.pin4).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The last field only trims to one character; submission comes from Done or Next.
                if (s != null && s.length > 1) {
                    requireView().findViewById<EditText>(R.id.pin4).setText(s[start].toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun onClickNext(view: View) {
        // This is a five-minute (300000 ms) lockout window: if the last failure is older than
        // that, or none was ever stored (0), the counter resets to 0. For example, after three
        // failures, a tap three minutes later shows the dialog, while a tap six minutes later
        // checks again.
        val lastAttempt = context?.getSharedPreferences("pin_pref", Context.MODE_PRIVATE)?.getLong("lastAttempt", 0) ?: 0
        if (lastAttempt + 300000 < Date().time)
            context?.getSharedPreferences("pin_pref", Context.MODE_PRIVATE)?.edit()?.putInt("numAttempts", 0)?.apply()
        val numAttempts = context?.getSharedPreferences("pin_pref", Context.MODE_PRIVATE)?.getInt("numAttempts", 0) ?: 0

        if (numAttempts < 3) {
            val num1 = requireView().findViewById<EditText>(R.id.pin1).text.toString()
            val num2 = requireView().findViewById<EditText>(R.id.pin2).text.toString()
            val num3 = requireView().findViewById<EditText>(R.id.pin3).text.toString()
            val num4 = requireView().findViewById<EditText>(R.id.pin4).text.toString()
            // Empty fields add nothing, so a partly filled PIN is sent with fewer than four
            // characters.
            val pinCode = num1 + num2 + num3 + num4

            checkCode(pinCode)
        } else {
            show3attempsDialog()
        }
    }

    fun checkCode(code: String) {
        // This observes the LiveData returned for this code with the fragment as lifecycle owner,
        // and handleCheckAccessCode runs for each value it emits.
        viewModel.checkAccessCode(code).observe(this, Observer {
            handleCheckAccessCode(it)
        })
    }

    fun handleCheckAccessCode(response: ApiDataWrapper<CheckAccessCode>) {
        // Only a successful response whose result is exactly true passes. A false or null result,
        // or an unsuccessful response, counts as a failed attempt.
        if(response.isSuccess() && response.data.result == true) {
            MySkinApplication.session.saveUserPinEntered(true)
            listener?.goToRegister()
        } else {
            // One edit raises the count and stamps lastAttempt, so the lockout window starts at
            // this failure. apply updates the in-memory values immediately, so show3attempsDialog
            // already sees the new timestamp.
            val numAttempts = context?.getSharedPreferences("pin_pref", Context.MODE_PRIVATE)?.getInt("numAttempts", 0) ?: 0
            context?.getSharedPreferences("pin_pref", Context.MODE_PRIVATE)
                   ?.edit()
                   ?.putInt("numAttempts", numAttempts + 1)
                   ?.putLong("lastAttempt", Date().time)
                   ?.apply()
            // The third failure opens the lockout dialog; earlier ones go to the incorrect-code
            // screen.
            if (numAttempts + 1 == 3) {
                show3attempsDialog()
            }
        else
            listener?.goToIncorrectCode()}

    }

    private fun onClickNoCode(view: View) {
        listener?.goToNoCode()
    }

    private fun show3attempsDialog() {
        val currentTime = Date().time
        val lastAttempt = context?.getSharedPreferences("pin_pref", Context.MODE_PRIVATE)?.getLong("lastAttempt", 0) ?: 0
        // This is the remaining lockout time in whole seconds, split into minutes and seconds, so
        // 130 s left reads "2 min 10 sec". Right after a third failure it reads about 4 min 59
        // sec.
        val seconds = (lastAttempt + 300000 - currentTime) / 1000
        val mins = seconds / 60
        val secs = seconds % 60

        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage("Sorry, PIN entry is disabled. Please try again in " + mins + " min " + secs + " sec")
        builder.setPositiveButton(android.R.string.ok, null /* listener */)
        builder.create().show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the listener fails at once.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun getScreenEnum(): HelpScreenEnum {
        return HelpScreenEnum.INTRO_PIN_FRAGMENT
    }

    /**
     * The host activity implements these navigation targets for this screen's outcomes.
     */
    interface OnFragmentInteractionListener {
        fun goToIncorrectCode()
        fun goToNoCode()
        fun goToRegister()
    }
}
