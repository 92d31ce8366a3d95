/*
 * Head view of the body diagram, the third page of LocationFragment's pager. The ids below,
 * body_parts_head and body_parts_head_value are matched by index.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import uk.co.jalnetec.myskindoctor.R;

public class LocationHeadFragment extends BodyDiagramFragment {

  public LocationHeadFragment() {
    super(R.layout.fragment_location_head, R.array.body_parts_head, R.array.body_parts_head_value,
            R.id.scalp, R.id.forehead, R.id.right_eye, R.id.left_eye, R.id.right_ear, R.id.left_ear,
            R.id.nose, R.id.right_cheek, R.id.left_cheek, R.id.lips, R.id.chin);
  }
}
