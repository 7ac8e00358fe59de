/*
 * Binds the dialog_video_upload layout to its LinearLayout root and fourteen typed views:
 * containers, text views, an image view and a progress bar. inflate builds the tree and passes its
 * root to bind. bind looks up every ID in a fixed order, and only when all fourteen are found does
 * it hand them to the private constructor, so a returned binding holds no null field. The first
 * lookup that fails ends binding with a NullPointerException naming that resource.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

/**
 * No view is optional: a layout variant missing any one of these IDs cannot be bound and makes
 * bind throw.
 */
public final class VideoUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * backAlbum and backHome are separate lookups of the same type; each must exist on its own.
   */
  @NonNull
  public final TextView backAlbum;

  @NonNull
  public final TextView backHome;

  @NonNull
  public final ImageView ivFace;

  /**
   * The five LinearLayout fields are independent lookups, so bind finds each by its own ID
   * wherever it sits under the root, nested or not.
   */
  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final LinearLayout llContentWithoutImage;

  @NonNull
  public final LinearLayout llProcessContainer;

  @NonNull
  public final LinearLayout llUploadSuccess;

  /**
   * Typed as ProgressBar, so in bind a view with this ID of another class fails the assignment
   * with a ClassCastException.
   */
  @NonNull
  public final ProgressBar pbUploading;

  @NonNull
  public final LinearLayout successFinishContainer;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvSuccessText;

  @NonNull
  public final TextView tvSuccessTip;

  @NonNull
  public final TextView tvUploadTip;

  @NonNull
  public final TextView tvUploading;

  /**
   * Only bind calls this. Argument order must match parameter order: the five LinearLayouts and
   * seven TextViews share types, so a swap would compile but wire a field to the wrong view.
   */
  private VideoUploadBinding(@NonNull LinearLayout rootView, @NonNull TextView backAlbum,
      @NonNull TextView backHome, @NonNull ImageView ivFace,
      @NonNull LinearLayout llContentContainer, @NonNull LinearLayout llContentWithoutImage,
      @NonNull LinearLayout llProcessContainer, @NonNull LinearLayout llUploadSuccess,
      @NonNull ProgressBar pbUploading, @NonNull LinearLayout successFinishContainer,
      @NonNull TextView tvBtn, @NonNull TextView tvSuccessText, @NonNull TextView tvSuccessTip,
      @NonNull TextView tvUploadTip, @NonNull TextView tvUploading) {
    this.rootView = rootView;
    this.backAlbum = backAlbum;
    this.backHome = backHome;
    this.ivFace = ivFace;
    this.llContentContainer = llContentContainer;
    this.llContentWithoutImage = llContentWithoutImage;
    this.llProcessContainer = llProcessContainer;
    this.llUploadSuccess = llUploadSuccess;
    this.pbUploading = pbUploading;
    this.successFinishContainer = successFinishContainer;
    this.tvBtn = tvBtn;
    this.tvSuccessText = tvSuccessText;
    this.tvSuccessTip = tvSuccessTip;
    this.tvUploadTip = tvUploadTip;
    this.tvUploading = tvUploading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind cast to LinearLayout, so callers get it without a cast.
    return rootView;
  }

  @NonNull
  public static VideoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to apply to, and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout's root rather than the parent, which
    // inflate would return if it attached; a non-null parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_video_upload, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs, because findViewById searches the given view
   * and all of its descendants.
   */
  @NonNull
  public static VideoUploadBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Every failed lookup breaks to the shared error path with id left at the ID that was just
    // tried; the block can only finish through its return.
    missingId: {
      // Example: if backAlbum, backHome and ivFace resolve but llContentContainer does not, id is
      // R.id.llContentContainer at the break, and the exception names that ID.
      id = R.id.backAlbum;
      TextView backAlbum = rootView.findViewById(id);
      if (backAlbum == null) {
        break missingId;
      }

      id = R.id.backHome;
      TextView backHome = rootView.findViewById(id);
      if (backHome == null) {
        break missingId;
      }

      id = R.id.ivFace;
      ImageView ivFace = rootView.findViewById(id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.llContentContainer;
      LinearLayout llContentContainer = rootView.findViewById(id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.llContentWithoutImage;
      LinearLayout llContentWithoutImage = rootView.findViewById(id);
      if (llContentWithoutImage == null) {
        break missingId;
      }

      id = R.id.llProcessContainer;
      LinearLayout llProcessContainer = rootView.findViewById(id);
      if (llProcessContainer == null) {
        break missingId;
      }

      id = R.id.llUploadSuccess;
      LinearLayout llUploadSuccess = rootView.findViewById(id);
      if (llUploadSuccess == null) {
        break missingId;
      }

      id = R.id.pbUploading;
      ProgressBar pbUploading = rootView.findViewById(id);
      if (pbUploading == null) {
        break missingId;
      }

      id = R.id.successFinishContainer;
      LinearLayout successFinishContainer = rootView.findViewById(id);
      if (successFinishContainer == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvSuccessText;
      TextView tvSuccessText = rootView.findViewById(id);
      if (tvSuccessText == null) {
        break missingId;
      }

      id = R.id.tvSuccessTip;
      TextView tvSuccessTip = rootView.findViewById(id);
      if (tvSuccessTip == null) {
        break missingId;
      }

      id = R.id.tvUploadTip;
      TextView tvUploadTip = rootView.findViewById(id);
      if (tvUploadTip == null) {
        break missingId;
      }

      id = R.id.tvUploading;
      TextView tvUploading = rootView.findViewById(id);
      if (tvUploading == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; a root that is not a LinearLayout fails
      // this cast with a ClassCastException.
      return new VideoUploadBinding((LinearLayout) rootView, backAlbum, backHome, ivFace,
          llContentContainer, llContentWithoutImage, llProcessContainer, llUploadSuccess,
          pbUploading, successFinishContainer, tvBtn, tvSuccessText, tvSuccessTip, tvUploadTip,
          tvUploading);
    }
    // getResourceName converts the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind and of both inflate
    // overloads true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
