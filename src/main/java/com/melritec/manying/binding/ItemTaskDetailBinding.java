/*
 * Wraps the item_task_detail layout in typed fields for 27 child views plus its ConstraintLayout
 * root. inflate loads the layout, optionally attaches it, and passes the root to bind. bind
 * resolves each ID in a fixed order and stops at the first one it cannot find. In that case it
 * throws a NullPointerException with the resource name, so a returned binding always has every
 * field filled. The root is cast only after all lookups succeed, so a root of the wrong type
 * surfaces as a ClassCastException at construction.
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

/**
 * The constructor is private, so instances exist only through inflate or bind and always hold the
 * full set of views.
 */
public final class ItemTaskDetailBinding implements ViewBinding {
  /**
   * Returned through getRoot so callers get the ConstraintLayout type without casting.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * A ConstraintLayout Group, so setting its visibility toggles every view it references together.
   */
  @NonNull
  public final Group bottomPanelGroup;

  /**
   * Bound from the ID flVideo, not from an ID that matches the field name, so a search for
   * videoContainer in the layout will not find it.
   */
  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView loadingBar;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView videoFace;

  /**
   * Looked up under llLoadingBar; the sibling field loadingBar is a separate ImageView under
   * ivLoadingBar.
   */
  @NonNull
  public final LinearLayout loadingContainer;

  /**
   * Another Group whose visibility spreads to the views it references, independent of
   * bottomPanelGroup.
   */
  @NonNull
  public final Group pauseGroup;

  /**
   * Comes from the ID sbProgress; squareProgress below is a different view with its own ID.
   */
  @NonNull
  public final SeekBar progress;

  /**
   * Typed as the app's own CircleProgressBar, so the layout must declare that exact class at this
   * ID or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CircleProgressBar squareProgress;

  @NonNull
  public final TextView curTime;

  @NonNull
  public final TextView downStatus;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fullPlay;

  @NonNull
  public final TextView shareNum;

  @NonNull
  public final TextView shareTip;

  @NonNull
  public final TextView split;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView viewCount;

  /**
   * The bottom-panel and cover views are bound as plain View because bind needs nothing beyond
   * View from them.
   */
  @NonNull
  public final View bottomPanelBg;

  @NonNull
  public final View bottomPanelLoadingBg;

  @NonNull
  public final View bottomPanelShortLine;

  @NonNull
  public final View cover;

  /**
   * Bound from vPauseBG; the capital G in the ID differs from the field's spelling.
   */
  @NonNull
  public final View pauseBg;

  /**
   * Only stores its arguments; bind has already checked each one for null.
   */
  private ItemTaskDetailBinding(@NonNull ConstraintLayout root, @NonNull Group bottomPanelGroup,
      @NonNull FrameLayout videoContainer, @NonNull ImageView download,
      @NonNull ImageView loadingBar, @NonNull ImageView pauseIcon, @NonNull ImageView share,
      @NonNull ImageView videoFace, @NonNull LinearLayout loadingContainer,
      @NonNull Group pauseGroup, @NonNull SeekBar progress,
      @NonNull CircleProgressBar squareProgress, @NonNull TextView curTime,
      @NonNull TextView downStatus, @NonNull TextView downloadText, @NonNull TextView fileSize,
      @NonNull TextView fullPlay, @NonNull TextView shareNum, @NonNull TextView shareTip,
      @NonNull TextView split, @NonNull TextView tags, @NonNull TextView totalTime,
      @NonNull TextView viewCount, @NonNull View bottomPanelBg,
      @NonNull View bottomPanelLoadingBg, @NonNull View bottomPanelShortLine,
      @NonNull View cover, @NonNull View pauseBg) {
    this.root = root;
    this.bottomPanelGroup = bottomPanelGroup;
    this.videoContainer = videoContainer;
    this.download = download;
    this.loadingBar = loadingBar;
    this.pauseIcon = pauseIcon;
    this.share = share;
    this.videoFace = videoFace;
    this.loadingContainer = loadingContainer;
    this.pauseGroup = pauseGroup;
    this.progress = progress;
    this.squareProgress = squareProgress;
    this.curTime = curTime;
    this.downStatus = downStatus;
    this.downloadText = downloadText;
    this.fileSize = fileSize;
    this.fullPlay = fullPlay;
    this.shareNum = shareNum;
    this.shareTip = shareTip;
    this.split = split;
    this.tags = tags;
    this.totalTime = totalTime;
    this.viewCount = viewCount;
    this.bottomPanelBg = bottomPanelBg;
    this.bottomPanelLoadingBg = bottomPanelLoadingBg;
    this.bottomPanelShortLine = bottomPanelShortLine;
    this.cover = cover;
    this.pauseBg = pauseBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root carries no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root layout params built for that
    // parent without adding it yet.
    View root = inflater.inflate(R.layout.item_task_detail, parent, false);
    // With attachToParent true, parent must not be null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that finds nothing breaks out of this block to the error code after it, skipping
    // the constructor call.
    missingId: {
      // Lookups run in a fixed order, alphabetical by ID, and only the first absent view is
      // reported even if several are missing.
      id = R.id.bottomPanelGroup;
      Group bottomPanelGroup = rootView.findViewById(id);
      if (bottomPanelGroup == null) {
        break missingId;
      }

      id = R.id.flVideo;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.ivLoadingBar;
      ImageView loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.ivPauseIcon;
      ImageView pauseIcon = rootView.findViewById(id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.ivVideoFace;
      ImageView videoFace = rootView.findViewById(id);
      if (videoFace == null) {
        break missingId;
      }

      id = R.id.llLoadingBar;
      LinearLayout loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.pauseGroup;
      Group pauseGroup = rootView.findViewById(id);
      if (pauseGroup == null) {
        break missingId;
      }

      id = R.id.sbProgress;
      SeekBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.squareProgress;
      CircleProgressBar squareProgress = rootView.findViewById(id);
      if (squareProgress == null) {
        break missingId;
      }

      id = R.id.tvCurTime;
      TextView curTime = rootView.findViewById(id);
      if (curTime == null) {
        break missingId;
      }

      id = R.id.tvDownStatus;
      TextView downStatus = rootView.findViewById(id);
      if (downStatus == null) {
        break missingId;
      }

      id = R.id.tvDownloadText;
      TextView downloadText = rootView.findViewById(id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.tvFullPlay;
      TextView fullPlay = rootView.findViewById(id);
      if (fullPlay == null) {
        break missingId;
      }

      id = R.id.tvShareNum;
      TextView shareNum = rootView.findViewById(id);
      if (shareNum == null) {
        break missingId;
      }

      id = R.id.tvShareTip;
      TextView shareTip = rootView.findViewById(id);
      if (shareTip == null) {
        break missingId;
      }

      id = R.id.tvSplit;
      TextView split = rootView.findViewById(id);
      if (split == null) {
        break missingId;
      }

      id = R.id.tvTags;
      TextView tags = rootView.findViewById(id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView totalTime = rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tvViewCount;
      TextView viewCount = rootView.findViewById(id);
      if (viewCount == null) {
        break missingId;
      }

      // The lookups from here to the end bind plain View backgrounds, lines and overlays, and each
      // still makes the whole bind fail if absent.
      id = R.id.vBottomPanelBg;
      View bottomPanelBg = rootView.findViewById(id);
      if (bottomPanelBg == null) {
        break missingId;
      }

      id = R.id.vBottomPanelLoadingBg;
      View bottomPanelLoadingBg = rootView.findViewById(id);
      if (bottomPanelLoadingBg == null) {
        break missingId;
      }

      id = R.id.vBottomPanelShortLine;
      View bottomPanelShortLine = rootView.findViewById(id);
      if (bottomPanelShortLine == null) {
        break missingId;
      }

      id = R.id.vCover;
      View cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.vPauseBG;
      View pauseBg = rootView.findViewById(id);
      if (pauseBg == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded; the root is cast here and nowhere earlier.
      return new ItemTaskDetailBinding((ConstraintLayout) rootView, bottomPanelGroup,
          videoContainer, download, loadingBar, pauseIcon, share, videoFace, loadingContainer,
          pauseGroup, progress, squareProgress, curTime, downStatus, downloadText, fileSize,
          fullPlay, shareNum, shareTip, split, tags, totalTime, viewCount, bottomPanelBg,
          bottomPanelLoadingBg, bottomPanelShortLine, cover, pauseBg);
    }
    // id still holds the ID that failed; if tvTags were absent after tvSplit was found, the
    // message names the tvTags resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
