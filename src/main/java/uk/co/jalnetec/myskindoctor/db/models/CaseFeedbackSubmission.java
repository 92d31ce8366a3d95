package uk.co.jalnetec.myskindoctor.db.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Marks a case whose diagnosis feedback has been given.
 */
public class CaseFeedbackSubmission extends RealmObject {

    @PrimaryKey
    private int caseId;

    public CaseFeedbackSubmission() {
    }

    public CaseFeedbackSubmission(int caseId) {
        this.caseId = caseId;
    }
}
