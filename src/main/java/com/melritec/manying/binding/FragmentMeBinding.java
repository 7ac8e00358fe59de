/*
 * Gives typed access to the views of the fragment_me layout, which has a RelativeLayout root. The
 * 20 child fields cover containers, six MeTabItemView rows, a header, a history entrance, and the
 * name, version, quota and end-time texts. Both inflate overloads end in bind. bind looks up every
 * child by id in declaration order and builds the object only when all are present. Otherwise it
 * throws, naming the first absent id. Callers can therefore use each field without null checks,
 * for as long as the view tree it came from lives.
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
import com.melritec.manying.pages.main.me.historyentrance.HistoryEntranceLayout;
import com.melritec.manying.pages.main.me.ui.MeTabItemView;
import com.melritec.manying.widget.custom.CustomerHeader;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * getRoot returns this field, and the other fields are all descendants of it found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountContainer;

  /**
   * Of the fields, agreement, contact, duihuama, privacy, shareApp and shareVideoHistory share the
   * MeTabItemView type. Each is resolved by its own id, so a missing one stops the bind on its
   * own.
   */
  @NonNull
  public final MeTabItemView agreement;

  @NonNull
  public final TextView bindPhone;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final MeTabItemView contact;

  @NonNull
  public final MeTabItemView duihuama;

  /**
   * The same header id and CustomerHeader type also appear in WebViewLayoutBinding. Each binding
   * resolves it within its own root only.
   */
  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final HistoryEntranceLayout historyEntrance;

  @NonNull
  public final ImageView ivAccountVIP;

  /**
   * Although the name starts with iv, this view is looked up and stored as a TextView. The layout
   * view with this id must be a TextView or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView ivBuyQuota;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout leftTimeContainer;

  @NonNull
  public final MeTabItemView privacy;

  @NonNull
  public final MeTabItemView shareApp;

  @NonNull
  public final MeTabItemView shareVideoHistory;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQuota;

  @NonNull
  public final TextView tvVersion;

  private FragmentMeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout accountContainer,
      @NonNull MeTabItemView agreement, @NonNull TextView bindPhone,
      @NonNull LinearLayout bottomContainer, @NonNull MeTabItemView contact,
      @NonNull MeTabItemView duihuama, @NonNull CustomerHeader header,
      @NonNull HistoryEntranceLayout historyEntrance, @NonNull ImageView ivAccountVIP,
      @NonNull TextView ivBuyQuota, @NonNull ImageView ivVip,
      @NonNull LinearLayout leftTimeContainer, @NonNull MeTabItemView privacy,
      @NonNull MeTabItemView shareApp, @NonNull MeTabItemView shareVideoHistory,
      @NonNull LinearLayout topContainer, @NonNull TextView tvEndTime, @NonNull TextView tvName,
      @NonNull TextView tvQuota, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.accountContainer = accountContainer;
    this.agreement = agreement;
    this.bindPhone = bindPhone;
    this.bottomContainer = bottomContainer;
    this.contact = contact;
    this.duihuama = duihuama;
    this.header = header;
    this.historyEntrance = historyEntrance;
    this.ivAccountVIP = ivAccountVIP;
    this.ivBuyQuota = ivBuyQuota;
    this.ivVip = ivVip;
    this.leftTimeContainer = leftTimeContainer;
    this.privacy = privacy;
    this.shareApp = shareApp;
    this.shareVideoHistory = shareVideoHistory;
    this.topContainer = topContainer;
    this.tvEndTime = tvEndTime;
    this.tvName = tvName;
    this.tvQuota = tvQuota;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller owns adding getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached on purpose. With a parent, the root gets that parent's layout params, but
    // joining the parent happens only in the branch below.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The 20 lookups follow the field order. With accountContainer and tvVersion both missing,
      // only accountContainer is reported, because the block is left at the first gap.
      id = R.id.accountContainer;
      LinearLayout accountContainer = rootView.findViewById(id);
      if (accountContainer == null) {
        break missingId;
      }

      id = R.id.agreement;
      MeTabItemView agreement = rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.bindPhone;
      TextView bindPhone = rootView.findViewById(id);
      if (bindPhone == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.contact;
      MeTabItemView contact = rootView.findViewById(id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.duihuama;
      MeTabItemView duihuama = rootView.findViewById(id);
      if (duihuama == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.historyEntrance;
      HistoryEntranceLayout historyEntrance = rootView.findViewById(id);
      if (historyEntrance == null) {
        break missingId;
      }

      id = R.id.ivAccountVIP;
      ImageView ivAccountVIP = rootView.findViewById(id);
      if (ivAccountVIP == null) {
        break missingId;
      }

      // The generic findViewById is inferred as TextView here, so a view of another type under
      // this id fails at this line rather than returning null.
      id = R.id.ivBuyQuota;
      TextView ivBuyQuota = rootView.findViewById(id);
      if (ivBuyQuota == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.leftTimeContainer;
      LinearLayout leftTimeContainer = rootView.findViewById(id);
      if (leftTimeContainer == null) {
        break missingId;
      }

      id = R.id.privacy;
      MeTabItemView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.shareApp;
      MeTabItemView shareApp = rootView.findViewById(id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.shareVideoHistory;
      MeTabItemView shareVideoHistory = rootView.findViewById(id);
      if (shareVideoHistory == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvQuota;
      TextView tvQuota = rootView.findViewById(id);
      if (tvQuota == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check. A root of another type is found out only after
      // all 20 children were located.
      return new FragmentMeBinding((RelativeLayout) rootView, accountContainer, agreement,
          bindPhone, bottomContainer, contact, duihuama, header, historyEntrance, ivAccountVIP,
          ivBuyQuota, ivVip, leftTimeContainer, privacy, shareApp, shareVideoHistory, topContainer,
          tvEndTime, tvName, tvQuota, tvVersion);
    }
    // The message uses the resource name, not the raw int. A missing tvQuota, for instance, is
    // reported by its package-qualified id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
