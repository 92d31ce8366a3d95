/*
 * Collects a written comment about one case and hands it to the feedback view model. newInstance
 * stores the case id and feedback type in the arguments, and onCreate reads them back. onCreate
 * also obtains the view model from the activity, so other screens of that activity share the same
 * instance. On submit, a non-empty comment is sent with the type and the case id. Then the host
 * activity, which must implement OnFragmentInteractionListener, is told that this step is done.
 */
package uk.co.jalnetec.myskindoctor.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFragment;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.utils.ValidationUtils;

/**
 * Optional second feedback step: a free-text comment for one case, sent through the
 * activity-scoped view model shared with the rating fragment.
 */
public class FeedbackCommentFragment extends BaseFragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads; both sides must use the same keys.
     */
    static final String ARG_CASE_ID = "case_id";
    static final String ARG_CASE_FEEDBACK_TYPE = "case_feedback_type";

    @BindView(R.id.feedbackInputLayout)
    TextInputLayout feedbackLayout;

    @BindView(R.id.feedbackEditText)
    EditText feedbackField;

    @BindView(R.id.submitButton)
    Button submitButton;

    private OnFragmentInteractionListener mListener;

    private FeedbackViewModel mViewModel;

    private FeedbackTypeEnum mFeedbackType;

    /**
     * Stays 0 when the fragment has no arguments, because onCreate reads them only when they are
     * present.
     */
    private int mCaseId;

    public FeedbackCommentFragment() {
        // Required empty public constructor
    }

    public static FeedbackCommentFragment newInstance(FeedbackTypeEnum feedbackType, int caseId) {
        FeedbackCommentFragment fragment = new FeedbackCommentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CASE_ID, caseId);
        args.putSerializable(ARG_CASE_FEEDBACK_TYPE, feedbackType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the type stays null and the case id stays 0, and both are still sent
        // on submit.
        if (getArguments() != null) {
            mCaseId = getArguments().getInt(ARG_CASE_ID);
            mFeedbackType = (FeedbackTypeEnum) getArguments().getSerializable(ARG_CASE_FEEDBACK_TYPE);
        }
        // Scoped to the activity rather than this fragment, so the same FeedbackViewModel instance
        // outlives this fragment and is shared with the activity's other fragments.
        mViewModel = ViewModelProviders.of(getActivity()).get(FeedbackViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_comment, container, false);
        // Fills the @BindView fields and attaches the @OnClick submit handler from the inflated
        // view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so mListener is set whenever the fragment is attached and its
        // button can be tapped.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the old activity.
        mListener = null;
    }

    @OnClick(R.id.submitButton)
    public void onClickSubmit(View v) {
        // An empty comment shows the required-field error on feedbackLayout and sends nothing.
        if (!ValidationUtils.validateNotEmpty(feedbackField)) {
            return;
        }
        // The comment is handed over and the listener is called at once; this method does not wait
        // for the send to finish.
        mViewModel.submitCommentFeedback(mFeedbackType, mCaseId, feedbackField.getText().toString());
        mListener.onFeedbackCommentCompleted();
    }

    public interface OnFragmentInteractionListener {
        void onFeedbackCommentCompleted();
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.FEEDBACK_COMMENT_FRAGMENT;
    }
}
