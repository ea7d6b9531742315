// Part of the Google Mobile Ads stand-in, no SDK class: delivers an ad's callbacks on the main
// looper, as the SDK calls them on the main thread, holds them while the ad is paused and drops
// them once it is destroyed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class AdEvents {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> held = new ArrayList<>();
    private boolean paused;
    private boolean destroyed;

    public void post(Runnable callback) {
        handler.post(() -> deliver(callback));
    }

    private void deliver(Runnable callback) {
        if (destroyed) return;
        if (paused) held.add(callback);
        else callback.run();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        List<Runnable> callbacks = new ArrayList<>(held);
        held.clear();
        callbacks.forEach(this::deliver);
    }

    public void destroy() {
        destroyed = true;
        held.clear();
    }
}
