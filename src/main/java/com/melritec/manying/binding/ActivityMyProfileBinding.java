/*
 * Binds the activity_my_profile layout, whose root is a ScrollView, to seven child views, five
 * TextViews and two ImageViews, exposed as public final fields. Either inflate overload creates
 * the view tree and hands it to bind, which looks up each ID in order, stops at the first one that
 * is absent and otherwise passes all views to the private constructor. Callers get the scrolling
 * root back through getRoot.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class ActivityMyProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvProfileNickName;

  /**
   * Typed as ImageView, so the view under this ID must be an ImageView or a subclass; anything
   * else makes the assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final ImageView tvProfileNickNameEdit;

  @NonNull
  public final TextView tvProfileUserID;

  @NonNull
  public final ImageView tvProfileUserIDCopy;

  @NonNull
  public final TextView tvprofileChangePhonenum;

  @NonNull
  public final TextView tvprofileChangeTip;

  private ActivityMyProfileBinding(@NonNull ScrollView rootView, @NonNull TextView tvPhoneNum,
      @NonNull TextView tvProfileNickName, @NonNull ImageView tvProfileNickNameEdit,
      @NonNull TextView tvProfileUserID, @NonNull ImageView tvProfileUserIDCopy,
      @NonNull TextView tvprofileChangePhonenum, @NonNull TextView tvprofileChangeTip) {
    this.rootView = rootView;
    this.tvPhoneNum = tvPhoneNum;
    this.tvProfileNickName = tvProfileNickName;
    this.tvProfileNickNameEdit = tvProfileNickNameEdit;
    this.tvProfileUserID = tvProfileUserID;
    this.tvProfileUserIDCopy = tvProfileUserIDCopy;
    this.tvprofileChangePhonenum = tvprofileChangePhonenum;
    this.tvprofileChangeTip = tvprofileChangeTip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false whatever the caller asked, because with true the inflater would
    // return the parent; attaching through the explicit addView means bind always receives this
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the error path below reports the ID that actually failed.
    int id;
    missingId: {
      id = R.id.tvPhoneNum;
      TextView tvPhoneNum = rootView.findViewById(id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = R.id.tvProfileNickName;
      TextView tvProfileNickName = rootView.findViewById(id);
      if (tvProfileNickName == null) {
        break missingId;
      }

      id = R.id.tvProfileNickNameEdit;
      ImageView tvProfileNickNameEdit = rootView.findViewById(id);
      if (tvProfileNickNameEdit == null) {
        break missingId;
      }

      id = R.id.tvProfileUserID;
      TextView tvProfileUserID = rootView.findViewById(id);
      if (tvProfileUserID == null) {
        break missingId;
      }

      id = R.id.tvProfileUserIDCopy;
      ImageView tvProfileUserIDCopy = rootView.findViewById(id);
      if (tvProfileUserIDCopy == null) {
        break missingId;
      }

      id = R.id.tvprofileChangePhonenum;
      TextView tvprofileChangePhonenum = rootView.findViewById(id);
      if (tvprofileChangePhonenum == null) {
        break missingId;
      }

      id = R.id.tvprofileChangeTip;
      TextView tvprofileChangeTip = rootView.findViewById(id);
      if (tvprofileChangeTip == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the root to be a
      // ScrollView.
      return new ActivityMyProfileBinding((ScrollView) rootView, tvPhoneNum, tvProfileNickName,
          tvProfileNickNameEdit, tvProfileUserID, tvProfileUserIDCopy, tvprofileChangePhonenum,
          tvprofileChangeTip);
    }
    // Reached only through a break; getResourceName converts the integer ID into a readable name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
