// Stand-in for Facebook Audience Network's com.facebook.ads.MediaView (an empty layout).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    private MediaViewListener listener;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored but never called here; the Audience Network view reports video events to it.
     */
    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }
}
