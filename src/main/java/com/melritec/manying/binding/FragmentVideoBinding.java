/*
 * Binds the fragment_video layout, a LinearLayout root containing one required CustomVideoView
 * found under the id fragment_video_view and exposed as videoView. inflate creates the tree and
 * hands it to bind. If the view is absent, bind throws a NullPointerException naming that id.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.video.CustomVideoView;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomVideoView videoView;

  private FragmentVideoBinding(@NonNull LinearLayout rootView, @NonNull CustomVideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Set before the lookup so that, after a break, the message can name the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.fragment_video_view;
      CustomVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException at this cast.
      return new FragmentVideoBinding((LinearLayout) rootView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
