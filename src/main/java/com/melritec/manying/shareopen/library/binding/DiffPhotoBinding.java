/*
 * View binding for the before/after photo diff layout inside a FrameLayout root. inflate builds
 * layout_diff_photo and passes the root to bind, which resolves ten required children into public
 * fields: the reveal container, the drag view with its text block and top scanline, a drag helper,
 * two animatable progress images, a scale label, and the before and after photo views. bind
 * returns only when every lookup succeeds; otherwise it throws NullPointerException naming the
 * first id found missing.
 */
package com.melritec.manying.shareopen.library.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.shareopen.library.R;
import com.melritec.manying.shareopen.library.view.AnimatableImageView;
import com.melritec.manying.shareopen.library.view.dragline.DiffDragTextBlock;
import com.melritec.manying.shareopen.library.view.dragline.DiffDragView;
import com.github.chrisbanes.photoview.PhotoView;
import com.jem.easyreveal.layouts.EasyRevealFrameLayout;

public final class DiffPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EasyRevealFrameLayout diffContainer;

  @NonNull
  public final DiffDragView diffScanlineLayout;

  @NonNull
  public final DiffDragTextBlock diffScanlineBlock;

  @NonNull
  public final View diffScanlineTop;

  @NonNull
  public final View dragHelper;

  @NonNull
  public final AnimatableImageView progressBar;

  @NonNull
  public final AnimatableImageView progressBarAfter;

  @NonNull
  public final TextView scaleValue;

  @NonNull
  public final PhotoView viewAfter;

  @NonNull
  public final PhotoView viewBefore;

  private DiffPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull EasyRevealFrameLayout diffContainer, @NonNull DiffDragView diffScanlineLayout,
      @NonNull DiffDragTextBlock diffScanlineBlock, @NonNull View diffScanlineTop,
      @NonNull View dragHelper, @NonNull AnimatableImageView progressBar,
      @NonNull AnimatableImageView progressBarAfter, @NonNull TextView scaleValue,
      @NonNull PhotoView viewAfter, @NonNull PhotoView viewBefore) {
    this.rootView = rootView;
    this.diffContainer = diffContainer;
    this.diffScanlineLayout = diffScanlineLayout;
    this.diffScanlineBlock = diffScanlineBlock;
    this.diffScanlineTop = diffScanlineTop;
    this.dragHelper = dragHelper;
    this.progressBar = progressBar;
    this.progressBarAfter = progressBarAfter;
    this.scaleValue = scaleValue;
    this.viewAfter = viewAfter;
    this.viewBefore = viewBefore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiffPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiffPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_diff_photo, parent, false);
    // attachToParent true requires a non-null parent, since only this addView uses it beyond
    // layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiffPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // diff_container is checked first, so it is the one reported if the layout lacks several
      // views.
      id = R.id.diff_container;
      EasyRevealFrameLayout diffContainer = rootView.findViewById(id);
      if (diffContainer == null) {
        break missingId;
      }

      // Several views here are custom types; findViewById's generic result is cast to them on
      // assignment, so a layout using another class under the same id fails with
      // ClassCastException.
      id = R.id.diff_scaneline_layout;
      DiffDragView diffScanlineLayout = rootView.findViewById(id);
      if (diffScanlineLayout == null) {
        break missingId;
      }

      id = R.id.diff_scanline_block;
      DiffDragTextBlock diffScanlineBlock = rootView.findViewById(id);
      if (diffScanlineBlock == null) {
        break missingId;
      }

      id = R.id.diff_scanline_top;
      // diffScanlineTop and dragHelper are held as plain View, so any view class under these ids
      // is accepted.
      View diffScanlineTop = rootView.findViewById(id);
      if (diffScanlineTop == null) {
        break missingId;
      }

      id = R.id.drag_helper;
      View dragHelper = rootView.findViewById(id);
      if (dragHelper == null) {
        break missingId;
      }

      id = R.id.lt_progress_bar;
      // progressBar and progressBarAfter use distinct ids, and both must be present.
      AnimatableImageView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.lt_progress_bar_after;
      AnimatableImageView progressBarAfter = rootView.findViewById(id);
      if (progressBarAfter == null) {
        break missingId;
      }

      id = R.id.tv_scale_value;
      TextView scaleValue = rootView.findViewById(id);
      if (scaleValue == null) {
        break missingId;
      }

      id = R.id.view_after;
      PhotoView viewAfter = rootView.findViewById(id);
      if (viewAfter == null) {
        break missingId;
      }

      id = R.id.view_before;
      // view_before is checked last; this binding shares the view_after, view_before and
      // diff_container ids with ChangePhotoBinding.
      PhotoView viewBefore = rootView.findViewById(id);
      if (viewBefore == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new DiffPhotoBinding((FrameLayout) rootView, diffContainer, diffScanlineLayout,
          diffScanlineBlock, diffScanlineTop, dragHelper, progressBar, progressBarAfter, scaleValue,
          viewAfter, viewBefore);
    }
    // id still names the failed lookup; e.g. if tv_scale_value is missing, the views checked after
    // it, view_after and view_before, are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
