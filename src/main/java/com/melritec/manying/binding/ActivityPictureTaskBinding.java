/*
 * Keeps typed references to the views of the activity_picture_task layout so callers do not look
 * them up by id again and again. Creation runs inflate, then bind, then the private constructor.
 * inflate builds the view tree, bind finds ten child views in that tree by id, and the constructor
 * stores them in final fields. bind stops with an exception at the first view it cannot find.
 * Every reference is fixed when bind runs, so the binding only describes the tree it was built
 * from, and each new inflate gives a separate instance.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.view.ChangeLayout;

public final class ActivityPictureTaskBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts the view it is given to
   * LinearLayout, so a layout whose top element has another type throws ClassCastException rather
   * than the missing-view exception.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout diffContainer;

  @NonNull
  public final ChangeLayout faceChangeBanner;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Found under the id fruit_custom_task_bottom_thamb_list, which does not match the field name,
   * so renaming that id in the layout means editing bind as well.
   */
  @NonNull
  public final RecyclerView thumbList;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout nextPictureContainer;

  @NonNull
  public final LinearLayout saveContainer;

  @NonNull
  public final LinearLayout savePictureContainer;

  @NonNull
  public final LinearLayout videoTabs;

  @NonNull
  public final FrameLayout waitContainer;

  private ActivityPictureTaskBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout diffContainer, @NonNull ChangeLayout faceChangeBanner,
      @NonNull FrameLayout adContainer, @NonNull RecyclerView thumbList,
      @NonNull ImageView closeButton, @NonNull LinearLayout nextPictureContainer,
      @NonNull LinearLayout saveContainer, @NonNull LinearLayout savePictureContainer,
      @NonNull LinearLayout videoTabs, @NonNull FrameLayout waitContainer) {
    this.rootView = rootView;
    this.diffContainer = diffContainer;
    this.faceChangeBanner = faceChangeBanner;
    this.adContainer = adContainer;
    this.thumbList = thumbList;
    this.closeButton = closeButton;
    this.nextPictureContainer = nextPictureContainer;
    this.saveContainer = saveContainer;
    this.savePictureContainer = savePictureContainer;
    this.videoTabs = videoTabs;
    this.waitContainer = waitContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent type to build layout params for, so the XML
    // layout attributes on the root are not applied until the root is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the root is added by hand below. The reason is that
    // inflate returns the parent when it attaches, and bind needs the layout root. Passing parent
    // still lets the inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.activity_picture_task, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so parent may only be
    // null when not attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureTaskBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The labelled block only finishes through the return at its end. Each break skips that
      // return and lands on the throw, with id still holding the last id tried.
      id = R.id.diff_container;
      RelativeLayout diffContainer = rootView.findViewById(id);
      if (diffContainer == null) {
        break missingId;
      }

      id = R.id.face_change_banner;
      ChangeLayout faceChangeBanner = rootView.findViewById(id);
      if (faceChangeBanner == null) {
        break missingId;
      }

      id = R.id.flAdContainer;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.fruit_custom_task_bottom_thamb_list;
      RecyclerView thumbList = rootView.findViewById(id);
      if (thumbList == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.nextPictureContainer;
      LinearLayout nextPictureContainer = rootView.findViewById(id);
      if (nextPictureContainer == null) {
        break missingId;
      }

      id = R.id.saveContainer;
      LinearLayout saveContainer = rootView.findViewById(id);
      if (saveContainer == null) {
        break missingId;
      }

      id = R.id.savePictureContainer;
      LinearLayout savePictureContainer = rootView.findViewById(id);
      if (savePictureContainer == null) {
        break missingId;
      }

      id = R.id.videoTabs;
      LinearLayout videoTabs = rootView.findViewById(id);
      if (videoTabs == null) {
        break missingId;
      }

      id = R.id.waitContainer;
      FrameLayout waitContainer = rootView.findViewById(id);
      if (waitContainer == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed, so a wrong root type is reported only
      // for layouts that have every required child.
      return new ActivityPictureTaskBinding((LinearLayout) rootView, diffContainer, faceChangeBanner,
          adContainer, thumbList, closeButton, nextPictureContainer, saveContainer,
          savePictureContainer, videoTabs, waitContainer);
    }
    // Example: if diff_container and face_change_banner are found but flAdContainer is not, id
    // still holds R.id.flAdContainer. getResourceName then gives its full name in package:id/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
