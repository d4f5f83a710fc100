// Stand-in for the Polyv video SDK's PolyvVideoView: no playback, it is a TextView that keeps the
// settings it is handed and shows the vid as its text.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PolyvVideoView extends TextView {
    private String vid;
    private int bitrate;
    private boolean mustFromLocal;
    private boolean autoContinue;
    private int seekType;
    private int loadTimeoutSecond;
    private int bufferTimeoutSecond;

    public PolyvVideoView(Context context) {
        super(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVid(String vid, int bitrate, boolean mustFromLocal) {
        this.vid = vid;
        this.bitrate = bitrate;
        this.mustFromLocal = mustFromLocal;
        setText(vid);
    }

    public void setAutoContinue(boolean autoContinue) {
        this.autoContinue = autoContinue;
    }

    public void setSeekType(int seekType) {
        this.seekType = seekType;
    }

    public void setLoadTimeoutSecond(int loadTimeoutSecond) {
        this.loadTimeoutSecond = loadTimeoutSecond;
    }

    public void setBufferTimeoutSecond(int bufferTimeoutSecond) {
        this.bufferTimeoutSecond = bufferTimeoutSecond;
    }

    public void destroy() {
        vid = null;
        setText("");
    }
}
