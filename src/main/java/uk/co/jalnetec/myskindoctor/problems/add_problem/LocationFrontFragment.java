/*
 * Front view of the body diagram, the first page of LocationFragment's pager. The ids below,
 * body_parts_front and body_parts_front_value are matched by index.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import uk.co.jalnetec.myskindoctor.R;

public class LocationFrontFragment extends BodyDiagramFragment {

  public LocationFrontFragment() {
    super(R.layout.fragment_location_front, R.array.body_parts_front, R.array.body_parts_front_value,
            R.id.right_hand, R.id.right_arm, R.id.right_upper_leg, R.id.right_knee, R.id.right_lower_leg,
            R.id.head, R.id.neck, R.id.chest, R.id.belly, R.id.crotch,
            R.id.left_upper_leg, R.id.left_knee, R.id.left_lower_leg,
            R.id.left_arm, R.id.left_hand, R.id.left_shoulder, R.id.right_shoulder);
  }
}
