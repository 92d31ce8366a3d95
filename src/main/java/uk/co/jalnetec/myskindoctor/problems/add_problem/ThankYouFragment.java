/*
 * Last page of the add-problem flow, shown once the case has been submitted. Its button opens the
 * submitted-case feedback for that case and closes the flow with RESULT_OK, so the problems list
 * refreshes.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFragment;
import uk.co.jalnetec.myskindoctor.feedback.FeedbackActivity;
import uk.co.jalnetec.myskindoctor.feedback.FeedbackTypeEnum;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;

public class ThankYouFragment extends BaseFragment {

    private AddProblemViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thank_you, container, false);
        ButterKnife.bind(this, view);
        // The submitted case is the one the add-problem steps share through the activity.
        viewModel = ViewModelProviders.of(getActivity()).get(AddProblemViewModel.class);
        return view;
    }

    @OnClick(R.id.thank_you_close_btn)
    public void onTaClick() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        intent.putExtra(FeedbackActivity.ARG_CASE_FEEDBACK_TYPE, FeedbackTypeEnum.CASE_SUBMITTED);
        intent.putExtra(FeedbackActivity.ARG_CASE_ID, viewModel.problem.getValue().getData().getId());
        startActivity(intent);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.ADD_PROBLEM_THANK_YOU_FRAGMENT;
    }
}
