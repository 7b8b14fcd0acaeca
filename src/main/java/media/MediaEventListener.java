/*
 * Implements every MediaViewListener callback as an empty method, so the media view can be given a
 * listener without any reaction to playback, volume or fullscreen events.
 */
package media;

import android.content.Context;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;

/**
 * Media events of a native ad's media view. The app only listens; no event changes anything.
 */
public final class MediaEventListener implements MediaViewListener {
    public final Context context;
    public final int kind;

    public MediaEventListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * All eight overrides below are empty; adding behaviour means filling the matching callback.
     */
    @Override
    public void onPlay(MediaView mediaView) {
    }

    @Override
    public void onPause(MediaView mediaView) {
    }

    @Override
    public void onComplete(MediaView mediaView) {
    }

    /**
     * volume carries the new level but is not kept.
     */
    @Override
    public void onVolumeChange(MediaView mediaView, float volume) {
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
    }
}
