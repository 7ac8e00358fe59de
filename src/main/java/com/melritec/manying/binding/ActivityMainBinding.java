/*
 * Holds direct references to the root ConstraintLayout of the activity_main layout and to twelve
 * views inside it, so callers reach them through fields instead of repeated lookups. Both inflate
 * overloads end in bind, which searches the inflated tree for each required ID in a fixed order
 * and builds the object only when every view is found. The fields are final and set once in the
 * private constructor, so an instance always holds a complete set of non-null views. A missing
 * view stops binding with a NullPointerException naming the first absent ID.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.view.CommonViewPager;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout alertContainer;

  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final CommonViewPager cvpMain;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final ImageView ivMake;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final RelativeLayout llMe;

  @NonNull
  public final View redPoint;

  @NonNull
  public final TextView tvHomeTitle;

  @NonNull
  public final TextView tvMeTitle;

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vBottomMenuBg;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout alertContainer, @NonNull Group bottomGroup,
      @NonNull CommonViewPager cvpMain, @NonNull ImageView ivAlert, @NonNull ImageView ivMake,
      @NonNull LinearLayout llHome, @NonNull RelativeLayout llMe, @NonNull View redPoint,
      @NonNull TextView tvHomeTitle, @NonNull TextView tvMeTitle, @NonNull View vBottomLine,
      @NonNull View vBottomMenuBg) {
    this.rootView = rootView;
    this.alertContainer = alertContainer;
    this.bottomGroup = bottomGroup;
    this.cvpMain = cvpMain;
    this.ivAlert = ivAlert;
    this.ivMake = ivMake;
    this.llHome = llHome;
    this.llMe = llMe;
    this.redPoint = redPoint;
    this.tvHomeTitle = tvHomeTitle;
    this.tvMeTitle = tvMeTitle;
    this.vBottomLine = vBottomLine;
    this.vBottomMenuBg = vBottomMenuBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for that
    // parent while leaving attachment to the step below; when attachToParent is true the parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Always holds the last ID looked up, so when the labeled block is left early it identifies
    // the view that was not found.
    int id;
    // Breaking out of this block skips the constructor call and falls through to the error path;
    // the label and the later String share a name but live in separate namespaces.
    missingId: {
      // Lookups run in this order and the first null stops the rest; for example, if ivAlert and
      // tvMeTitle are both absent, only ivAlert is reported.
      id = R.id.alertContainer;
      RelativeLayout alertContainer = rootView.findViewById(id);
      if (alertContainer == null) {
        break missingId;
      }

      id = R.id.bottomGroup;
      Group bottomGroup = rootView.findViewById(id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.cvpMain;
      CommonViewPager cvpMain = rootView.findViewById(id);
      if (cvpMain == null) {
        break missingId;
      }

      id = R.id.ivAlert;
      ImageView ivAlert = rootView.findViewById(id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.ivMake;
      ImageView ivMake = rootView.findViewById(id);
      if (ivMake == null) {
        break missingId;
      }

      id = R.id.llHome;
      LinearLayout llHome = rootView.findViewById(id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.llMe;
      RelativeLayout llMe = rootView.findViewById(id);
      if (llMe == null) {
        break missingId;
      }

      id = R.id.redPoint;
      View redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.tvHomeTitle;
      TextView tvHomeTitle = rootView.findViewById(id);
      if (tvHomeTitle == null) {
        break missingId;
      }

      id = R.id.tvMeTitle;
      TextView tvMeTitle = rootView.findViewById(id);
      if (tvMeTitle == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      View vBottomLine = rootView.findViewById(id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.vBottomMenuBg;
      View vBottomMenuBg = rootView.findViewById(id);
      if (vBottomMenuBg == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a ConstraintLayout; any other root type fails
      // here with a ClassCastException even though every child was found.
      return new ActivityMainBinding((ConstraintLayout) rootView, alertContainer, bottomGroup,
          cvpMain, ivAlert, ivMake, llHome, llMe, redPoint, tvHomeTitle, tvMeTitle, vBottomLine,
          vBottomMenuBg);
    }
    // Turns the numeric ID into its resource name, so a missing ivAlert yields a message ending in
    // :id/ivAlert after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
