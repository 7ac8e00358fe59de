/*
 * Holds typed references to the views of the activity_ai_task layout, so callers use fields
 * instead of looking each view up. An instance comes from inflate, which builds the view tree and
 * hands its root to bind, or from bind called directly on a view already inflated from that
 * layout. bind resolves every required ID under the root in a fixed order and then passes all the
 * results to the private constructor, so a returned object never holds a null field. The first ID
 * that cannot be found ends binding with a NullPointerException naming that resource.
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
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.view.AnimatableImageView;
import com.melritec.manying.shareopen.library.view.DiffLayout;

/**
 * Instances cannot change: every view reference is final and set once by the constructor, and bind
 * is the only code that creates one.
 */
public final class AiTaskBinding implements ViewBinding {
  /**
   * The top-level view of the layout, kept private and exposed through getRoot; bind casts
   * whatever view it is given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout diffContainer;

  @NonNull
  public final DiffLayout faceChangeBanner;

  @NonNull
  public final LinearLayout fifthContainer;

  @NonNull
  public final AnimatableImageView fifthTab;

  /**
   * Each of the five tabs and each of its containers is a separate field with its own lookup, so
   * one missing ID among them is enough to stop binding.
   */
  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final AnimatableImageView firstTab;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final LinearLayout fourthContainer;

  @NonNull
  public final AnimatableImageView fourthTab;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final RelativeLayout preTabs;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final LinearLayout saveContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final AnimatableImageView secondTab;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final AnimatableImageView thirdTab;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final FrameLayout waitContainer;

  /**
   * Only bind calls this, after every lookup returned non-null. Argument order must match
   * parameter order exactly: several parameters share a type (the LinearLayout containers, the
   * AnimatableImageView tabs, the TextViews), so a swapped pair would still compile but bind the
   * wrong view to a field.
   */
  private AiTaskBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout diffContainer,
      @NonNull DiffLayout faceChangeBanner, @NonNull LinearLayout fifthContainer,
      @NonNull AnimatableImageView fifthTab, @NonNull LinearLayout firstContainer,
      @NonNull AnimatableImageView firstTab, @NonNull FrameLayout flAdContainer,
      @NonNull LinearLayout fourthContainer, @NonNull AnimatableImageView fourthTab,
      @NonNull ImageView ivClose, @NonNull TextView leftTitle, @NonNull RelativeLayout preTabs,
      @NonNull TextView rightTitle, @NonNull LinearLayout saveContainer,
      @NonNull LinearLayout secondContainer, @NonNull AnimatableImageView secondTab,
      @NonNull LinearLayout thirdContainer, @NonNull AnimatableImageView thirdTab,
      @NonNull TextView tvCommit, @NonNull TextView tvHint, @NonNull FrameLayout waitContainer) {
    this.rootView = rootView;
    this.diffContainer = diffContainer;
    this.faceChangeBanner = faceChangeBanner;
    this.fifthContainer = fifthContainer;
    this.fifthTab = fifthTab;
    this.firstContainer = firstContainer;
    this.firstTab = firstTab;
    this.flAdContainer = flAdContainer;
    this.fourthContainer = fourthContainer;
    this.fourthTab = fourthTab;
    this.ivClose = ivClose;
    this.leftTitle = leftTitle;
    this.preTabs = preTabs;
    this.rightTitle = rightTitle;
    this.saveContainer = saveContainer;
    this.secondContainer = secondContainer;
    this.secondTab = secondTab;
    this.thirdContainer = thirdContainer;
    this.thirdTab = thirdTab;
    this.tvCommit = tvCommit;
    this.tvHint = tvHint;
    this.waitContainer = waitContainer;
  }

  /**
   * Returns the root stored by bind, typed as LinearLayout rather than View so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout's root gets no layout parameters from a container and is
   * attached nowhere; the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static AiTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent is used only to build the root's layout
    // parameters, and attaching is done explicitly below so that bind receives the layout's own
    // root and not the parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.activity_ai_task, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these IDs, not only one from inflate, because
   * findViewById searches the given view and all of its descendants.
   */
  @NonNull
  public static AiTaskBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Every failed lookup breaks out of this labeled block to the single error path below, with id
    // still holding the ID that was not found; the block can only end normally through its return.
    missingId: {
      // Example: if diff_container is found but face_change_banner is not, the second check breaks
      // out with id set to R.id.face_change_banner, and the exception message names that resource.
      id = R.id.diff_container;
      RelativeLayout diffContainer = rootView.findViewById(id);
      if (diffContainer == null) {
        break missingId;
      }

      id = R.id.face_change_banner;
      DiffLayout faceChangeBanner = rootView.findViewById(id);
      if (faceChangeBanner == null) {
        break missingId;
      }

      id = R.id.fifthContainer;
      LinearLayout fifthContainer = rootView.findViewById(id);
      if (fifthContainer == null) {
        break missingId;
      }

      id = R.id.fifthTab;
      AnimatableImageView fifthTab = rootView.findViewById(id);
      if (fifthTab == null) {
        break missingId;
      }

      id = R.id.firstContainer;
      LinearLayout firstContainer = rootView.findViewById(id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.firstTab;
      AnimatableImageView firstTab = rootView.findViewById(id);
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

      id = R.id.fourthTab;
      AnimatableImageView fourthTab = rootView.findViewById(id);
      if (fourthTab == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.leftTitle;
      TextView leftTitle = rootView.findViewById(id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.preTabs;
      RelativeLayout preTabs = rootView.findViewById(id);
      if (preTabs == null) {
        break missingId;
      }

      id = R.id.rightTitle;
      TextView rightTitle = rootView.findViewById(id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.saveContainer;
      LinearLayout saveContainer = rootView.findViewById(id);
      if (saveContainer == null) {
        break missingId;
      }

      id = R.id.secondContainer;
      LinearLayout secondContainer = rootView.findViewById(id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.secondTab;
      AnimatableImageView secondTab = rootView.findViewById(id);
      if (secondTab == null) {
        break missingId;
      }

      id = R.id.thirdContainer;
      LinearLayout thirdContainer = rootView.findViewById(id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = R.id.thirdTab;
      AnimatableImageView thirdTab = rootView.findViewById(id);
      if (thirdTab == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.waitContainer;
      FrameLayout waitContainer = rootView.findViewById(id);
      if (waitContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast to LinearLayout is checked at
      // runtime, so a root of another class fails here with a ClassCastException and not during
      // the lookups.
      return new AiTaskBinding((LinearLayout) rootView, diffContainer, faceChangeBanner,
          fifthContainer, fifthTab, firstContainer, firstTab, flAdContainer, fourthContainer,
          fourthTab, ivClose, leftTitle, preTabs, rightTitle, saveContainer, secondContainer,
          secondTab, thirdContainer, thirdTab, tvCommit, tvHint, waitContainer);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message shows
    // the ID as written in the resources instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind, and of both inflate
    // overloads that return its result, true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
