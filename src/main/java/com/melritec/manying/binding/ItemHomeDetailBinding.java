/*
 * Binds the item_home_detail layout, a ConstraintLayout that mixes image, text, seek bar,
 * progress, plain View and ConstraintLayout Group children. inflate builds the tree and passes its
 * root to bind. bind resolves every field by id in alphabetical order, stops at the first absent
 * one and throws with that id's name. Only when all are found does it cast the root and construct
 * the binding. The Group fields are ConstraintLayout helpers; setting a Group's visibility applies
 * to the views it references. The fields are public and final, so callers change view state
 * through them but cannot rebind.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.view.CircleProgressBar;

public final class ItemHomeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, not a visual container. Its visibility drives the views it
   * references, so hiding it can hide several panel views at once.
   */
  @NonNull
  public final Group bottomPanelGroup;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivLoadingBar;

  @NonNull
  public final ImageView ivPauseIcon;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivVideoFace;

  @NonNull
  public final ImageView ivZan;

  @NonNull
  public final LinearLayout llLoadingBar;

  /**
   * A second Group. When referenced views overlap between groups, whichever Group changed
   * visibility last decides their state.
   */
  @NonNull
  public final Group pauseGroup;

  @NonNull
  public final SeekBar sbProgress;

  /**
   * Typed as the project's CircleProgressBar despite the field name. The view under
   * R.id.squareProgress must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CircleProgressBar squareProgress;

  @NonNull
  public final Group timeGroup;

  @NonNull
  public final TextView tvCurTime;

  @NonNull
  public final TextView tvDownStatus;

  @NonNull
  public final TextView tvDownloadText;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFullPlay;

  @NonNull
  public final TextView tvShareNum;

  @NonNull
  public final TextView tvSplit;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvViewCount;

  @NonNull
  public final TextView tvZanNum;

  /**
   * Plain View fields. bind accepts any view class under their ids, so the layout can change their
   * type without breaking the lookup.
   */
  @NonNull
  public final View vBottomPanelBg;

  @NonNull
  public final View vBottomPanelLoadingBg;

  @NonNull
  public final View vBottomPanelShortLine;

  @NonNull
  public final View vCover;

  @NonNull
  public final View vPauseBG;

  /**
   * Many adjacent parameters share a type, such as the long run of TextViews, so the order here
   * must match the argument order in bind's final constructor call. A swap would compile and wire
   * the wrong view.
   */
  private ItemHomeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bottomPanelGroup, @NonNull FrameLayout flVideo, @NonNull ImageView ivDownload,
      @NonNull ImageView ivLoadingBar, @NonNull ImageView ivPauseIcon, @NonNull ImageView ivShare,
      @NonNull ImageView ivVideoFace, @NonNull ImageView ivZan, @NonNull LinearLayout llLoadingBar,
      @NonNull Group pauseGroup, @NonNull SeekBar sbProgress,
      @NonNull CircleProgressBar squareProgress, @NonNull Group timeGroup,
      @NonNull TextView tvCurTime, @NonNull TextView tvDownStatus, @NonNull TextView tvDownloadText,
      @NonNull TextView tvFileSize, @NonNull TextView tvFullPlay, @NonNull TextView tvShareNum,
      @NonNull TextView tvSplit, @NonNull TextView tvTags, @NonNull TextView tvTotalTime,
      @NonNull TextView tvViewCount, @NonNull TextView tvZanNum, @NonNull View vBottomPanelBg,
      @NonNull View vBottomPanelLoadingBg, @NonNull View vBottomPanelShortLine,
      @NonNull View vCover, @NonNull View vPauseBG) {
    this.rootView = rootView;
    this.bottomPanelGroup = bottomPanelGroup;
    this.flVideo = flVideo;
    this.ivDownload = ivDownload;
    this.ivLoadingBar = ivLoadingBar;
    this.ivPauseIcon = ivPauseIcon;
    this.ivShare = ivShare;
    this.ivVideoFace = ivVideoFace;
    this.ivZan = ivZan;
    this.llLoadingBar = llLoadingBar;
    this.pauseGroup = pauseGroup;
    this.sbProgress = sbProgress;
    this.squareProgress = squareProgress;
    this.timeGroup = timeGroup;
    this.tvCurTime = tvCurTime;
    this.tvDownStatus = tvDownStatus;
    this.tvDownloadText = tvDownloadText;
    this.tvFileSize = tvFileSize;
    this.tvFullPlay = tvFullPlay;
    this.tvShareNum = tvShareNum;
    this.tvSplit = tvSplit;
    this.tvTags = tvTags;
    this.tvTotalTime = tvTotalTime;
    this.tvViewCount = tvViewCount;
    this.tvZanNum = tvZanNum;
    this.vBottomPanelBg = vBottomPanelBg;
    this.vBottomPanelLoadingBg = vBottomPanelLoadingBg;
    this.vBottomPanelShortLine = vBottomPanelShortLine;
    this.vCover = vCover;
    this.vPauseBG = vPauseBG;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root exactly as given to bind, after the cast.
    return rootView;
  }

  @NonNull
  public static ItemHomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with true would make inflate return the parent. Passing false keeps the item root
    // as the returned view and still lets the parent supply layout params.
    View root = inflater.inflate(R.layout.item_home_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each findViewById walks down from the root until it finds a match. The lookups are
      // independent, so reordering them changes only which missing id is reported first.
      id = R.id.bottomPanelGroup;
      Group bottomPanelGroup = rootView.findViewById(id);
      if (bottomPanelGroup == null) {
        break missingId;
      }

      id = R.id.flVideo;
      FrameLayout flVideo = rootView.findViewById(id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivLoadingBar;
      ImageView ivLoadingBar = rootView.findViewById(id);
      if (ivLoadingBar == null) {
        break missingId;
      }

      id = R.id.ivPauseIcon;
      ImageView ivPauseIcon = rootView.findViewById(id);
      if (ivPauseIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivVideoFace;
      ImageView ivVideoFace = rootView.findViewById(id);
      if (ivVideoFace == null) {
        break missingId;
      }

      id = R.id.ivZan;
      ImageView ivZan = rootView.findViewById(id);
      if (ivZan == null) {
        break missingId;
      }

      id = R.id.llLoadingBar;
      LinearLayout llLoadingBar = rootView.findViewById(id);
      if (llLoadingBar == null) {
        break missingId;
      }

      id = R.id.pauseGroup;
      Group pauseGroup = rootView.findViewById(id);
      if (pauseGroup == null) {
        break missingId;
      }

      id = R.id.sbProgress;
      // Must be a SeekBar or a subclass, because findViewById's generic result is cast to the
      // variable's type at this assignment.
      SeekBar sbProgress = rootView.findViewById(id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.squareProgress;
      // Resolves to the custom progress view class. A layout that places a different class under
      // this id fails here with ClassCastException, not with the missing-view exception.
      CircleProgressBar squareProgress = rootView.findViewById(id);
      if (squareProgress == null) {
        break missingId;
      }

      id = R.id.timeGroup;
      // The last of the Group lookups. Each one is a direct child of the ConstraintLayout root.
      Group timeGroup = rootView.findViewById(id);
      if (timeGroup == null) {
        break missingId;
      }

      id = R.id.tvCurTime;
      TextView tvCurTime = rootView.findViewById(id);
      if (tvCurTime == null) {
        break missingId;
      }

      id = R.id.tvDownStatus;
      TextView tvDownStatus = rootView.findViewById(id);
      if (tvDownStatus == null) {
        break missingId;
      }

      id = R.id.tvDownloadText;
      TextView tvDownloadText = rootView.findViewById(id);
      if (tvDownloadText == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvFullPlay;
      TextView tvFullPlay = rootView.findViewById(id);
      if (tvFullPlay == null) {
        break missingId;
      }

      id = R.id.tvShareNum;
      TextView tvShareNum = rootView.findViewById(id);
      if (tvShareNum == null) {
        break missingId;
      }

      id = R.id.tvSplit;
      TextView tvSplit = rootView.findViewById(id);
      if (tvSplit == null) {
        break missingId;
      }

      id = R.id.tvTags;
      TextView tvTags = rootView.findViewById(id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tvViewCount;
      TextView tvViewCount = rootView.findViewById(id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.tvZanNum;
      TextView tvZanNum = rootView.findViewById(id);
      if (tvZanNum == null) {
        break missingId;
      }

      id = R.id.vBottomPanelBg;
      // From here on the variables are plain View, so these lookups never fail on type, only on
      // absence.
      View vBottomPanelBg = rootView.findViewById(id);
      if (vBottomPanelBg == null) {
        break missingId;
      }

      id = R.id.vBottomPanelLoadingBg;
      View vBottomPanelLoadingBg = rootView.findViewById(id);
      if (vBottomPanelLoadingBg == null) {
        break missingId;
      }

      id = R.id.vBottomPanelShortLine;
      View vBottomPanelShortLine = rootView.findViewById(id);
      if (vBottomPanelShortLine == null) {
        break missingId;
      }

      id = R.id.vCover;
      View vCover = rootView.findViewById(id);
      if (vCover == null) {
        break missingId;
      }

      id = R.id.vPauseBG;
      View vPauseBG = rootView.findViewById(id);
      if (vPauseBG == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded, so no constructor argument is null. The
      // root cast happens last, after all children are checked.
      return new ItemHomeDetailBinding((ConstraintLayout) rootView, bottomPanelGroup, flVideo,
          ivDownload, ivLoadingBar, ivPauseIcon, ivShare, ivVideoFace, ivZan, llLoadingBar,
          pauseGroup, sbProgress, squareProgress, timeGroup, tvCurTime, tvDownStatus,
          tvDownloadText, tvFileSize, tvFullPlay, tvShareNum, tvSplit, tvTags, tvTotalTime,
          tvViewCount, tvZanNum, vBottomPanelBg, vBottomPanelLoadingBg, vBottomPanelShortLine,
          vCover, vPauseBG);
    }
    // The id still holds the value from the failed lookup, so the message names the first absent
    // view in the alphabetical order used above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
