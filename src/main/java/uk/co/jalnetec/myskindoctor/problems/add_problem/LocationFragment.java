/*
 * Hosts a three-page pager of body diagrams, front, back and head, with arrow buttons that step
 * between pages in a cycle and a finish button that reports to the host. The host context must
 * implement OnFragmentInteractionListener; onAttach throws otherwise, and the reference is dropped
 * in onDetach. The arrows shown follow the selected page: the left one is hidden on the first page
 * and the right one on the last.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseFragment;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;

public class LocationFragment extends BaseFragment {

  /**
   * Host callback, set in onAttach and null after onDetach; onClickSubmit relies on it being set.
   */
  OnFragmentInteractionListener mListener;

  @BindView(R.id.turnBodyLeft)
  View leftArrow;

  @BindView(R.id.turnBodyRight)
  View rightArrow;

  @BindView(R.id.location_pager)
  ViewPager pager;

  @BindView(R.id.location_finish_btn)
  Button submitButton;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_location, container, false);
    ButterKnife.bind(this, view);

    LocationPagerAdapter locationPagerAdapter = new LocationPagerAdapter(getChildFragmentManager());
    // With three pages, a limit of 2 keeps every page within range of any selected page, so all
    // three page fragments stay created while swiping.
    pager.setOffscreenPageLimit(2);
    pager.setAdapter(locationPagerAdapter);

    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {}

      @Override
      public void onPageSelected(int pageNumber) {
        // Page 0 hides the left arrow, page 1 shows both, and any other page (only 2 exists) hides
        // the right arrow.
        if (pageNumber == 0) {
          leftArrow.setVisibility(View.GONE);
          rightArrow.setVisibility(View.VISIBLE);
        } else if (pageNumber == 1) {
          leftArrow.setVisibility(View.VISIBLE);
          rightArrow.setVisibility(View.VISIBLE);
        } else {
          leftArrow.setVisibility(View.VISIBLE);
          rightArrow.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {}
    });

    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnFragmentInteractionListener) {
      mListener = (OnFragmentInteractionListener) context;
    } else {
      // Failing fast here ensures that every later use of mListener finds a host implementing the
      // interface.
      throw new RuntimeException(context.toString()
              + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  /**
   * Caches each page fragment in a field, so repeated getItem calls for a position return the same
   * instance instead of creating a new one.
   */
  private class LocationPagerAdapter extends FragmentStatePagerAdapter {
    LocationHeadFragment head;
    LocationFrontFragment front;
    LocationBackFragment back;

    LocationPagerAdapter(FragmentManager fm) {
      super(fm);
    }
    @Override
    public Fragment getItem(int position) {
      switch (position) {
        case 0:
          return front == null ? (front = new LocationFrontFragment()) : front;
        case 1:
          return back == null ? (back = new LocationBackFragment()) : back;
        case 2:
        // Position 2 and any out-of-range position both yield the head fragment.
        default:
          return head == null ? (head = new LocationHeadFragment()) : head;
      }
    }

    @Override
    public CharSequence getPageTitle(int position) {
      if (position == 0) {
        return getString(R.string.front);
      } else if (position == 1) {
        return getString(R.string.back);
      }
      return getString(R.string.head);
    }

    @Override
    public int getCount() {
      // Fixed at three pages; the page numbers 0 to 2 used by the arrow logic and the turn methods
      // assume this count.
      return 3;
    }
  }

  @OnClick(R.id.turnBodyLeft)
  public void turnLeft() {
    turnBodyLeft();
  }

  @OnClick(R.id.turnBodyRight)
  public void turnRight() {
    turnBodyRight();
  }

  @OnClick(R.id.location_finish_btn)
  public void onClickSubmit() {
    mListener.onClickFinishPhotoLocation();
  }

  /**
   * Steps back one page cyclically: 0 goes to 2, 1 to 0, 2 to 1. Any other current item leaves the
   * pager unchanged.
   */
  private void turnBodyLeft() {
    switch (pager.getCurrentItem()) {
      case 0:
        pager.setCurrentItem(2);
        break;
      case 1:
        pager.setCurrentItem(0);
        break;
      case 2:
        pager.setCurrentItem(1);
        break;
    }
  }

  /**
   * Steps forward one page cyclically: 0 goes to 1, 1 to 2, 2 back to 0.
   */
  private void turnBodyRight() {
    switch (pager.getCurrentItem()) {
      case 0:
        pager.setCurrentItem(1);
        break;
      case 1:
        pager.setCurrentItem(2);
        break;
      case 2:
        pager.setCurrentItem(0);
        break;
    }
  }

  /**
   * Jumps to page 2, the head page. The pager is bound only in onCreateView, so this must not be
   * called before the view exists.
   */
  public void goToHead() {
    pager.setCurrentItem(2);
  }

  /**
   * Must be implemented by the hosting context; onAttach rejects any context that does not.
   */
  public interface OnFragmentInteractionListener {
    void onClickFinishPhotoLocation();
  }

  @Override
  public HelpScreenEnum getScreenEnum() {
    return HelpScreenEnum.ADD_PROBLEM_LOCATION_FRAGMENT;
  }
}
