/*
 * Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a small player
 * over android.media.MediaPlayer with the receiver/cover API that the app uses.
 */
package com.kk.taurus.playerbase.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.kk.taurus.playerbase.AVPlayer;

/** The view the video is drawn on, sized to the video by the aspect ratio. */
public class RenderTextureView extends TextureView {
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private int videoWidth;
    private int videoHeight;
    private AVPlayer player;
    private Surface surface;

    public RenderTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (player != null) {
                    player.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    /** The player whose video this view shows. */
    public void bindPlayer(AVPlayer player) {
        this.player = player;
        if (player != null && surface != null) {
            player.setSurface(surface);
        }
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        float ratio;
        switch (aspectRatio) {
            case AspectRatio_16_9:
                ratio = 16f / 9f;
                break;
            case AspectRatio_4_3:
                ratio = 4f / 3f;
                break;
            case AspectRatio_MATCH_PARENT:
                setMeasuredDimension(width, height);
                return;
            default:
                ratio = videoWidth > 0 && videoHeight > 0 ? (float) videoWidth / videoHeight : 0f;
        }
        if (ratio <= 0f || width == 0 || height == 0) {
            setMeasuredDimension(width, height);
            return;
        }
        if (aspectRatio == AspectRatio.AspectRatio_ORIGIN && videoWidth <= width && videoHeight <= height) {
            setMeasuredDimension(videoWidth, videoHeight);
            return;
        }
        boolean wider = (float) width / height > ratio;
        if (aspectRatio == AspectRatio.AspectRatio_FILL_PARENT ? wider : !wider) {
            setMeasuredDimension(width, Math.round(width / ratio));
        } else {
            setMeasuredDimension(Math.round(height * ratio), height);
        }
    }
}
