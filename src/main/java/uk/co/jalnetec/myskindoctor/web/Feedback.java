/*
 * Holds a patient's ratings and comments on a case, kept apart for the submitted stage and the
 * diagnosed stage.
 */
package uk.co.jalnetec.myskindoctor.web;

import com.google.gson.annotations.SerializedName;

/**
 * Feedback on a case, sent as a partial update: only the values set are in the JSON.
 */
public class Feedback {

    /**
     * Ratings are boxed Integers, so a rating never set stays null rather than becoming 0.
     */
    @SerializedName("case_submitted_friends_family_rating")
    private Integer caseSubmittedFriendsFamilyRating;

    @SerializedName("case_submitted_app_rating")
    private Integer caseSubmittedAppRating;

    @SerializedName("case_submitted_comment")
    private String caseSubmittedComment;

    @SerializedName("case_diagnosed_friends_family_rating")
    private Integer caseDiagnosedFriendsFamilyRating;

    @SerializedName("case_diagnosed_app_rating")
    private Integer caseDiagnosedAppRating;

    @SerializedName("case_diagnosed_comment")
    private String caseDiagnosedComment;

    /**
     * Sets both ratings of the submitted stage together, so passing null for one leaves that
     * rating unset.
     */
    public void setCaseSubmittedRatingFeedback(Integer friendsFamilyRating, Integer appRating) {
        this.caseSubmittedFriendsFamilyRating = friendsFamilyRating;
        this.caseSubmittedAppRating = appRating;
    }

    public void setCaseDiagnosedRatingFeedback(Integer friendsFamilyRating, Integer appRating) {
        this.caseDiagnosedFriendsFamilyRating = friendsFamilyRating;
        this.caseDiagnosedAppRating = appRating;
    }

    /**
     * Each setter touches only its own field, so a comment and the ratings can go in separate
     * updates.
     */
    public void setCaseSubmittedCommentFeedback(String comment) {
        this.caseSubmittedComment = comment;
    }

    public void setCaseDiagnosedCommentFeedback(String comment) {
        this.caseDiagnosedComment = comment;
    }
}
