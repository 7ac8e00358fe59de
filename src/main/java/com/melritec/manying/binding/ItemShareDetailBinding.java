/*
 * Binds the item_share_detail layout: a ConstraintLayout root whose children form a video area, a
 * bottom panel with progress, time and count text, download and loading indicators, and a pause
 * overlay. inflate builds the tree, and bind resolves twenty-eight children by id in a fixed
 * order, stopping at the first absent one and reporting its resource name. Only when all are found
 * does the private constructor store them. Two of the fields are ConstraintLayout Group helpers;
 * setting a Group's visibility changes the views it references, which this class does not record.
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

public final class ItemShareDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group draws nothing itself; which views it affects is not recorded in this class, so
   * changing its visibility can hide or show views that other fields also hold.
   */
  @NonNull
  public final Group bottomPanelGroup;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ImageView loadingBarIcon;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView videoFaceIcon;

  @NonNull
  public final ImageView zanIcon;

  @NonNull
  public final LinearLayout loadingBarLayout;

  @NonNull
  public final Group pauseGroup;

  /**
   * Found by R.id.sbProgress; as a standard SeekBar, any progress value set on it is clamped to
   * its own min and max.
   */
  @NonNull
  public final SeekBar progressSeekBar;

  /**
   * Named squareProgress but typed as CircleProgressBar, so the layout element with that id must
   * be that class or a subclass.
   */
  @NonNull
  public final CircleProgressBar squareProgress;

  /**
   * Found by R.id.tvCurTime, while totalTime is found by R.id.tvTotalTime.
   */
  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView downloadStatus;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fullPlay;

  /**
   * Found by R.id.tvShareNum; zanCount is likewise found by R.id.tvZanNum.
   */
  @NonNull
  public final TextView shareCount;

  @NonNull
  public final TextView splitText;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView viewCount;

  @NonNull
  public final TextView zanCount;

  /**
   * This and the four fields after it are typed as plain View, so the layout can use any View
   * subclass for them without changing this class.
   */
  @NonNull
  public final View bottomPanelBackground;

  @NonNull
  public final View bottomPanelLoadingBackground;

  @NonNull
  public final View bottomPanelShortLine;

  @NonNull
  public final View cover;

  @NonNull
  public final View pauseBackground;

  /**
   * Parameter order matches both the field order and the argument order in bind; many parameters
   * share a type, so swapping two TextView arguments would compile yet wire the wrong views.
   */
  private ItemShareDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bottomPanelGroup, @NonNull FrameLayout videoFrame,
      @NonNull ImageView downloadIcon, @NonNull ImageView loadingBarIcon,
      @NonNull ImageView pauseIcon, @NonNull ImageView shareIcon, @NonNull ImageView videoFaceIcon,
      @NonNull ImageView zanIcon, @NonNull LinearLayout loadingBarLayout,
      @NonNull Group pauseGroup, @NonNull SeekBar progressSeekBar,
      @NonNull CircleProgressBar squareProgress, @NonNull TextView currentTime,
      @NonNull TextView downloadStatus, @NonNull TextView downloadText, @NonNull TextView fileSize,
      @NonNull TextView fullPlay, @NonNull TextView shareCount, @NonNull TextView splitText,
      @NonNull TextView tags, @NonNull TextView totalTime, @NonNull TextView viewCount,
      @NonNull TextView zanCount, @NonNull View bottomPanelBackground,
      @NonNull View bottomPanelLoadingBackground, @NonNull View bottomPanelShortLine,
      @NonNull View cover, @NonNull View pauseBackground) {
    this.rootView = rootView;
    this.bottomPanelGroup = bottomPanelGroup;
    this.videoFrame = videoFrame;
    this.downloadIcon = downloadIcon;
    this.loadingBarIcon = loadingBarIcon;
    this.pauseIcon = pauseIcon;
    this.shareIcon = shareIcon;
    this.videoFaceIcon = videoFaceIcon;
    this.zanIcon = zanIcon;
    this.loadingBarLayout = loadingBarLayout;
    this.pauseGroup = pauseGroup;
    this.progressSeekBar = progressSeekBar;
    this.squareProgress = squareProgress;
    this.currentTime = currentTime;
    this.downloadStatus = downloadStatus;
    this.downloadText = downloadText;
    this.fileSize = fileSize;
    this.fullPlay = fullPlay;
    this.shareCount = shareCount;
    this.splitText = splitText;
    this.tags = tags;
    this.totalTime = totalTime;
    this.viewCount = viewCount;
    this.zanCount = zanCount;
    this.bottomPanelBackground = bottomPanelBackground;
    this.bottomPanelLoadingBackground = bottomPanelLoadingBackground;
    this.bottomPanelShortLine = bottomPanelShortLine;
    this.cover = cover;
    this.pauseBackground = pauseBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout parameters while the root stays
    // the returned view; attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_share_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // For example, if the layout lacks vCover, the twenty-six lookups before it succeed, id is
    // left at R.id.vCover, the block exits, and the message ends with that id's resource name;
    // vPauseBG is never looked up.
    missingId: {
      id = R.id.bottomPanelGroup;
      // Group extends View, so findViewById returns it like any other child of the root.
      Group bottomPanelGroup = rootView.findViewById(id);
      if (bottomPanelGroup == null) {
        break missingId;
      }

      id = R.id.flVideo;
      FrameLayout videoFrame = rootView.findViewById(id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView downloadIcon = rootView.findViewById(id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.ivLoadingBar;
      ImageView loadingBarIcon = rootView.findViewById(id);
      if (loadingBarIcon == null) {
        break missingId;
      }

      id = R.id.ivPauseIcon;
      ImageView pauseIcon = rootView.findViewById(id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.ivVideoFace;
      ImageView videoFaceIcon = rootView.findViewById(id);
      if (videoFaceIcon == null) {
        break missingId;
      }

      id = R.id.ivZan;
      ImageView zanIcon = rootView.findViewById(id);
      if (zanIcon == null) {
        break missingId;
      }

      id = R.id.llLoadingBar;
      LinearLayout loadingBarLayout = rootView.findViewById(id);
      if (loadingBarLayout == null) {
        break missingId;
      }

      // A second Group, checked the same way as bottomPanelGroup; each Group governs its own set
      // of views.
      id = R.id.pauseGroup;
      Group pauseGroup = rootView.findViewById(id);
      if (pauseGroup == null) {
        break missingId;
      }

      id = R.id.sbProgress;
      SeekBar progressSeekBar = rootView.findViewById(id);
      if (progressSeekBar == null) {
        break missingId;
      }

      id = R.id.squareProgress;
      // The assignment casts the found view to CircleProgressBar, so a view of another class under
      // this id throws ClassCastException rather than reaching the missing-id report.
      CircleProgressBar squareProgress = rootView.findViewById(id);
      if (squareProgress == null) {
        break missingId;
      }

      id = R.id.tvCurTime;
      TextView currentTime = rootView.findViewById(id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.tvDownStatus;
      TextView downloadStatus = rootView.findViewById(id);
      if (downloadStatus == null) {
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
      TextView shareCount = rootView.findViewById(id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.tvSplit;
      TextView splitText = rootView.findViewById(id);
      if (splitText == null) {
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

      id = R.id.tvZanNum;
      TextView zanCount = rootView.findViewById(id);
      if (zanCount == null) {
        break missingId;
      }

      id = R.id.vBottomPanelBg;
      // For these plain View lookups only presence is checked; the assignment cannot fail a cast
      // because every view is a View.
      View bottomPanelBackground = rootView.findViewById(id);
      if (bottomPanelBackground == null) {
        break missingId;
      }

      id = R.id.vBottomPanelLoadingBg;
      View bottomPanelLoadingBackground = rootView.findViewById(id);
      if (bottomPanelLoadingBackground == null) {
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
      View pauseBackground = rootView.findViewById(id);
      if (pauseBackground == null) {
        break missingId;
      }

      // The root is cast only after every child lookup, so a non-ConstraintLayout root surfaces as
      // ClassCastException only once all twenty-eight children exist.
      return new ItemShareDetailBinding((ConstraintLayout) rootView, bottomPanelGroup, videoFrame,
          downloadIcon, loadingBarIcon, pauseIcon, shareIcon, videoFaceIcon, zanIcon,
          loadingBarLayout, pauseGroup, progressSeekBar, squareProgress, currentTime, downloadStatus,
          downloadText, fileSize, fullPlay, shareCount, splitText, tags, totalTime, viewCount,
          zanCount, bottomPanelBackground, bottomPanelLoadingBackground, bottomPanelShortLine,
          cover, pauseBackground);
    }
    // Resources.getResourceName throws Resources.NotFoundException for an id with no resource
    // name, which would then replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
