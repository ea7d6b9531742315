package com.syrivo.common.b;

import com.google.android.gms.ads.VideoController;

/** Once a native ad's video ends, lets the next show ask for a fresh ad. */
final class VideoLifecycleCallback extends VideoController.VideoLifecycleCallbacks {
    private final NativeAdController controller;

    VideoLifecycleCallback(NativeAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onVideoEnd() {
        controller.clearLoaded();
    }
}
