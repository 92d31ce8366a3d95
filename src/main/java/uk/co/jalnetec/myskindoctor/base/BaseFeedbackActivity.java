/*
 * When the user leaves a case screen by Back or Up, this opens the feedback form for that case
 * unless CaseRepo says feedback was already submitted. The feedback activity is started for a
 * result with request code 3000. A RESULT_OK reply closes this screen too, and any other result
 * leaves the user here.
 */
package uk.co.jalnetec.myskindoctor.base;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import uk.co.jalnetec.myskindoctor.feedback.FeedbackActivity;
import uk.co.jalnetec.myskindoctor.feedback.FeedbackTypeEnum;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;

public abstract class BaseFeedbackActivity extends BaseActivity {

    /**
     * Subclasses must set this before the user can navigate away; it defaults to 0 otherwise.
     */
    public int caseId;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        // Up is always consumed here: it opens feedback or finishes, and never reaches the
        // superclass.
        if (shouldOpenFeedback(caseId)) {
            goToFeedback(caseId);
            return true;
        } else {
            finish();
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        if (shouldOpenFeedback(caseId)) {
            goToFeedback(caseId);
        } else {
            super.onBackPressed();
        }
    }

    private boolean shouldOpenFeedback(int caseId) {
        return !new CaseRepo().isCaseFeedbackSubmitted(caseId);
    }

    protected void goToFeedback(int caseId) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra("case_feedback_type", FeedbackTypeEnum.CASE_DIAGNOSED);
        intent.putExtra("case_id", caseId);
        // Request code 3000 must match the check in onActivityResult.
        startActivityForResult(intent, 3000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
