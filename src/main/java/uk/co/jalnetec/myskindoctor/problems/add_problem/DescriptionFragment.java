/*
 * Lets the user type a problem description, then moves the flow on to the summary step. It shares
 * an AddProblemViewModel scoped to the host activity. When that view model's problem data arrives
 * successfully, the text field is filled from it. On Next the keyboard is hidden and the field
 * validated; a valid description is written to the view model and saved as a draft, and an
 * AddProblemActivity host is asked to open the summary.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFragment;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.utils.ValidationUtils;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

public class DescriptionFragment extends BaseFragment {

  @BindView(R.id.add_problem_description)
  EditText descriptionField;

  @BindView(R.id.add_problem_description_input)
  TextInputLayout descriptionInput;

  AddProblemViewModel mViewModel;



  /**
   * Attaches an empty argument bundle; the fragment reads no arguments.
   */
  public static DescriptionFragment newInstance() {
    DescriptionFragment fragment = new DescriptionFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Scoped to the activity, so every fragment of the same activity gets this same view model
    // instance and sees the other steps' data; getActivity must not be null here.
    mViewModel = ViewModelProviders.of(getActivity()).get(AddProblemViewModel.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_description, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Observed with the view as lifecycle owner. Every successful emission overwrites the
    // field, replacing whatever the user has typed so far.
    mViewModel.problem.observe(getViewLifecycleOwner(), this::setViews);
  }

  @OnClick(R.id.add_description_next)
  public void onClickNext(View view) {
    // Hides the keyboard through the clicked view's window token before validating.
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    // When validation fails nothing is saved and the screen stays put; any error display is left
    // to ValidationUtils.
    if (ValidationUtils.validateNotEmpty(descriptionField)) {
      saveDraft();
      // The draft is saved for any host, but navigation only happens when the host is an
      // AddProblemActivity.
      if (getActivity() instanceof AddProblemActivity) {
        ((AddProblemActivity) getActivity()).openSummaryFragment();
      }
    }
  }

  public void saveDraft() {
    // The description is stored first so that the draft saved on the next line includes the
    // current text.
    mViewModel.setDescription(descriptionField.getText().toString());
    mViewModel.saveDraft();
  }

  private void setViews(ApiDataWrapper<Case> caseWrapper) {
    // Failed wrappers leave the field untouched, keeping any text already entered.
    if (caseWrapper.isSuccess()) {
      Case caseProblem = caseWrapper.getData();
      descriptionField.setText(caseProblem.getDescription());
    }
  }

  @Override
  public HelpScreenEnum getScreenEnum() {
    return HelpScreenEnum.ADD_PROBLEM_DESCRIPTION_FRAGMENT;
  }
}
