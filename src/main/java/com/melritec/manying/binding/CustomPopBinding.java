/*
 * Wraps the custom_pop layout in a holder for its RelativeLayout root plus three required
 * children: an ImageView, a LinearLayout and a TextView. Creation always passes through bind. bind
 * looks the children up by id and either returns a fully populated holder or throws naming the
 * first id with no matching view.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class CustomPopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRemarkArrow;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvContent;

  private CustomPopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRemarkArrow,
      @NonNull LinearLayout llContent, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivRemarkArrow = ivRemarkArrow;
    this.llContent = llContent;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the RelativeLayout root back directly, so
    // bind can cast it; addView below then attaches it when requested.
    View root = inflater.inflate(R.layout.custom_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.iv_remark_arrow;
      ImageView ivRemarkArrow = rootView.findViewById(id);
      if (ivRemarkArrow == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // tv_content is found anywhere below the root, including inside ll_content, since
      // findViewById walks the whole subtree.
      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new CustomPopBinding((RelativeLayout) rootView, ivRemarkArrow, llContent, tvContent);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
