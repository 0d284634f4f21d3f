/*
 * Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer), which no registry here serves: a plain
 * stand-in for the video renderer. It keeps the video address, its play state and the full-screen
 * state, and shows its controller; it decodes and draws no video.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    private String url;
    private boolean playing;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is one stand-in renderer, so the type changes nothing. */
    public void setPlayerType(int playerType) {
    }

    /**
     * The headers are ignored here; the library's player passes them with the video request.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public void setController(TxVideoPlayerController controller) {
        removeAllViews();
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setPlayer(this);
    }

    /** Starts playing the address given to setUp, stopping any other player. */
    public void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        playing = url != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
        fullScreen = false;
    }

    /**
     * Only sets a flag here; the library's player also moves itself into a full-screen window.
     */
    public void enterFullScreen() {
        fullScreen = true;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Leaves full screen; returns whether it was in full screen. */
    public boolean exitFullScreen() {
        boolean was = fullScreen;
        fullScreen = false;
        return was;
    }
}
