/*
 * Medical history step of the add-problem flow, after the summary. The three text fields start
 * from the history the user chose to keep last time (AddProblemViewModel.getHistory). Next sends
 * them, with the "keep my history" and "GP may be contacted" choices, to the case through
 * updateCase; once the server has it the host carries on to payment or submission.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFragment;
import uk.co.jalnetec.myskindoctor.base.BaseProgressActivity;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.MedicalHistory;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

/**
 * The host activity is the listener that carries the flow on from here.
 */
public class MedicalHistoryFragment extends BaseFragment {

    private EditText healthProblemsField;
    private EditText medicationsField;
    private EditText historyField;
    private CheckBox saveHistoryCheck;
    private CheckBox gpContactCheck;

    /**
     * Set in onAttach and cleared in onDetach, so it is only usable while attached.
     */
    private OnFragmentInteractionListener listener;
    private AddProblemViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medical_history, container, false);
        healthProblemsField = view.findViewById(R.id.medical_history_health_problems);
        medicationsField = view.findViewById(R.id.medical_history_medications);
        historyField = view.findViewById(R.id.medical_history_history);
        saveHistoryCheck = view.findViewById(R.id.medical_history_save);
        gpContactCheck = view.findViewById(R.id.medical_history_gp_contact);
        view.findViewById(R.id.medical_history_next).setOnClickListener(this::onClickNext);

        getActivity().setTitle(getString(R.string.medical_history_title));
        // The view model is scoped to the activity, so this step reads and writes the same case as
        // the other add-problem steps.
        viewModel = ViewModelProviders.of(getActivity()).get(AddProblemViewModel.class);

        // A null history leaves all three fields empty and "keep my history" unchecked. The GP
        // contact box is never restored and always starts from the layout's state.
        MedicalHistory history = viewModel.getHistory();
        if (history != null) {
            healthProblemsField.setText(history.getHealthProblems());
            medicationsField.setText(history.getMedications());
            historyField.setText(history.getHistory());
            saveHistoryCheck.setChecked(history.isSaveMedicalHistory());
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the interface fails here, when attached, rather than later
        // on Next.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void onClickNext(View view) {
        // The keyboard is hidden first so it doesn't cover the progress view or the error toast.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        ((BaseProgressActivity) getActivity()).showProgress(true);
        // Each tap starts a new updateCase request, observed with the fragment's own lifecycle.
        // The text is sent as typed, so an empty field is sent as an empty string.
        viewModel.updateCase(
                healthProblemsField.getText().toString(),
                medicationsField.getText().toString(),
                historyField.getText().toString(),
                saveHistoryCheck.isChecked(),
                gpContactCheck.isChecked())
                .observe(this, this::onCaseUpdated);
    }

    /**
     * Progress is hidden on success and on failure alike. Only a successful update moves on.
     */
    private void onCaseUpdated(ApiDataWrapper<Case> wrapper) {
        ((BaseProgressActivity) getActivity()).showProgress(false);
        if (wrapper.isSuccess()) {
            // In AddProblemActivity this leads to submit(), which may detour through self-pay
            // before the thank-you page.
            listener.onMedicalHistoryCompleted();
        } else {
            // On failure the entered values stay in the fields, so the user can tap Next again.
            Toast.makeText(getContext(), wrapper.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.ADD_PROBLEM_MEDICAL_HISTORY_FRAGMENT;
    }

    public interface OnFragmentInteractionListener {
        void onMedicalHistoryCompleted();
    }
}
