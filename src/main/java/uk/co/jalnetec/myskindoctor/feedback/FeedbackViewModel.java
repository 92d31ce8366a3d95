package uk.co.jalnetec.myskindoctor.feedback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import uk.co.jalnetec.myskindoctor.repos.CaseRepo;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.Feedback;

/**
 * Builds feedback payloads and forwards them to CaseRepo; shared by both feedback fragments
 * through activity scope.
 */
public class FeedbackViewModel extends ViewModel{

    /**
     * Both rating and comment submissions post into this one LiveData, so observers cannot tell
     * which request a result belongs to.
     */
    public MutableLiveData<ApiDataWrapper<Feedback>> submitFeedbackResult;

    private CaseRepo caseRepo;

    public FeedbackViewModel() {
        caseRepo = new CaseRepo();
        submitFeedbackResult = new MutableLiveData<>();
    }

    /**
     * Submit rating feedback for specific case
     * @param caseId case id
     * @param friendsFamilyRating friends and family test rating
     * @param appRating app rating
     */
    public void submitRatingFeedback(FeedbackTypeEnum feedbackType, int caseId, Integer friendsFamilyRating, Integer appRating) {
        //set rating to null if invalid
        if (appRating != null && appRating <= 0) {
            // Zero stars means no rating, so the app rating is sent as absent rather than 0.
            appRating = null;
        }
        //prepare feedback to send to api and update case
        Feedback feedback = new Feedback();
        // A null type throws here; an unhandled type sends an empty Feedback.
        switch (feedbackType) {
            case CASE_SUBMITTED:
                feedback.setCaseSubmittedRatingFeedback(friendsFamilyRating, appRating);
                break;
            case CASE_DIAGNOSED:
                feedback.setCaseDiagnosedRatingFeedback(friendsFamilyRating, appRating);
                break;
        }
        //send feedback to api
        sendFeedbackToApi(caseId, feedback, submitFeedbackResult);

        //update case feedback submitted flag if CaseDiagnosed feedback type
        updateCaseFeedbackSubmitted(feedbackType, caseId);
    }

    /**
     * Submit comment feedback for specific case
     * @param caseId case id
     * @param comment feedback comment
     */
    public void submitCommentFeedback(FeedbackTypeEnum feedbackType, int caseId, String comment) {
        //prepare feedback to send to api and update case
        Feedback feedback = new Feedback();
        switch (feedbackType) {
            case CASE_SUBMITTED:
                feedback.setCaseSubmittedCommentFeedback(comment);
                break;
            case CASE_DIAGNOSED:
                feedback.setCaseDiagnosedCommentFeedback(comment);
                break;
        }
        //send feedback to api
        sendFeedbackToApi(caseId, feedback, submitFeedbackResult);

        //update case feedback submitted flag if CaseDiagnosed feedback type
        updateCaseFeedbackSubmitted(feedbackType, caseId);
    }

    /**
     * Call CaseRepo method to send feedback payload to api
     * @param caseId case id
     * @param feedback feedback payload
     * @param result API result
     */
    private void sendFeedbackToApi(int caseId, Feedback feedback, MutableLiveData<ApiDataWrapper<Feedback>> result) {
        caseRepo.submitFeedback(caseId, feedback, result);
    }

    /**
     * Call CaseRepo method to update case feedbackSubmitted flag
     * @param feedbackType feedback type
     * @param caseId case id
     */
    private void updateCaseFeedbackSubmitted(FeedbackTypeEnum feedbackType, int caseId) {
        if(feedbackType == FeedbackTypeEnum.CASE_DIAGNOSED) {
            // Only diagnosed-case feedback marks the case; submitted-case feedback leaves the flag
            // alone.
            caseRepo.setCaseFeedbackSubmitted(caseId);
        }
    }
}
