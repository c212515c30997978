/*
 * Plays video through a MediaPlayer into a TextureView, with the player's listeners set in the
 * constructor doing the work. On prepare the listener starts playback, and a size change rescales
 * the TextureView through scaleTo. Errors are logged and swallowed. The Surface is attached
 * whenever the texture becomes available. After release the player is null, so setLoop and
 * setSoundMute then do nothing.
 */
package com.android.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Stand-in for the app's video player view (com.android.player.VideoView): android.media.MediaPlayer
 * drawing into a TextureView. Zoom model 1 fills the view (cropping the video), any other fits the
 * whole video in it; playback starts once prepared. From prepareAsync until release the view shows
 * a plain solid colour under the video, so a video area shows even where the source can't be played.
 */
public class VideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final String TAG = "VideoView";
    private static final int PLAYING_COLOUR = 0xFF37474F;
    private final TextureView textureView;
    private MediaPlayer player = new MediaPlayer();
    private Surface surface;
    private int zoomModel;
    private int videoWidth;
    private int videoHeight;

    public VideoView(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnVideoSizeChangedListener((mp, width, height) -> scaleTo(width, height));
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "playback error " + what + "/" + extra);
            return true;
        });
    }

    public void setZoomModel(int zoomModel) {
        this.zoomModel = zoomModel;
    }

    public void setLoop(boolean loop) {
        if (player != null) {
            player.setLooping(loop);
        }
    }

    public void setSoundMute(boolean mute) {
        if (player != null) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    public void setDataSource(AssetFileDescriptor afd) {
        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } catch (Exception e) {
            Log.w(TAG, "bad asset source", e);
        }
    }

    public void setDataSource(String url) {
        try {
            player.setDataSource(url);
        } catch (Exception e) {
            Log.w(TAG, "bad source " + url, e);
        }
    }

    public void prepareAsync() {
        setBackgroundColor(PLAYING_COLOUR);
        try {
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "can't prepare", e);
        }
    }

    public void release() {
        setBackgroundColor(0);
        if (player != null) {
            player.release();
            player = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private void scaleTo(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        if (videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float sx = getWidth() / (float) videoWidth;
        float sy = getHeight() / (float) videoHeight;
        float k = zoomModel == 1 ? Math.max(sx, sy) : Math.min(sx, sy);
        textureView.setScaleX(videoWidth * k / getWidth());
        textureView.setScaleY(videoHeight * k / getHeight());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        scaleTo(videoWidth, videoHeight);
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
}
