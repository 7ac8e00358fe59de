/*
 * Shows a folder's media as a three-column grid of square cells and lets the user toggle
 * selection, keeping the static SelectedPhotos list and each PhotoData.selected flag in step.
 * Media arrive through setMedia or appendMedia, which wrap each LocalMedia in a PhotoData and keep
 * the originals in a parallel list. onBindViewHolder loads the thumbnail through ActivityDelegate
 * and attaches a click handler to each cell. A click first asks SelectionListener.isSelectable,
 * then either swaps the single pick through selectPhoto when AlbumConfig.maxCount is 1, or adds to
 * or removes from SelectedPhotos and reports limits and changes back to the listener. singleMode
 * records whether the selection is full, and refreshSelectMode recomputes it after outside
 * changes.
 */
package com.melritec.manying.widget.album.custom;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.utils.DensityUtils;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.melritec.manying.widget.album.entity.SelectedPhotos;
import com.melritec.manying.widget.album.config.AlbumConfig;
import com.melritec.manying.widget.album.util.DurationFormatter;
import com.vellalio.base.common.ActivityDelegate;
import com.vellalio.base.utils.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter {

  /**
   * Callbacks supplied by the host. Binding reads getFolderImageCount to space the last row, and
   * clicks call isSelectable, onSelectLimitReached and onSelectionChanged.
   */
  public interface SelectionListener {
    boolean isSelectable(PhotoData photo);

    void onSelectionChanged();

    int getFolderImageCount();

    void onSelectLimitReached(@Nullable Integer message);

    void onPhotoChanged(int discount, PhotoData photo);

    void onRefresh();
  }

  private SelectionListener listener;

  private LayoutInflater inflater;

  private List<PhotoData> photos;

  /**
   * Holds the original LocalMedia objects in the same order as photos; the two lists are filled
   * and cleared together.
   */
  private List<LocalMedia> localMedia;

  /**
   * True when the shared selection has reached AlbumConfig.maxCount; it is set in the constructor,
   * in refreshSelectMode and by clicks.
   */
  private boolean singleMode;

  /**
   * True when only one item may be picked; the check mark is then hidden and clicks go through
   * selectPhoto.
   */
  private boolean hideCheck;

  private int itemSize;

  private ActivityDelegate activityDelegate;

  public PhotoGridAdapter(Activity context, SelectionListener listener) {
    this.listener = listener;
    this.inflater = LayoutInflater.from(context);
    singleMode = SelectedPhotos.getSelectedCount() == AlbumConfig.maxCount;
    hideCheck = AlbumConfig.maxCount == 1;
    int size = DensityUtils.dp2px(56.0F);
    // Cell edge is (screen width − 56dp) / 3. For example, 1080px at density 3 gives (1080 − 168)
    // / 3 = 304px.
    itemSize = (ScreenUtils.getScreenWidth() - size) / 3;
    activityDelegate = new ActivityDelegate(context);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.activity_photos_album_photo_items, parent, false);
    return new PhotoViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof PhotoViewHolder) {
      // photos is non-null here, because getItemCount reports 0 until a list exists.
      final PhotoData photo = photos.get(position);
      // Only items with a non-empty getPath() whose available path exists on disk are bound and get a
      // click listener.
      if (photo != null && !StringUtils.isEmpty(photo.getPath())
          && new File(photo.getAvailablePath()).exists()) {
        final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        // Forces the image view to a square of itemSize on each bind.
        ViewGroup.LayoutParams lp = viewHolder.image.getLayoutParams();
        lp.height = itemSize;
        lp.width = lp.height;
        viewHolder.image.setLayoutParams(lp);

        String path = photo.getPath();
        Uri uri = photo.getUri();
        String mimeType = photo.getMimeType();
        long duration = photo.getDuration();

        boolean isGif = path.endsWith("gif") || mimeType.endsWith("gif");

        // With showGif on, a GIF loads as a still bitmap with a cross-fade, and the duration bar
        // is hidden.
        if (AlbumConfig.showGif && isGif) {
          com.bumptech.glide.RequestBuilder bitmapRequestBuilder = activityDelegate.getRequestManager().asBitmap().load(uri)
              .placeholder(R.drawable.icon_quesheng_gray).error(R.drawable.icon_quesheng_gray);
          bitmapRequestBuilder.transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade()).into(viewHolder.image);
          viewHolder.bottomView.setVisibility(View.GONE);
        } else {
          // Videos show their formatted duration in the bottom bar, and anything else hides it.
          // Visibility is set on every bind because holders are reused for other items.
          if (AlbumConfig.showVideo && mimeType.contains("video")) {
            viewHolder.typeText.setText(DurationFormatter.formatDuration(duration));
            viewHolder.bottomView.setVisibility(View.VISIBLE);
            activityDelegate.loadImage(uri, R.drawable.icon_quesheng_gray, viewHolder.image);
          } else {
            activityDelegate.loadImage(uri, R.drawable.icon_quesheng_gray, viewHolder.image);
            viewHolder.bottomView.setVisibility(View.GONE);
          }
        }
        if (listener != null) {
          // The bottom margin is only applied when the item's layout params support margins.
          if (holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // 最后一行留出底部间距
            int folderImageCount = listener.getFolderImageCount();
            // Rows are counted from the folder's image count, not the item count. With 10, 10 % 3 = 1,
            // so position 9 and later get the margin. With 9, the remainder 0 becomes 3, so
            // positions 6 and later get it.
            int count = folderImageCount % 3;
            if (count == 0) {
              count = 3;
            }
            if (position >= (folderImageCount - count)) {
              marginLayoutParams.setMargins(0, 0, 0, ScreenUtils.dp2px(80.0F));
            } else {
              // Resetting to zero removes the extra space from a reused holder that earlier sat in
              // the last row.
              marginLayoutParams.setMargins(0, 0, 0, 0);
            }
          }

        }


        if (hideCheck) {
          viewHolder.checkView.setVisibility(View.GONE);

        } else {
          viewHolder.checkView.setVisibility(View.VISIBLE);

        }
        // The check mark follows PhotoData.selected, which the click handler keeps in step with
        // SelectedPhotos.
        viewHolder.checkView.setSelected(photo.selected);

        viewHolder.image.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Repeats the existence check at click time, this time also requiring a non-empty
            // available path.
            if (photo != null && !StringUtils.isEmpty(photo.getAvailablePath()) && new File(photo.getAvailablePath()).exists()) {
              if (!listener.isSelectable(photo)) {
                return;
              }
              // The flag is flipped first; the limit branch below sets it back if the add is
              // refused.
              photo.selected = !photo.selected;
              if (hideCheck) {
                selectPhoto(photo, position);
              } else {
                if (photo.selected) {
                  // addSelected returns -1 when maxCount is reached. That code is passed to
                  // onSelectLimitReached as its Integer message, and the flag is restored.
                  int code = SelectedPhotos.addSelected(photo);
                  if (code != 0) {
                    listener.onSelectLimitReached(code);
                    photo.selected = false;
                    return;
                  } else {
                    ((PhotoViewHolder) holder).checkView.setSelected(true);
                    // Filling the last free slot switches to singleMode and rebinds every cell.
                    if (SelectedPhotos.getSelectedCount() == AlbumConfig.maxCount) {
                      singleMode = true;
                      notifyDataSetChanged();
                    }
                  }
                } else {
                  // Deselecting always clears singleMode and rebinds the whole grid.
                  SelectedPhotos.removeSelected(photo);

                  if (singleMode) {
                    singleMode = false;
                  }
                  notifyDataSetChanged();
                }
                // Skipped when an add is refused, because that branch returns early.
                listener.onSelectionChanged();
              }
            }
          }
        });
      } else {
        // For a cell whose media is missing, the pending Glide load is cleared, a placeholder is
        // shown and the click handler is removed, so a reused holder keeps no old image or action.
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        activityDelegate.getRequestManager().clear(viewHolder.image);
        viewHolder.image.setImageResource(R.drawable.icon_quesheng_gray);
        viewHolder.image.setOnClickListener(null);
      }
    }
  }

  /**
   * Keeps one picked item. An empty selection takes the photo, and clicking the already picked
   * path removes it. Any other photo replaces entry 0 and the whole grid is rebound. The clicked
   * cell is refreshed in every case, and then the listener is told.
   */
  private void selectPhoto(PhotoData photo, int position) {
    if (SelectedPhotos.isSelectionEmpty()) {
      SelectedPhotos.addSelected(photo);
    } else {
      if (photo.getPath().equals(SelectedPhotos.getSelectedPath(0))) {
        SelectedPhotos.removeSelected(photo);
      } else {
        SelectedPhotos.removeAt(0);
        SelectedPhotos.addSelected(photo);
        notifyDataSetChanged();
      }
    }
    notifyItemChanged(position);
    listener.onSelectionChanged();
  }

  @Override
  public int getItemCount() {
    return photos == null ? 0 : photos.size();
  }

  /**
   * Creates both lists on first use, even when medias is null. It skips null entries and wraps
   * each LocalMedia in a new PhotoData. It does not notify, so the caller must refresh the view.
   */
  public void appendMedia(List<LocalMedia> medias) {
    if (photos == null) {
      photos = new ArrayList<>();
    }

    if (localMedia == null) {
      localMedia = new ArrayList<>();
    }

    if (medias == null) return;

    for (LocalMedia m : medias) {
      if (m == null) continue;

      PhotoData p = new PhotoData(m);

      //add as photo
      photos.add(p);
      localMedia.add(m);
    }
  }


  /**
   * Replaces both lists with new ones before appending, then rebinds everything.
   */
  public void setMedia(List<LocalMedia> medias) {
    photos = new ArrayList<>();
    localMedia = new ArrayList<>();
    appendMedia(medias);
    notifyDataSetChanged();
  }


  public void refreshSelectMode() {
    singleMode = SelectedPhotos.getSelectedCount() == AlbumConfig.maxCount;
    notifyDataSetChanged();
  }

  /**
   * Clears both lists in place without notifying. An adapter that was never filled keeps its null
   * lists.
   */
  public void clearPhotos() {
    if (getItemCount() > 0) {
      photos.clear();
      localMedia.clear();
    }
  }

  /**
   * Returns the live list, or a new empty list that the adapter does not keep.
   */
  public List<PhotoData> getPhotos() {
    return photos == null ? new ArrayList<PhotoData>() : photos;
  }

  /**
   * Returns the PhotoData at pos typed as LocalMedia. It is null only when the adapter is empty;
   * otherwise pos must be in range.
   */
  public LocalMedia getMedia(int pos) {
    return getItemCount() > 0 ? photos.get(pos) : null;
  }

  public class PhotoViewHolder extends RecyclerView.ViewHolder {

    final ImageView image;

    final ImageView checkView;

    final TextView typeText;

    final ImageView typeIcon;

    final View bottomView;

    PhotoViewHolder(View itemView) {
      super(itemView);
      image = (ImageView) itemView.findViewById(R.id.ivImg);
      checkView = (ImageView) itemView.findViewById(R.id.ivCheck);
      typeText = (TextView) itemView.findViewById(R.id.tvType);
      typeIcon = (ImageView) itemView.findViewById(R.id.ivType);
      bottomView = itemView.findViewById(R.id.bottomContainer);
    }
  }

  private class EmptyViewHolder extends RecyclerView.ViewHolder {

    EmptyViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Null until appendMedia or setMedia has run.
   */
  public List<LocalMedia> getLocalMedia() {
    return localMedia;
  }

  public boolean isEmpty() {
    return photos == null || photos.size() == 0;
  }
}
