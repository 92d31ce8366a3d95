/*
 * Front view of the body diagram, the first page of LocationFragment's pager. Works as
 * LocationBackFragment does: tapping a spot writes that body part's submit value into the
 * activity-scoped AddProblemViewModel, and the view model's current location decides which spot is
 * highlighted and which name is shown. The ids below, body_parts_front and body_parts_front_value
 * are matched by index.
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

import java.util.ArrayList;
import java.util.List;

import uk.co.jalnetec.myskindoctor.R;

public class LocationFrontFragment extends Fragment {

  private static final int[] LOCATION_IDS = {
          R.id.right_hand, R.id.right_arm, R.id.right_upper_leg, R.id.right_knee, R.id.right_lower_leg,
          R.id.head, R.id.neck, R.id.chest, R.id.belly, R.id.crotch,
          R.id.left_upper_leg, R.id.left_knee, R.id.left_lower_leg,
          R.id.left_arm, R.id.left_hand, R.id.left_shoulder, R.id.right_shoulder,
  };

  private final List<ImageView> locations = new ArrayList<>();
  private TextView partName;
  private String[] partNames;
  private String[] submitNames;

  private AddProblemViewModel viewModel;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_location_front, container, false);
    locations.clear();
    for (int id : LOCATION_IDS) {
      locations.add(view.findViewById(id));
    }
    partName = view.findViewById(R.id.body_part_text);
    viewModel = ViewModelProviders.of(getActivity()).get(AddProblemViewModel.class);

    partNames = getResources().getStringArray(R.array.body_parts_front);
    submitNames = getResources().getStringArray(R.array.body_parts_front_value);

    viewModel.currentLocation.observe(this, this::onLocationChanged);

    for (int i = 0; i < locations.size(); i++) {
      final int index = i;
      locations.get(i).setOnClickListener(v -> viewModel.setLocation(submitNames[index]));
    }

    return view;
  }

  private void clearImages() {
    for (ImageView imageView : locations) {
      imageView.setImageResource(R.drawable.location);
    }
    partName.setText(null);
  }

  private void onLocationChanged(String location) {
    clearImages();
    if (location == null || location.isEmpty()) {
      return;
    }

    for (int i = 0; i < submitNames.length; i++) {
      if (location.equals(submitNames[i])) {
        locations.get(i).setImageResource(R.drawable.location_active);
        partName.setText(partNames[i]);
        return;
      }
    }
  }
}
