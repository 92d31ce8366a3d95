/*
 * Wires PhotoInformationFragment's layout views to its fields and click handlers, and undoes that
 * wiring later. The constructor looks up each required view, assigns imageView and
 * documentContainer, and attaches debounced listeners that call onClickImage, onBodyClicked,
 * onDocumentClicked and onClickRetake. Each clicked view is kept in a field so unbind can detach
 * its listener. unbind clears target first, so a second call throws.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.jalnetec.myskindoctor.R;

public class PhotoInformationFragment_ViewBinding implements Unbinder {
  private PhotoInformationFragment target;

  private View photoImageView;

  private View bodyButtonView;

  private View documentButtonView;

  private View retakeButtonView;

  @UiThread
  public PhotoInformationFragment_ViewBinding(final PhotoInformationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.photo_info_image, "field 'imageView' and method 'onClickImage'");
    target.imageView = Utils.castView(view, R.id.photo_info_image, "field 'imageView'", ImageView.class);
    photoImageView = view;
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so a fast
    // double tap calls onClickImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage();
      }
    });
    target.documentContainer = Utils.findRequiredView(source, R.id.documentContainer, "field 'documentContainer'");
    view = Utils.findRequiredView(source, R.id.photo_info_body_btn, "method 'onBodyClicked'");
    bodyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the body and document handlers receive the clicked view, which they use to hide the
        // soft keyboard.
        target.onBodyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_info_document_btn, "method 'onDocumentClicked'");
    documentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDocumentClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retakeButton, "method 'onClickRetake'");
    retakeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetake();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.documentContainer = null;

    photoImageView.setOnClickListener(null);
    photoImageView = null;
    bodyButtonView.setOnClickListener(null);
    bodyButtonView = null;
    documentButtonView.setOnClickListener(null);
    documentButtonView = null;
    retakeButtonView.setOnClickListener(null);
    retakeButtonView = null;
  }
}
