/*
 * Receives a tap on a problem row of the problem lists; the host activity implements it.
 */
package uk.co.jalnetec.myskindoctor.problems;

import uk.co.jalnetec.myskindoctor.db.models.Case;

public interface ProblemClickListener {
    void onProblemClick(Case aCase);
}
