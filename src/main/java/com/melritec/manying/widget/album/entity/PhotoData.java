/*
 * A LocalMedia from the picture library with an added mutable selected flag that the grid and the
 * selection code toggle. It can be built from a Parcel, by copying fields from another LocalMedia,
 * or from raw name, URI, path, size and MIME values; CREATOR rebuilds it through the Parcel
 * constructor. getAvailablePath chooses which file path the grid checks on disk.
 */
package com.melritec.manying.widget.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * <pre>
 *     desc   : 相册数据，增加辅助字段是否选中
 * </pre>
 */
public class PhotoData extends LocalMedia {


  /**
   * The selection flag used by the grid. None of the constructors set it, so it starts false.
   */
  public boolean selected;


  public PhotoData(Parcel in) {
    super(in);
  }


  /**
   * Copies the listed fields one by one and does not keep a reference to the source. Any field not
   * listed keeps its default.
   */
  public PhotoData(LocalMedia localMedia) {
    this.setUri(localMedia.getUri());
    this.setId(localMedia.getId());
    this.setPath(localMedia.getPath());
    this.setRealPath(localMedia.getRealPath());
    this.setOriginalPath(localMedia.getOriginalPath());
    this.setCompressPath(localMedia.getCompressPath());
    this.setCutPath(localMedia.getCutPath());
    this.setAndroidQToPath(localMedia.getAndroidQToPath());
    this.setDuration(localMedia.getDuration());
    this.setChecked(localMedia.isChecked());
    this.setCut(localMedia.isCut());
    this.setPosition(localMedia.position);
    this.setNum(localMedia.getNum());
    this.setMimeType(localMedia.getMimeType());
    this.setChooseModel(localMedia.getChooseModel());
    this.setCompressed(localMedia.isCompressed());
    this.setWidth(localMedia.getWidth());
    this.setHeight(localMedia.getHeight());
    this.setSize(localMedia.getSize());
    this.setOriginal(localMedia.isOriginal());
    this.setFileName(localMedia.getFileName());
    this.setParentFolderName(localMedia.getParentFolderName());
    this.setOrientation(localMedia.getOrientation());
    this.loadLongImageStatus = localMedia.loadLongImageStatus;
    this.isLongImage = localMedia.isLongImage;
    this.setBucketId(localMedia.getBucketId());
    this.setMaxSelectEnabledMask(localMedia.isMaxSelectEnabledMask());
  }

  public PhotoData() {
  }

  public static final Parcelable.Creator<PhotoData> CREATOR = new Parcelable.Creator<PhotoData>() {
    @Override
    public PhotoData createFromParcel(Parcel in) {
      return new PhotoData(in);
    }

    @Override
    public PhotoData[] newArray(int size) {
      return new PhotoData[size];
    }
  };


  /**
   * Sets only these fields. imgPath goes into realPath, not into path.
   */
  public PhotoData(String displayName,
                   Uri uri,
                   String imgPath,
                   int width,
                   int height,
                   long size,
                   int duration,
                   String mimeType) {
    this.setFileName(displayName);
    this.setUri(uri);
    this.setRealPath(imgPath);
    this.setWidth(width);
    this.setHeight(height);
    this.setSize(size);
    this.setDuration(duration);
    this.setMimeType(mimeType);
  }

  /**
   * Returns getAndroidQToPath() when it is non-empty, otherwise getRealPath().
   */
  public String getAvailablePath() {
    // An item with an empty AndroidQ path returns its real path, and a non-empty AndroidQ path
    // always wins.
    String path = getRealPath();
    if (!TextUtils.isEmpty(getAndroidQToPath())) {
      path = getAndroidQToPath();
    }
    return path;
  }
}
