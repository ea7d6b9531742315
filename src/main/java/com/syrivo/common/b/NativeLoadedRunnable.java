package com.syrivo.common.b;

/** Runs once an AdMob native ad has loaded: takes the house native ad off the layout. */
final class NativeLoadedRunnable implements Runnable {
    private final NativeAdController controller;

    NativeLoadedRunnable(NativeAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.parentLayout.removeView(controller.houseView);
    }
}
