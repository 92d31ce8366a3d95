/*
 * The moment feedback is asked for: after a case is submitted, or after its diagnosis is read.
 * Passed between screens as a Serializable extra or argument.
 */
package uk.co.jalnetec.myskindoctor.feedback;

public enum FeedbackTypeEnum {
    CASE_SUBMITTED,
    CASE_DIAGNOSED
}
