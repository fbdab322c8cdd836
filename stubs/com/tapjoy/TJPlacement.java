/* Stand-in for the Tapjoy SDK (com.tapjoy): only what this project calls. Not the vendor's code. */
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean ready;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /** On the main thread: onRequestSuccess then onContentReady, or onRequestFailure if Tapjoy.failNextLoad. */
    public void requestContent() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (Tapjoy.failNextLoad) {
                    Tapjoy.failNextLoad = false;
                    listener.onRequestFailure(TJPlacement.this, new TJError(204, "No content available"));
                    return;
                }
                ready = true;
                listener.onRequestSuccess(TJPlacement.this);
                listener.onContentReady(TJPlacement.this);
            }
        });
    }

    /**
     * Here this and isContentReady read one flag, while in Tapjoy content can be available before
     * it is ready to show.
     */
    public boolean isContentAvailable() {
        return ready;
    }

    public boolean isContentReady() {
        return ready;
    }

    /** Uses up the content, then on the main thread: onContentShow, onVideoStart, onVideoComplete, onContentDismiss. */
    public void showContent() {
        if (!ready) return;
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                TJPlacement p = TJPlacement.this;
                listener.onContentShow(p);
                if (videoListener != null) {
                    videoListener.onVideoStart(p);
                    videoListener.onVideoComplete(p);
                }
                listener.onContentDismiss(p);
            }
        });
    }
}
