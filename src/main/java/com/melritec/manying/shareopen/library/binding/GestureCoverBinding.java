/*
 * Gathers the nine child views of the gesture cover layout: brightness, fast-forward and volume
 * panels, each a LinearLayout box with its icon or text views. inflate builds the view tree from
 * the layout and passes the root to bind. bind resolves every child by id in a fixed order and
 * returns the holder only when all nine exist. getRoot returns the root RelativeLayout.
 */
package com.melritec.manying.shareopen.library.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.shareopen.library.R;

/**
 * The fields are public and final, so callers read the views directly and a binding always points
 * at the views found when it was built.
 */
public final class GestureCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout brightnessBox;

  @NonNull
  public final ImageView brightnessIcon;

  @NonNull
  public final TextView brightnessText;

  @NonNull
  public final LinearLayout fastForwardBox;

  @NonNull
  public final TextView fastForwardProgressTime;

  @NonNull
  public final TextView fastForwardStepTime;

  @NonNull
  public final LinearLayout volumeBox;

  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final TextView volumeText;

  private GestureCoverBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout brightnessBox, @NonNull ImageView brightnessIcon,
      @NonNull TextView brightnessText, @NonNull LinearLayout fastForwardBox,
      @NonNull TextView fastForwardProgressTime, @NonNull TextView fastForwardStepTime,
      @NonNull LinearLayout volumeBox, @NonNull ImageView volumeIcon,
      @NonNull TextView volumeText) {
    this.rootView = rootView;
    this.brightnessBox = brightnessBox;
    this.brightnessIcon = brightnessIcon;
    this.brightnessText = brightnessText;
    this.fastForwardBox = fastForwardBox;
    this.fastForwardProgressTime = fastForwardProgressTime;
    this.fastForwardStepTime = fastForwardStepTime;
    this.volumeBox = volumeBox;
    this.volumeIcon = volumeIcon;
    this.volumeText = volumeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GestureCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GestureCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_gesture_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GestureCoverBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block and report its id.
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the id that came
    // back null; for example, if the first six views are found and volumeBox is not, the message
    // carries the resource name of cover_player_gesture_operation_volume_box.
    missingId: {
      id = R.id.cover_player_gesture_operation_brightness_box;
      LinearLayout brightnessBox = rootView.findViewById(id);
      if (brightnessBox == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_brightness_icon;
      ImageView brightnessIcon = rootView.findViewById(id);
      if (brightnessIcon == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_brightness_text;
      TextView brightnessText = rootView.findViewById(id);
      if (brightnessText == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_fast_forward_box;
      LinearLayout fastForwardBox = rootView.findViewById(id);
      if (fastForwardBox == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_fast_forward_text_view_progress_time;
      TextView fastForwardProgressTime = rootView.findViewById(id);
      if (fastForwardProgressTime == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_fast_forward_text_view_step_time;
      TextView fastForwardStepTime = rootView.findViewById(id);
      if (fastForwardStepTime == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_volume_box;
      LinearLayout volumeBox = rootView.findViewById(id);
      if (volumeBox == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_volume_icon;
      ImageView volumeIcon = rootView.findViewById(id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_volume_text;
      TextView volumeText = rootView.findViewById(id);
      if (volumeText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new GestureCoverBinding((RelativeLayout) rootView, brightnessBox, brightnessIcon,
          brightnessText, fastForwardBox, fastForwardProgressTime, fastForwardStepTime, volumeBox,
          volumeIcon, volumeText);
    }
    // getResourceName turns the numeric id into its package-qualified name so the message is
    // readable, and the method throws rather than returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
