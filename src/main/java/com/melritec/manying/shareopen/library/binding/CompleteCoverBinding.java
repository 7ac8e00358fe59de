/*
 * View binding for the completion cover layout: inflate creates the RelativeLayout root and bind
 * resolves its one required child, the replay image, failing with a NullPointerException that
 * names the id if it is absent.
 */
package com.melritec.manying.shareopen.library.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.shareopen.library.R;

public final class CompleteCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView replay;

  private CompleteCoverBinding(@NonNull RelativeLayout rootView, @NonNull ImageView replay) {
    this.rootView = rootView;
    this.replay = replay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_complete_cover, parent, false);
    // Attaching happens after inflation, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.replay;
      ImageView replay = rootView.findViewById(id);
      if (replay == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast fails.
      return new CompleteCoverBinding((RelativeLayout) rootView, replay);
    }
    // Only reached when the replay lookup returns null; getResourceName turns the int id into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
