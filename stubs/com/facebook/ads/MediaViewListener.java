// Stand-in for Facebook Audience Network's com.facebook.ads.MediaViewListener.
package com.facebook.ads;

public interface MediaViewListener {
    void onPlay(MediaView mediaView);

    void onPause(MediaView mediaView);

    void onComplete(MediaView mediaView);

    void onVolumeChange(MediaView mediaView, float volume);

    void onEnterFullscreen(MediaView mediaView);

    void onExitFullscreen(MediaView mediaView);

    void onFullscreenBackground(MediaView mediaView);

    void onFullscreenForeground(MediaView mediaView);
}
