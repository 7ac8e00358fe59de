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
   * Selection flag for the grid. It is not copied from a LocalMedia or read from a parcel, so
   * every new instance starts unselected.
   */
  public boolean selected;


  public PhotoData(Parcel in) {
    super(in);
  }


  public PhotoData(LocalMedia localMedia) {
    this.j0(localMedia.F());
    this.X(localMedia.v());
    this.f0(localMedia.B());
    this.h0(localMedia.D());
    this.d0(localMedia.z());
    this.Q(localMedia.q());
    this.T(localMedia.r());
    this.M(localMedia.n());
    this.U(localMedia.s());
    this.O(localMedia.H());
    this.S(localMedia.J());
    this.g0(localMedia.l);
    this.a0(localMedia.x());
    this.Z(localMedia.w());
    this.P(localMedia.p());
    this.R(localMedia.I());
    this.k0(localMedia.G());
    this.W(localMedia.u());
    this.i0(localMedia.E());
    this.c0(localMedia.L());
    this.V(localMedia.t());
    this.e0(localMedia.A());
    this.b0(localMedia.y());
    this.x = localMedia.x;
    this.y = localMedia.y;
    this.N(localMedia.o());
    this.Y(localMedia.K());
  }

  public PhotoData() {
  }

  /**
   * Lets parcelled lists, such as the activity result, be rebuilt as PhotoData rather than
   * LocalMedia.
   */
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


  public PhotoData(String imgPath,
                   Uri uri,
                   String displayName,
                   int width,
                   int height,
                   long duration,
                   int size,
                   String mimeType) {
    this.V(imgPath);
    this.j0(uri);
    this.h0(displayName);
    this.k0(width);
    this.W(height);
    this.i0(duration);
    this.U(size);
    this.Z(mimeType);
  }

  /**
   * Returns n() when it is non-empty, otherwise D().
   */
  public String getAvailablePath() {
    String path = D();
    if (!TextUtils.isEmpty(n())) {
      path = n();
    }
    return path;
  }
}
