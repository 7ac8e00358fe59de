/*
 * Stand-in for the app's PictureSelector fork (com.luck.picture.lib, based on PictureSelector 2.6,
 * not served by any registry).
 */
package com.luck.picture.lib.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/** The selector's settings, one shared instance. */
public final class PictureSelectionConfig implements Parcelable {
    /** PictureMimeType.ofAll/ofImage/ofVideo. */
    public int chooseMode = PictureMimeType.ofImage();
    /** Camera button: 257 picture, 258 video, 259 both. */
    public int buttonFeatures = 259;
    /** Start with the other (back/front) camera. */
    public boolean isCameraAroundState;
    public int recordVideoSecond = 60;
    public int recordVideoMinSecond;
    /** Opened for the camera alone. */
    public boolean camera;
    /** The media kind the camera produced last (PictureMimeType). */
    public int cameraMimeType = -1;
    public int pageSize = 60;
    /** The fork's addition: the camera screen stays alive when stopped. */
    public boolean keepAliveOnStop;

    /** Hears the camera's result. */
    public static OnResultCallbackListener<LocalMedia> listener;

    private static PictureSelectionConfig instance;

    public PictureSelectionConfig() {
    }

    private PictureSelectionConfig(Parcel in) {
        chooseMode = in.readInt();
        buttonFeatures = in.readInt();
        isCameraAroundState = in.readByte() != 0;
        recordVideoSecond = in.readInt();
        recordVideoMinSecond = in.readInt();
        camera = in.readByte() != 0;
        cameraMimeType = in.readInt();
        pageSize = in.readInt();
        keepAliveOnStop = in.readByte() != 0;
    }

    /** The shared instance. */
    public static synchronized PictureSelectionConfig getInstance() {
        if (instance == null) {
            instance = new PictureSelectionConfig();
        }
        return instance;
    }

    /** The shared instance, back to the defaults. */
    public static synchronized PictureSelectionConfig getCleanInstance() {
        // A new object replaces the shared one here, so references taken earlier keep their old
        // values. PictureSelector 2.6 resets the same instance in place.
        instance = new PictureSelectionConfig();
        return instance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chooseMode);
        dest.writeInt(buttonFeatures);
        dest.writeByte((byte) (isCameraAroundState ? 1 : 0));
        dest.writeInt(recordVideoSecond);
        dest.writeInt(recordVideoMinSecond);
        dest.writeByte((byte) (camera ? 1 : 0));
        dest.writeInt(cameraMimeType);
        dest.writeInt(pageSize);
        dest.writeByte((byte) (keepAliveOnStop ? 1 : 0));
    }

    public static final Creator<PictureSelectionConfig> CREATOR = new Creator<PictureSelectionConfig>() {
        @Override
        public PictureSelectionConfig createFromParcel(Parcel in) {
            return new PictureSelectionConfig(in);
        }

        @Override
        public PictureSelectionConfig[] newArray(int size) {
            return new PictureSelectionConfig[size];
        }
    };
}
