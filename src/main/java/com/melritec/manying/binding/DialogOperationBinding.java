/*
 * Wraps the view tree inflated from the dialog_operation layout in typed references to eleven
 * views. Either inflate overload loads the layout and hands its root to bind. bind looks each
 * required ID up under that root and returns a binding only when every lookup succeeds. The first
 * failed lookup ends the search with a NullPointerException that names the missing resource, so a
 * caller never receives a partly filled binding.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.vellalio.base.view.RadiusCardView;

/**
 * Instances come only from the static factories because the constructor is private, and every view
 * field is final and checked non-null in bind.
 */
public final class DialogOperationBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot so that the ViewBinding contract returns the card
   * type, not a plain View.
   */
  @NonNull
  private final RadiusCardView root;

  @NonNull
  public final Barrier barrier;

  /**
   * Not looked up by ID: bind casts the root view itself into this slot, so card and getRoot() are
   * the same object.
   */
  @NonNull
  public final RadiusCardView card;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final LinearLayout startContainer;

  @NonNull
  public final RecyclerView contents;

  /**
   * A ConstraintLayout Group, so changing its visibility also changes the visibility of every view
   * it references.
   */
  @NonNull
  public final Group titleGroup;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private DialogOperationBinding(@NonNull RadiusCardView root, @NonNull Barrier barrier,
      @NonNull RadiusCardView card, @NonNull ImageView headerImage, @NonNull ImageView titleIcon,
      @NonNull LinearLayout startContainer, @NonNull RecyclerView contents,
      @NonNull Group titleGroup, @NonNull TextView btn1, @NonNull TextView btn2,
      @NonNull TextView content, @NonNull TextView title) {
    this.root = root;
    this.barrier = barrier;
    this.card = card;
    this.headerImage = headerImage;
    this.titleIcon = titleIcon;
    this.startContainer = startContainer;
    this.contents = contents;
    this.titleGroup = titleGroup;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public RadiusCardView getRoot() {
    return root;
  }

  @NonNull
  public static DialogOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root has no parent layout params until a caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the inflater can build layout params suited to it;
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_operation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOperationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path after it,
    // with id still holding the ID that failed.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      // A root that is not a RadiusCardView fails here with a ClassCastException instead of the
      // missing-view error, and only after barrier has been found.
      RadiusCardView card = (RadiusCardView) rootView;

      id = R.id.ivHeader;
      ImageView headerImage = rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.ivTitleIcon;
      ImageView titleIcon = rootView.findViewById(id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.llStartContainer;
      LinearLayout startContainer = rootView.findViewById(id);
      if (startContainer == null) {
        break missingId;
      }

      id = R.id.rvContents;
      RecyclerView contents = rootView.findViewById(id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.titleGroup;
      Group titleGroup = rootView.findViewById(id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.tvBtn1;
      TextView btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.tvBtn2;
      TextView btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new DialogOperationBinding((RadiusCardView) rootView, barrier, card, headerImage,
          titleIcon, startContainer, contents, titleGroup, btn1, btn2, content, title);
    }
    // id holds the last ID that was tried, so a missing tvBtn2 is reported by its resource name
    // even though tvBtn1 was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
