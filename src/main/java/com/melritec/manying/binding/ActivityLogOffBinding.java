/*
 * Binds the activity_log_off layout, whose root is a LinearLayout, to one final field per required
 * child: six TextViews and one ImageView. Callers either inflate a fresh tree, optionally
 * attaching it to a parent, or hand an existing tree to bind. bind checks the seven ids one after
 * another inside a labeled block. A lookup that returns null breaks out to code that throws, so
 * construction happens only after all seven views are found.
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
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class ActivityLogOffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvWorkTime;

  @NonNull
  public final TextView waringTitle;

  @NonNull
  public final TextView warningContent;

  private ActivityLogOffBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAction,
      @NonNull TextView content, @NonNull ImageView ivWarning, @NonNull TextView tvEmail,
      @NonNull TextView tvWorkTime, @NonNull TextView waringTitle,
      @NonNull TextView warningContent) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.content = content;
    this.ivWarning = ivWarning;
    this.tvEmail = tvEmail;
    this.tvWorkTime = tvWorkTime;
    this.waringTitle = waringTitle;
    this.warningContent = warningContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogOffBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_log_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogOffBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // The checks run in field order, so if several ids are absent the exception names the
      // earliest one. For example, a tree lacking both tvEmail and content reports content.
      id = R.id.btnAction;
      TextView btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      ImageView ivWarning = rootView.findViewById(id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvWorkTime;
      TextView tvWorkTime = rootView.findViewById(id);
      if (tvWorkTime == null) {
        break missingId;
      }

      id = R.id.waringTitle;
      TextView waringTitle = rootView.findViewById(id);
      if (waringTitle == null) {
        break missingId;
      }

      id = R.id.warningContent;
      TextView warningContent = rootView.findViewById(id);
      if (warningContent == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a LinearLayout.
      return new ActivityLogOffBinding((LinearLayout) rootView, btnAction, content, ivWarning,
          tvEmail, tvWorkTime, waringTitle, warningContent);
    }
    // Reached only through a break, with id still set to the lookup that failed; getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
