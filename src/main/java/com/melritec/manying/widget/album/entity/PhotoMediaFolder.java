/*
 * Describes one album folder: its name, bucket id, cover image path, counts, selection flags,
 * position and the PhotoData items it holds. Plain getters and setters expose each field.
 * writeToParcel and the Parcel constructor let the folder be written to a Parcel and rebuilt from
 * it, and the two must handle the same fields in the same order.
 */
package com.melritec.manying.widget.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 相册文件夹实体
 * </pre>
 */
public class PhotoMediaFolder implements Parcelable {

  private String name; // 文件夹的名字
  private String firstImagePath; // 文件夹第一张图片路径
  private int total;// 文件夹图片数量
  /**
   * Stays -1 until setBucketId is called.
   */
  private long bucketId = -1;//文件夹id

  public void setChecked(boolean checked) {
    isChecked = checked;
  }

  private int selectedCount;// 文件夹已选中数量
  private boolean isChecked;//文件夹是否已选中
  /**
   * Stays -1 until setImageNum is called.
   */
  private int imageNum = -1;
  private boolean isSelectedAll;//全选
  /**
   * Starts as an empty list. setImages stores the caller's list reference, or null, in its place.
   */
  private List<PhotoData> images = new ArrayList<>();
  private int position;
  private boolean selectedOriginal;

  public void setBucketId(long bucketId) {
    this.bucketId = bucketId;
  }

  public void setSelectedAll(boolean selectedAll) {
    isSelectedAll = selectedAll;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setImages(List<PhotoData> images) {
    this.images = images;
  }

  public void setFirstImagePath(String firstImagePath) {
    this.firstImagePath = firstImagePath;
  }

  public void setSelectedOriginal(boolean selectedOriginal) {
    this.selectedOriginal = selectedOriginal;
  }

  public void setSelectedCount(int selectedCount) {
    this.selectedCount = selectedCount;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setImageNum(int imageNum) {
    this.imageNum = imageNum;
  }

  public boolean isSelectedOriginal() {
    return selectedOriginal;
  }

  public int getPosition() {
    return position;
  }

  public List<PhotoData> getImages() {
    return images;
  }

  public long getBucketId() {
    return bucketId;
  }

  public String getFirstImagePath() {
    return firstImagePath;
  }

  public int getSelectedCount() {
    return selectedCount;
  }

  public String getName() {
    return name;
  }

  public int getTotal() {
    return total;
  }

  public int getImageNum() {
    return imageNum;
  }

  public boolean isSelectedAll() {
    return isSelectedAll;
  }

  public boolean isChecked() {
    return isChecked;
  }


  public PhotoMediaFolder() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Field order must match the Parcel constructor exactly. A new field has to go into both methods
   * at the same point, or every later read is shifted. Each boolean is stored as one byte.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.bucketId);
    dest.writeString(this.name);
    dest.writeString(this.firstImagePath);
    dest.writeInt(this.selectedCount);
    dest.writeInt(this.total);
    dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    dest.writeInt(this.imageNum);
    dest.writeByte(this.isSelectedAll ? (byte) 1 : (byte) 0);
    dest.writeTypedList(this.images);
    dest.writeInt(this.position);
    dest.writeByte(this.selectedOriginal ? (byte) 1 : (byte) 0);
  }

  protected PhotoMediaFolder(Parcel in) {
    this.bucketId = in.readLong();
    this.name = in.readString();
    this.firstImagePath = in.readString();
    this.selectedCount = in.readInt();
    this.total = in.readInt();
    // Any non-zero byte reads as true.
    this.isChecked = in.readByte() != 0;
    this.imageNum = in.readInt();
    this.isSelectedAll = in.readByte() != 0;
    // Items are rebuilt through PhotoData.CREATOR, so they come back as PhotoData.
    this.images = in.createTypedArrayList(PhotoData.CREATOR);
    this.position = in.readInt();
    this.selectedOriginal = in.readByte() != 0;
  }

  public static final Parcelable.Creator<PhotoMediaFolder> CREATOR = new Parcelable.Creator<PhotoMediaFolder>() {
    @Override
    public PhotoMediaFolder createFromParcel(Parcel source) {
      return new PhotoMediaFolder(source);
    }

    @Override
    public PhotoMediaFolder[] newArray(int size) {
      return new PhotoMediaFolder[size];
    }
  };
}
