/*
 * View binding for the app-side cover player controller layout: inflate builds it, and bind
 * resolves ten required children (two seek bars, top and bottom containers, back, play-state and
 * screen-switch icons, and current-time, total-time and title labels) into public fields. The
 * lookup runs as one labelled block so that the first missing view breaks out to a single throw
 * site. The ids are the same ones CoverControllerBinding uses; only the inflated layout differs,
 * so both bindings expose the same field set.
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

public final class CoverAppControllerBinding implements ViewBinding {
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

  private CoverAppControllerBinding(@NonNull RelativeLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static CoverAppControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverAppControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent false here keeps inflate from
    // adding the view, and the explicit addView below does it instead.
    View root = inflater.inflate(R.layout.layout_controller_cover_app, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverAppControllerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // The bottom seek bar is looked up first, so if several views are missing, the message
      // reports this one before any later id.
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

      // playState is only a view reference here; the binding neither reads nor sets any state on
      // it.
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

      // This seekBar is a different widget from bottomSeekBar above; both are required even though
      // they share the SeekBar type.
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

      id = R.id.cover_player_controller_top_container;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout requires the layout root to be that type; otherwise it
      // throws ClassCastException.
      return new CoverAppControllerBinding((RelativeLayout) rootView, bottomSeekBar,
          bottomContainer, backIcon, playState, switchScreen, seekBar, currentTime, totalTime,
          videoTitle, topContainer);
    }
    // id holds the lookup that broke out; e.g. a layout lacking only the title label gets a
    // message naming cover_player_controller_text_view_video_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
