/*
 * Wraps the activity_segment_select layout so callers reach its views through fields instead of
 * their own findViewById calls. Both inflate overloads build the view tree from that resource and
 * pass its root to bind. bind looks up eight child views by ID and stores them in final public
 * fields. It either returns an object with every field set or throws, so no instance holds a null
 * view. The root must be a FrameLayout, because bind casts it to that type.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.widget.custom.CustomerHeader;

/**
 * Each instance is tied to the one view tree it was bound from, since all fields are final. A
 * newly inflated tree needs a new bind call.
 */
public final class ActivitySegmentSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView commit;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final LinearLayout seekBarLayout;

  @NonNull
  public final TextView segmentSelectProHint;

  @NonNull
  public final RecyclerView videoFramesRecyclerView;

  @NonNull
  public final LinearLayout videoLin;

  @NonNull
  public final FrameLayout videoPlayer;

  @NonNull
  public final FrameLayout videoPlayerFrameLin;

  private ActivitySegmentSelectBinding(@NonNull FrameLayout rootView, @NonNull TextView commit,
      @NonNull CustomerHeader header, @NonNull LinearLayout seekBarLayout,
      @NonNull TextView segmentSelectProHint, @NonNull RecyclerView videoFramesRecyclerView,
      @NonNull LinearLayout videoLin, @NonNull FrameLayout videoPlayer,
      @NonNull FrameLayout videoPlayerFrameLin) {
    this.rootView = rootView;
    this.commit = commit;
    this.header = header;
    this.seekBarLayout = seekBarLayout;
    this.segmentSelectProHint = segmentSelectProHint;
    this.videoFramesRecyclerView = videoFramesRecyclerView;
    this.videoLin = videoLin;
    this.videoPlayer = videoPlayer;
    this.videoPlayerFrameLin = videoPlayerFrameLin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySegmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller attaches it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySegmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it.
    // attachToRoot stays false and any attaching is done by hand below, so the returned view is
    // the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.activity_segment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySegmentSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id holds the ID that failed, and the
    // one shared throw at the end can report it. Lookups run in field order and stop at the first
    // miss. For example, if commit is found but header is not, id equals R.id.header, and
    // seekBarLayout onward are never searched.
    missingId: {
      id = R.id.commit;
      TextView commit = (TextView) rootView.findViewById(id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.seekBarLayout;
      LinearLayout seekBarLayout = (LinearLayout) rootView.findViewById(id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.segment_select_pro_hint;
      TextView segmentSelectProHint = (TextView) rootView.findViewById(id);
      if (segmentSelectProHint == null) {
        break missingId;
      }

      id = R.id.video_frames_recyclerView;
      RecyclerView videoFramesRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (videoFramesRecyclerView == null) {
        break missingId;
      }

      id = R.id.video_lin;
      LinearLayout videoLin = (LinearLayout) rootView.findViewById(id);
      if (videoLin == null) {
        break missingId;
      }

      id = R.id.video_player;
      FrameLayout videoPlayer = (FrameLayout) rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_player_frame_lin;
      FrameLayout videoPlayerFrameLin = (FrameLayout) rootView.findViewById(id);
      if (videoPlayerFrameLin == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new ActivitySegmentSelectBinding((FrameLayout) rootView, commit, header, seekBarLayout,
          segmentSelectProHint, videoFramesRecyclerView, videoLin, videoPlayer,
          videoPlayerFrameLin);
    }
    // getResourceName turns the numeric ID into its package:type/entry text so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
