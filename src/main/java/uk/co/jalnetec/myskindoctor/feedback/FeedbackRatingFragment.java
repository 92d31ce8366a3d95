/*
 * Shows the first feedback screen for a case. The user sets a star rating for the app and picks
 * one of five friends-and-family answers. Case id and feedback type arrive as fragment arguments.
 * Either button first sends both ratings through the shared FeedbackViewModel, then tells the host
 * activity whether to finish or to open the comment step. The host must implement
 * OnFragmentInteractionListener.
 */
package uk.co.jalnetec.myskindoctor.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFragment;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;

public class FeedbackRatingFragment extends BaseFragment {

    static final String ARG_CASE_ID = "case_id";
    static final String ARG_CASE_FEEDBACK_TYPE = "case_feedback_type";

    @BindView(R.id.appRatingBar)
    RatingBar ratingBar;

    @BindView(R.id.fftRatingLabel)
    TextView fftRatingLabel;

    @BindView(R.id.fftRadioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.addDetailedFeedbackButton)
    Button addDetailedFeedbackButton;

    @BindView(R.id.submitButton)
    Button submitButton;

    private OnFragmentInteractionListener mListener;

    private FeedbackViewModel mViewModel;

    private FeedbackTypeEnum mFeedbackType;

    private int mCaseId;

    public FeedbackRatingFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the values in the arguments Bundle, so they are still available when the system
     * recreates the fragment with the empty constructor.
     */
    public static FeedbackRatingFragment newInstance(FeedbackTypeEnum feedbackType, int caseId) {
        FeedbackRatingFragment fragment = new FeedbackRatingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CASE_ID, caseId);
        args.putSerializable(ARG_CASE_FEEDBACK_TYPE, feedbackType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCaseId = getArguments().getInt(ARG_CASE_ID);
            mFeedbackType = (FeedbackTypeEnum) getArguments().getSerializable(ARG_CASE_FEEDBACK_TYPE);
        }
        // Asking with the activity gives the same FeedbackViewModel instance that the host
        // activity and the comment fragment use.
        mViewModel = ViewModelProviders.of(getActivity()).get(FeedbackViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_rating, container, false);
        ButterKnife.bind(this, view);

        // Set layout label based on feedback type
        switch (mFeedbackType){
            case CASE_SUBMITTED:
                fftRatingLabel.setText(R.string.feedback_app_case_submitted_label);
                break;
            case CASE_DIAGNOSED:
                fftRatingLabel.setText(R.string.feedback_app_case_diagnosed_label);
                break;
        }
        // Only the two feedback types have a label here; any other type leaves the label text set
        // by the layout.
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails as soon as the fragment attaches if the host cannot receive the rating callbacks.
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
        // Nulled so the detached fragment holds no reference to the activity.
        mListener = null;
    }

    @OnClick(R.id.submitButton)
    public void onClickSubmit(View v) {
        // The ratings are sent before the host finishes the activity.
        submitFeedback();
        mListener.onFeedbackRatingCompleted();
    }

    @OnClick(R.id.addDetailedFeedbackButton)
    public void onClickAddDetailsFeedback(View v) {
        // The ratings are saved before the comment screen opens, so they are sent even if the user
        // never submits a comment.
        submitFeedback();
        mListener.onFeedbackAddDetails();
    }

    /**
     * The star rating is cut down to a whole number, so 3.5 stars is sent as 3. An untouched bar
     * gives 0, which FeedbackViewModel turns into null. The radio choice becomes a score, or null
     * when nothing is picked.
     */
    private void submitFeedback() {
        //get selected rating
        Integer appRating = (int) ratingBar.getRating();

        //get checked radio button then get corresponding rating score
        Integer fftRating = getFriendsFamilyRating(radioGroup.getCheckedRadioButtonId());

        //call VM sending score
        mViewModel.submitRatingFeedback(mFeedbackType, mCaseId, fftRating, appRating);
    }

    /**
     * The scale runs from 1 for extremely likely to 5 for extremely unlikely, so a lower score is
     * the more positive answer.
     */
    private static Integer getFriendsFamilyRating(int checkedRadioButtonId) {
        Integer score;
        switch (checkedRadioButtonId) {
            case R.id.fftExtremelyLikelyButton:
                score = 1;
                break;
            case R.id.fftLikelyButton:
                score = 2;
                break;
            case R.id.fftNeitherButton:
                score = 3;
                break;
            case R.id.fftUnlikelyButton:
                score = 4;
                break;
            case R.id.fftExtremelyUnlikelyButton:
                score = 5;
                break;
            // This branch also covers no selection, because the radio group reports -1 when no
            // button is checked.
            default:
                score = null;
        }
        return score;
    }

    /**
     * The host implements this; completed means finish the flow, and add details means show the
     * comment screen.
     */
    public interface OnFragmentInteractionListener {
        void onFeedbackRatingCompleted();
        void onFeedbackAddDetails();
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.FEEDBACK_RATING_FRAGMENT;
    }
}
