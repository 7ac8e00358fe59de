/*
 * Binds the dialog_video_confirm_upload layout. inflate builds a LinearLayout tree and bind
 * collects nine required children: two ImageViews, four TextViews and three LinearLayouts. Four of
 * those ids are spelled differently from their fields (btn_close, dialog_title,
 * share_friends_action, video_checkbox), so bind, not the field name, shows which id each field
 * comes from. bind checks the ids in field order, and the first missing one becomes a
 * NullPointerException naming that id.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class VideoConfirmUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * This field is found through R.id.btn_close, not through an id spelled like the field name.
   */
  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as TextView. Any subclass of TextView under this id also passes the cast.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnSubscribe;

  @NonNull
  public final LinearLayout checkContainer;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout shareFriendsAction;

  @NonNull
  public final LinearLayout subscribeConfirm;

  @NonNull
  public final TextView tvConfirmTip;

  /**
   * This field is filled from R.id.video_checkbox, and the cast accepts only an ImageView or a
   * subclass of it.
   */
  @NonNull
  public final ImageView videoCheckbox;

  private VideoConfirmUploadBinding(@NonNull LinearLayout root, @NonNull ImageView btnClose,
      @NonNull TextView btnConfirm, @NonNull TextView btnSubscribe,
      @NonNull LinearLayout checkContainer, @NonNull TextView dialogTitle,
      @NonNull LinearLayout shareFriendsAction, @NonNull LinearLayout subscribeConfirm,
      @NonNull TextView tvConfirmTip, @NonNull ImageView videoCheckbox) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.btnSubscribe = btnSubscribe;
    this.checkContainer = checkContainer;
    this.dialogTitle = dialogTitle;
    this.shareFriendsAction = shareFriendsAction;
    this.subscribeConfirm = subscribeConfirm;
    this.tvConfirmTip = tvConfirmTip;
    this.videoCheckbox = videoCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoConfirmUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view: no parent, no layout params from one, and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoConfirmUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. Attaching happens below, and only when
    // requested.
    View root = inflater.inflate(R.layout.dialog_video_confirm_upload, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoConfirmUploadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Only the first missing view is reported. For example, if checkContainer and tvConfirmTip are
    // both absent, btn_close, btnConfirm and btnSubscribe pass, and the block exits with id equal
    // to R.id.checkContainer.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = (TextView) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      TextView btnSubscribe = (TextView) rootView.findViewById(id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.checkContainer;
      LinearLayout checkContainer = (LinearLayout) rootView.findViewById(id);
      if (checkContainer == null) {
        break missingId;
      }

      // A view under R.id.dialog_title that is not a TextView fails the cast with
      // ClassCastException, which the missing-view path does not catch.
      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.share_friends_action;
      LinearLayout shareFriendsAction = (LinearLayout) rootView.findViewById(id);
      if (shareFriendsAction == null) {
        break missingId;
      }

      id = R.id.subscribeConfirm;
      LinearLayout subscribeConfirm = (LinearLayout) rootView.findViewById(id);
      if (subscribeConfirm == null) {
        break missingId;
      }

      id = R.id.tvConfirmTip;
      TextView tvConfirmTip = (TextView) rootView.findViewById(id);
      if (tvConfirmTip == null) {
        break missingId;
      }

      id = R.id.video_checkbox;
      ImageView videoCheckbox = (ImageView) rootView.findViewById(id);
      if (videoCheckbox == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. The cast is checked only after all nine child lookups
      // have passed.
      return new VideoConfirmUploadBinding((LinearLayout) rootView, btnClose, btnConfirm,
          btnSubscribe, checkContainer, dialogTitle, shareFriendsAction, subscribeConfirm,
          tvConfirmTip, videoCheckbox);
    }
    // The message uses the resource name, so a missing snake_case id shows as dialog_title rather
    // than as the field name dialogTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
