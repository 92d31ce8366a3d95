/*
 * Shows the back view of a body diagram, where each tappable image stands for one body location.
 * Tapping an image writes that location's submit value into the activity-scoped
 * AddProblemViewModel. The view model's current location then drives the display: every image is
 * reset, the matching one is highlighted, and its display name is shown. The locations list,
 * partNames and submitNames are matched by index, so entry i of each refers to the same body part.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.List;

import uk.co.jalnetec.myskindoctor.R;

public class LocationBackFragment extends Fragment {

  /**
   * The order of these ids must match the order of the body_parts_back and body_parts_back_value
   * arrays, since a list index is used directly as an array index.
   */
  @BindViews({
          R.id.right_hand, R.id.right_arm, R.id.right_upper_leg, R.id.right_knee, R.id.right_lower_leg,
          R.id.head, R.id.neck, R.id.chest, R.id.belly, R.id.crotch,
          R.id.left_upper_leg, R.id.left_knee, R.id.left_lower_leg,
          R.id.left_arm, R.id.left_hand, R.id.left_shoulder, R.id.right_shoulder,
  })
  List<ImageView> locations;

  @BindView(R.id.body_part_text)
  TextView partName;

  /**
   * Display names shown in partName, index-aligned with locations.
   */
  String[] partNames;
  /**
   * Values written to the view model and compared against its current location, index-aligned with
   * locations.
   */
  String[] submitNames;

  private AddProblemViewModel viewModel;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_location_back, container, false);
    ButterKnife.bind(this, view);
    viewModel = ViewModelProviders.of(getActivity()).get(AddProblemViewModel.class);

    partNames = this.getResources().getStringArray(R.array.body_parts_back);
    submitNames = this.getResources().getStringArray(R.array.body_parts_back_value);

    // The highlight follows the observed value, not the tap itself. A location set elsewhere
    // through the shared view model, with no match in submitNames, therefore clears every
    // highlight here.
    viewModel.currentLocation.observe(getViewLifecycleOwner(), this::onLocationChanged);

    for (int i = 0; i < locations.size(); i++) {
      // The loop variable is copied into a final local so each click lambda captures its own
      // index.
      final int index = i;
      locations.get(i).setOnClickListener(view1 -> {
        viewModel.setLocation(submitNames[index]);
      });
    }

    return view;
  }

  /**
   * Resets every image to the inactive drawable and empties the label, so that at most one
   * location appears selected.
   */
  private void clearImages() {
    for (ImageView imageView: locations) {
      imageView.setImageResource(R.drawable.location);
    }
    partName.setText(null);
  }

  /**
   * Example: if location equals submitNames[3], image 3 gets the active drawable and partNames[3]
   * is shown. A null, empty or unmatched value leaves everything cleared. The first match wins and
   * stops the scan.
   */
  private void onLocationChanged(String location) {
    clearImages();
    if (location == null || location.isEmpty()) {
      return;
    }

    for (int i = 0; i < submitNames.length; i++) {
      String submitName = submitNames[i];
      if (location.equals(submitName)) {
        locations.get(i).setImageResource(R.drawable.location_active);
        partName.setText(partNames[i]);
        return;
      }
    }
  }
}
