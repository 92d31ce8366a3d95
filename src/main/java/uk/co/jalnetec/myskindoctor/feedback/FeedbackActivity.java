/*
 * Hosts the feedback flow for a single case, which the launching Intent identifies with a case id
 * and a FeedbackTypeEnum. It starts with FeedbackRatingFragment in the content area. That fragment
 * calls back here either to finish with RESULT_OK or to push FeedbackCommentFragment. Finishing
 * the comment step pops the back stack to the rating screen again. Both fragments get the same
 * activity-scoped FeedbackViewModel.
 */
package uk.co.jalnetec.myskindoctor.feedback;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseActivity;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;

public class FeedbackActivity extends BaseActivity
        implements FeedbackRatingFragment.OnFragmentInteractionListener,
                    FeedbackCommentFragment.OnFragmentInteractionListener {

    public static final String ARG_CASE_ID = "case_id";
    public static final String ARG_CASE_FEEDBACK_TYPE = "case_feedback_type";

    private FeedbackViewModel mViewModel;

    private FeedbackTypeEnum mFeedbackType;

    private int mCaseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.feedback);
        // Scoped to the activity, so fragments that call ViewModelProviders.of(getActivity())
        // receive this same instance.
        mViewModel = ViewModelProviders.of(this).get(FeedbackViewModel.class);
        if (getIntent() != null) {
            mFeedbackType = (FeedbackTypeEnum) getIntent().getSerializableExtra(ARG_CASE_FEEDBACK_TYPE);
            // A missing extra gives the default 0, which the check below rejects.
            mCaseId = getIntent().getIntExtra(ARG_CASE_ID, 0);
        }

        // Finish if no valid case id was passed
        if (mCaseId <= 0) {
            finish();
        }

        // After recreation the fragment manager restores the current fragment itself, so the
        // rating fragment is added only on a first launch.
        if (savedInstanceState == null) {
            openFeedbackRating();
        }
    }

    @Override
    public void onBackPressed() {
        //if on first fragment (feedback rating fragment), set result ok and finish activity
        if (getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof FeedbackRatingFragment) {
            setResult(RESULT_OK);
            finish();
        }
        // On the comment fragment, the default handling pops its back-stack entry and shows the
        // rating fragment again.
        super.onBackPressed();
    }

    private void openFeedbackRating() {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content,
                        FeedbackRatingFragment.newInstance(mFeedbackType, mCaseId))
                .addToBackStack(FeedbackRatingFragment.class.getSimpleName())
                .commit();
    }

    @Override
    public void onFeedbackRatingCompleted() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFeedbackAddDetails() {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, FeedbackCommentFragment.newInstance(mFeedbackType, mCaseId))
                .addToBackStack(FeedbackCommentFragment.class.getSimpleName())
                .commit();
    }

    /**
     * The inclusive pop removes the comment entry and anything above it, so a stack of rating then
     * comment drops back to just the rating fragment.
     */
    @Override
    public void onFeedbackCommentCompleted() { getSupportFragmentManager().popBackStack(FeedbackCommentFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE); }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.DEFAULT;
    }
}
