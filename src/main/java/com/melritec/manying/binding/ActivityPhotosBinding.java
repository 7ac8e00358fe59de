/*
 * Holds direct references to the seven views of the activity_photos layout: a RelativeLayout root,
 * two FrameLayout containers, a CustomerHeader, an album panel with its RecyclerView, and a
 * RecyclerPreloadView for photos. Callers get an instance only through inflate or bind. inflate
 * builds the view tree and hands its root to bind, which looks up every child by id once and
 * throws as soon as one is absent. The fields are final, so callers read views from them instead
 * of calling findViewById again.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.widget.custom.CustomerHeader;
import com.luck.picture.lib.widget.RecyclerPreloadView;

public final class ActivityPhotosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout emptyContainer;

  /**
   * Looked up by R.id.flAdContainer, so the field name and the layout id differ.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final RelativeLayout albumItemsLayout;

  @NonNull
  public final RecyclerView albumItemsList;

  @NonNull
  public final RecyclerPreloadView photosList;

  /**
   * Private and called only from bind after every lookup has succeeded, so each field of an
   * existing instance refers to a real view.
   */
  private ActivityPhotosBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout emptyContainer, @NonNull FrameLayout adContainer,
      @NonNull CustomerHeader header, @NonNull RelativeLayout albumItemsLayout,
      @NonNull RecyclerView albumItemsList, @NonNull RecyclerPreloadView photosList) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.adContainer = adContainer;
    this.header = header;
    this.albumItemsLayout = albumItemsLayout;
    this.albumItemsList = albumItemsList;
    this.photosList = photosList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when attaching is requested, so the
    // parent only supplies layout parameters and the returned root is the inflated view itself;
    // attaching happens through addView below. Passing attachToParent as true with a null parent
    // throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // Lookups run in a fixed order, and the first null exits the block with id still holding that
    // view's id; for example, if rvAlbumItems is absent, id is R.id.rvAlbumItems on exit and
    // rvPhotos is never looked up.
    missingId: {
      id = R.id.emptyContainer;
      FrameLayout emptyContainer = rootView.findViewById(id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.flAdContainer;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rlAlbumItems;
      RelativeLayout albumItemsLayout = rootView.findViewById(id);
      if (albumItemsLayout == null) {
        break missingId;
      }

      id = R.id.rvAlbumItems;
      RecyclerView albumItemsList = rootView.findViewById(id);
      if (albumItemsList == null) {
        break missingId;
      }

      id = R.id.rvPhotos;
      RecyclerPreloadView photosList = rootView.findViewById(id);
      if (photosList == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a RelativeLayout
      // fails here with ClassCastException, and only after all six children were found.
      return new ActivityPhotosBinding((RelativeLayout) rootView, emptyContainer, adContainer,
          header, albumItemsLayout, albumItemsList, photosList);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
