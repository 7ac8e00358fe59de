/*
 * Turns the activity_guide layout into an object with one typed field per needed child view.
 * Either inflate overload builds the tree from R.layout.activity_guide and passes its top view to
 * bind. bind finds the next-login text, slide indicator, view pager and skip text by id, then
 * hands them and the root to the private constructor. Because every path goes through bind, a
 * binding exists only when all four views were found. Its final fields all point into that one
 * view tree.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.view.CommonViewPager;
import com.melritec.manying.widget.indicator.SliderIndicator;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView guideNextLogin;

  @NonNull
  public final SliderIndicator guideSlideIndicator;

  @NonNull
  public final CommonViewPager guideViewPager;

  @NonNull
  public final TextView tvSkip;

  private ActivityGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView guideNextLogin, @NonNull SliderIndicator guideSlideIndicator,
      @NonNull CommonViewPager guideViewPager, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.guideNextLogin = guideNextLogin;
    this.guideSlideIndicator = guideSlideIndicator;
    this.guideViewPager = guideViewPager;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is left detached and gets no parent layout params, so the caller
    // must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attach set to false and adds the view by hand below. The parent is
    // still passed so the inflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order. If several views are missing, only the first one in this
      // order is named in the exception.
      id = R.id.guideNextLogin;
      TextView guideNextLogin = rootView.findViewById(id);
      if (guideNextLogin == null) {
        break missingId;
      }

      id = R.id.guideSlideIndicator;
      SliderIndicator guideSlideIndicator = rootView.findViewById(id);
      if (guideSlideIndicator == null) {
        break missingId;
      }

      id = R.id.guideViewPager;
      CommonViewPager guideViewPager = rootView.findViewById(id);
      if (guideViewPager == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout passes the id checks and then throws ClassCastException.
      return new ActivityGuideBinding((ConstraintLayout) rootView, guideNextLogin,
          guideSlideIndicator, guideViewPager, tvSkip);
    }
    // Example: if guideViewPager is absent, id still holds R.id.guideViewPager. getResourceName
    // turns it into a "package:type/entry" name, so the message points at that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
