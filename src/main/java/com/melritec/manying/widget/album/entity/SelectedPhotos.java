/*
 * Keeps the current picker selection in static state: a list of PhotoData and a result callback.
 * The grid adds through addSelected and removes through removeSelected or removeAt, while the
 * count and the first path drive the limit and single-pick logic. clearSelected empties the list
 * and drops the callback.
 */
package com.melritec.manying.widget.album.entity;

import android.graphics.BitmapFactory;
import android.os.Build;

import com.melritec.manying.widget.album.config.AlbumConfig;
import com.melritec.manying.widget.album.callback.PhotoResultCallback;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 相册选中结果管理
 * </pre>
 */
public class SelectedPhotos {

  //选中的照片
  public static ArrayList<PhotoData> selectedPhotos = new ArrayList<>();

  //选择状态返回值
  public static PhotoResultCallback callback;

  /**
   * 获取选取照片的最终返回结果数量
   *
   * @return 选取照片的最终返回结果数量
   */
  public static int getSelectedCount() {
    return selectedPhotos.size();
  }

  public static void clearSelected() {
    selectedPhotos.clear();
    callback = null;
  }

  /**
   * 将图片添加到被选取的图片的集合中。
   *
   * @param photoData 将要添加的图片。
   * @return 添加成功返回 0, 超过限制张数了返回 -1
   */
  public static int addSelected(PhotoData photoData) {
    // A maxCount of -1 means no limit. With maxCount 9 and nine items held, a tenth add returns -1
    // and leaves the list unchanged. Duplicates are not checked.
    if (AlbumConfig.maxCount != -1 && selectedPhotos.size() >= AlbumConfig.maxCount) {
      return -1;
    }
    selectedPhotos.add(photoData);
    return 0;
  }

  /**
   * 将选取的图片集合中的索引为index的图片的路径字符串取出。
   *
   * @param index 图片位置索引。
   * @return 选取的图片集合中的索引为index的图片的路径字符串。
   */
  public static String getSelectedPath(int index) {
    return selectedPhotos.get(index).getPath();
  }


  /**
   * 获取被选择的照片的次序。
   *
   * @param photoData
   * @return 从 1 开始的次序，未选中时为 "0"。
   */
  public static String getSelectedNumber(PhotoData photoData) {
    // indexOf gives 0-based positions, so the item at index 2 yields "3".
    return String.valueOf(selectedPhotos.indexOf(photoData) + 1);
  }

  /**
   * 判断选择集合是否为空。
   *
   * @return 是否为空。
   */
  public static boolean isSelectionEmpty() {
    return selectedPhotos.isEmpty();
  }


  /**
   * 在 API 15 上为宽度为 0 的已选图片解码补全宽高。
   */
  public static void fixImageSize() {
    // Width and height are decoded only on API 15 and only when both config flags are on.
    // inJustDecodeBounds reads the dimensions without decoding the pixels.
    boolean needFixSize = Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    if (!AlbumConfig.fixSizeEnabled || !AlbumConfig.decodeSizeEnabled) {
      return;
    }

    for (LocalMedia m : selectedPhotos) {
      if (needFixSize && m.getWidth() == 0) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(m.getRealPath(), options);
        m.setWidth(options.outWidth);
        m.setHeight(options.outHeight);
      }
    }
  }

  /**
   * 移除全部
   */
  public static void removeAll() {
    // The size is captured first and removeAt(0) is repeated that many times, because the list
    // shrinks on each call.
    int size = selectedPhotos.size();
    for (int i = 0; i < size; i++) {
      removeAt(0);
    }
  }

  /**
   * 根据索引移除照片
   *
   * @param position 照片索引。
   */
  public static void removeAt(int position) {
    PhotoData remove = selectedPhotos.get(position);
    removeSelected(remove);
  }

  /**
   * 移除照片
   *
   * @param remove 将要移除的照片。
   */
  public static void removeSelected(PhotoData remove) {
    // Removes the first equal element; nothing changes if the photo is absent.
    selectedPhotos.remove(remove);
  }
}
