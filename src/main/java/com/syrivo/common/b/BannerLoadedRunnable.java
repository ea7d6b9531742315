package com.syrivo.common.b;

/** Runs once the AdMob banner has loaded: takes the house banner off the layout. */
final class BannerLoadedRunnable implements Runnable {
    private final BannerAdController controller;

    BannerLoadedRunnable(BannerAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.container.removeView(controller.bannerView);
    }
}
