/*
 * Binds the dialog_center_edit_text layout: an EditText for input, a title TextView, and two
 * TextViews found by R.id.ivClose and R.id.ivConfirm, all under a LinearLayout root. inflate
 * creates the view tree and bind resolves each child once. The fields are final and are assigned
 * only by the private constructor, which bind calls after all lookups succeed, so a binding never
 * holds a null view.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class DialogCenterEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText contentEdit;

  /**
   * Typed as TextView although its id is ivClose, so the layout element must be a TextView or a
   * subclass; any other type fails the assignment from findViewById with ClassCastException, and
   * the same holds for confirmIcon.
   */
  @NonNull
  public final TextView closeIcon;

  @NonNull
  public final TextView confirmIcon;

  @NonNull
  public final TextView titleText;

  private DialogCenterEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull EditText contentEdit, @NonNull TextView closeIcon, @NonNull TextView confirmIcon,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentEdit = contentEdit;
    this.closeIcon = closeIcon;
    this.confirmIcon = confirmIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCenterEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCenterEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attachment happens through
    // addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_center_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCenterEditTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.etContent;
      EditText contentEdit = rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.ivClose;
      TextView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      TextView confirmIcon = rootView.findViewById(id);
      if (confirmIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogCenterEditTextBinding((LinearLayout) rootView, contentEdit, closeIcon,
          confirmIcon, titleText);
    }
    // Reached only by a break, and id then holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
