/*
 * Builds the view holder for the layout_reward_pop layout. inflate creates the tree and passes it
 * to bind, which finds the one required TextView and pairs it with the LinearLayout root.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class RewardPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView rewardTip;

  private RewardPopBinding(@NonNull LinearLayout root, @NonNull TextView rewardTip) {
    this.root = root;
    this.rewardTip = rewardTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RewardPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater turn the root's layout attributes into layout params.
    // Passing false leaves attaching to the step below.
    View root = inflater.inflate(R.layout.layout_reward_pop, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardPopBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rewardTip;
      TextView rewardTip = (TextView) rootView.findViewById(id);
      if (rewardTip == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, or this cast throws ClassCastException rather than
      // the missing-view error.
      return new RewardPopBinding((LinearLayout) rootView, rewardTip);
    }
    // getResourceName yields the package:type/entry form, for example "…:id/rewardTip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
