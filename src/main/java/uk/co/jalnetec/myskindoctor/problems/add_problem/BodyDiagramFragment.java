/*
 * One view of the body diagram in LocationFragment's pager, for the front and head views. Works as
 * LocationBackFragment does: tapping a spot writes that body part's submit value into the
 * activity-scoped AddProblemViewModel, and the view model's current location decides which spot is
 * highlighted and which name is shown. The spot ids, display names and submit values are matched
 * by index.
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

abstract class BodyDiagramFragment extends Fragment {

  private final int layout;
  private final int partNamesArray;
  private final int submitNamesArray;
  private final int[] locationIds;

  private final List<ImageView> locations = new ArrayList<>();
  private TextView partName;
  private String[] partNames;
  private String[] submitNames;

  private AddProblemViewModel viewModel;

  BodyDiagramFragment(int layout, int partNamesArray, int submitNamesArray, int... locationIds) {
    this.layout = layout;
    this.partNamesArray = partNamesArray;
    this.submitNamesArray = submitNamesArray;
    this.locationIds = locationIds;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(layout, container, false);
    locations.clear();
    for (int id : locationIds) {
      locations.add(view.findViewById(id));
    }
    partName = view.findViewById(R.id.body_part_text);
    viewModel = ViewModelProviders.of(getActivity()).get(AddProblemViewModel.class);

    partNames = getResources().getStringArray(partNamesArray);
    submitNames = getResources().getStringArray(submitNamesArray);

    viewModel.currentLocation.observe(getViewLifecycleOwner(), this::onLocationChanged);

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
