/*
 * Binds the activity_picture_pre layout, whose root is a LinearLayout, to typed fields for 23 of
 * its child views. inflate loads the layout, attaches it on request, and then delegates to bind.
 * bind searches the root for each required ID in turn and builds the binding only if all are
 * present. Otherwise it throws a NullPointerException naming the first absent ID, so callers
 * either get a complete binding or none.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Because the constructor is private, inflate and bind are the only ways to get an instance, and
 * each field is assigned exactly once.
 */
public final class PicturePreBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the ViewBinding contract returns the LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout diffContainer;

  /**
   * Uses PhotoView from the PhotoView library, so the layout must declare that class at
   * face_change_banner for the assignment in bind to succeed.
   */
  @NonNull
  public final PhotoView faceChangeBanner;

  /**
   * The numbered Container, Tab and Line fields follow a repeated pattern, but the fifth position
   * has no Line field, so there are five containers and tabs and four lines.
   */
  @NonNull
  public final LinearLayout fifthContainer;

  @NonNull
  public final ImageView fifthTab;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final View firstLine;

  @NonNull
  public final ImageView firstTab;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final LinearLayout fourthContainer;

  @NonNull
  public final View fourthLine;

  @NonNull
  public final ImageView fourthTab;

  @NonNull
  public final FrameLayout lastDraw;

  @NonNull
  public final TextView leftTitle;

  /**
   * A ConstraintLayout inside the root LinearLayout, found by ID like the other views and not by
   * casting the root.
   */
  @NonNull
  public final ConstraintLayout preTabs;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final View secondLine;

  @NonNull
  public final ImageView secondTab;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final View thirdLine;

  @NonNull
  public final ImageView thirdTab;

  /**
   * Bound from the ID tvCommit, so the field name and the layout ID differ.
   */
  @NonNull
  public final TextView commitText;

  /**
   * Bound from tvHint, again under a different name from its field.
   */
  @NonNull
  public final TextView hintText;

  /**
   * Only assigns fields; bind has already rejected every null argument.
   */
  private PicturePreBinding(@NonNull LinearLayout root, @NonNull RelativeLayout diffContainer,
      @NonNull PhotoView faceChangeBanner, @NonNull LinearLayout fifthContainer,
      @NonNull ImageView fifthTab, @NonNull LinearLayout firstContainer, @NonNull View firstLine,
      @NonNull ImageView firstTab, @NonNull FrameLayout flAdContainer,
      @NonNull LinearLayout fourthContainer, @NonNull View fourthLine, @NonNull ImageView fourthTab,
      @NonNull FrameLayout lastDraw, @NonNull TextView leftTitle,
      @NonNull ConstraintLayout preTabs, @NonNull TextView rightTitle,
      @NonNull LinearLayout secondContainer, @NonNull View secondLine,
      @NonNull ImageView secondTab, @NonNull LinearLayout thirdContainer,
      @NonNull View thirdLine, @NonNull ImageView thirdTab, @NonNull TextView commitText,
      @NonNull TextView hintText) {
    this.root = root;
    this.diffContainer = diffContainer;
    this.faceChangeBanner = faceChangeBanner;
    this.fifthContainer = fifthContainer;
    this.fifthTab = fifthTab;
    this.firstContainer = firstContainer;
    this.firstLine = firstLine;
    this.firstTab = firstTab;
    this.flAdContainer = flAdContainer;
    this.fourthContainer = fourthContainer;
    this.fourthLine = fourthLine;
    this.fourthTab = fourthTab;
    this.lastDraw = lastDraw;
    this.leftTitle = leftTitle;
    this.preTabs = preTabs;
    this.rightTitle = rightTitle;
    this.secondContainer = secondContainer;
    this.secondLine = secondLine;
    this.secondTab = secondTab;
    this.thirdContainer = thirdContainer;
    this.thirdLine = thirdLine;
    this.thirdTab = thirdTab;
    this.commitText = commitText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PicturePreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicturePreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so that the explicit addView
    // below controls whether the view is attached.
    View root = inflater.inflate(R.layout.activity_picture_pre, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicturePreBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block, so the constructor below runs only when none
    // of them did.
    missingId: {
      // IDs are tried in a fixed order, mostly alphabetical, from diff_container to tvHint, and
      // the first absent one ends the search.
      id = R.id.diff_container;
      RelativeLayout diffContainer = rootView.findViewById(id);
      if (diffContainer == null) {
        break missingId;
      }

      id = R.id.face_change_banner;
      PhotoView faceChangeBanner = rootView.findViewById(id);
      if (faceChangeBanner == null) {
        break missingId;
      }

      id = R.id.fifthContainer;
      LinearLayout fifthContainer = rootView.findViewById(id);
      if (fifthContainer == null) {
        break missingId;
      }

      id = R.id.fifthTab;
      ImageView fifthTab = rootView.findViewById(id);
      if (fifthTab == null) {
        break missingId;
      }

      id = R.id.firstContainer;
      LinearLayout firstContainer = rootView.findViewById(id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.firstLine;
      View firstLine = rootView.findViewById(id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.firstTab;
      ImageView firstTab = rootView.findViewById(id);
      if (firstTab == null) {
        break missingId;
      }

      id = R.id.flAdContainer;
      FrameLayout flAdContainer = rootView.findViewById(id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fourthContainer;
      LinearLayout fourthContainer = rootView.findViewById(id);
      if (fourthContainer == null) {
        break missingId;
      }

      id = R.id.fourthLine;
      View fourthLine = rootView.findViewById(id);
      if (fourthLine == null) {
        break missingId;
      }

      id = R.id.fourthTab;
      ImageView fourthTab = rootView.findViewById(id);
      if (fourthTab == null) {
        break missingId;
      }

      id = R.id.lastDraw;
      FrameLayout lastDraw = rootView.findViewById(id);
      if (lastDraw == null) {
        break missingId;
      }

      id = R.id.leftTitle;
      TextView leftTitle = rootView.findViewById(id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.preTabs;
      ConstraintLayout preTabs = rootView.findViewById(id);
      if (preTabs == null) {
        break missingId;
      }

      id = R.id.rightTitle;
      TextView rightTitle = rootView.findViewById(id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.secondContainer;
      LinearLayout secondContainer = rootView.findViewById(id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.secondLine;
      View secondLine = rootView.findViewById(id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.secondTab;
      ImageView secondTab = rootView.findViewById(id);
      if (secondTab == null) {
        break missingId;
      }

      id = R.id.thirdContainer;
      LinearLayout thirdContainer = rootView.findViewById(id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = R.id.thirdLine;
      View thirdLine = rootView.findViewById(id);
      if (thirdLine == null) {
        break missingId;
      }

      id = R.id.thirdTab;
      ImageView thirdTab = rootView.findViewById(id);
      if (thirdTab == null) {
        break missingId;
      }

      // Both remaining lookups bind TextViews whose IDs differ from their field names.
      id = R.id.tvCommit;
      TextView commitText = rootView.findViewById(id);
      if (commitText == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed, so the root is cast to LinearLayout only at
      // this point.
      return new PicturePreBinding((LinearLayout) rootView, diffContainer, faceChangeBanner,
          fifthContainer, fifthTab, firstContainer, firstLine, firstTab, flAdContainer,
          fourthContainer, fourthLine, fourthTab, lastDraw, leftTitle, preTabs, rightTitle,
          secondContainer, secondLine, secondTab, thirdContainer, thirdLine, thirdTab, commitText,
          hintText);
    }
    // id holds the ID that failed; if firstLine were missing after firstContainer was found, the
    // message would name the firstLine resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
