/*
 * View binding for the cover player controller layout: inflate creates the RelativeLayout root
 * from layout_controller_cover, and bind fills ten public fields for seek bars, containers, icons,
 * and time and title labels. bind checks each id in turn and stops at the first null, throwing
 * NullPointerException with that resource name, so a returned binding has every field set. It uses
 * the same ids as CoverAppControllerBinding, which inflates a different layout.
 */
package com.melritec.manying.shareopen.library.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.shareopen.library.R;

public final class CoverControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekBar bottomSeekBar;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView playState;

  @NonNull
  public final ImageView switchScreen;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final LinearLayout topContainer;

  private CoverControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull SeekBar bottomSeekBar, @NonNull LinearLayout bottomContainer,
      @NonNull ImageView backIcon, @NonNull ImageView playState, @NonNull ImageView switchScreen,
      @NonNull SeekBar seekBar, @NonNull TextView currentTime, @NonNull TextView totalTime,
      @NonNull TextView videoTitle, @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.bottomSeekBar = bottomSeekBar;
    this.bottomContainer = bottomContainer;
    this.backIcon = backIcon;
    this.playState = playState;
    this.switchScreen = switchScreen;
    this.seekBar = seekBar;
    this.currentTime = currentTime;
    this.totalTime = totalTime;
    this.videoTitle = videoTitle;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view passed to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static CoverControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout params from a parent type and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that the addView below can be conditional; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_controller_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverControllerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // Check order matters only for the error message: with both seek bars missing,
      // cover_bottom_seek_bar is reported because it is checked first.
      id = R.id.cover_bottom_seek_bar;
      SeekBar bottomSeekBar = rootView.findViewById(id);
      if (bottomSeekBar == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_bottom_container;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_back_icon;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_state;
      ImageView playState = rootView.findViewById(id);
      if (playState == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_switch_screen;
      ImageView switchScreen = rootView.findViewById(id);
      if (switchScreen == null) {
        break missingId;
      }

      // seekBar and bottomSeekBar are separate widgets under different ids; swapping the ids would
      // swap which widget each field holds without any error.
      id = R.id.cover_player_controller_seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_curr_time;
      TextView currentTime = rootView.findViewById(id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_total_time;
      TextView totalTime = rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_video_title;
      TextView videoTitle = rootView.findViewById(id);
      if (videoTitle == null) {
        break missingId;
      }

      // topContainer is checked last, so it is reported only when every earlier view was found.
      id = R.id.cover_player_controller_top_container;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      // All ten lookups succeeded; the cast needs the layout root to be a RelativeLayout.
      return new CoverControllerBinding((RelativeLayout) rootView, bottomSeekBar,
          bottomContainer, backIcon, playState, switchScreen, seekBar, currentTime, totalTime,
          videoTitle, topContainer);
    }
    // Reached only via break, with id set to the failed lookup; getResourceName converts it to a
    // name and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
