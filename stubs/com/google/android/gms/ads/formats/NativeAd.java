// Stand-in for the Google Mobile Ads SDK's NativeAd (see MobileAds): a test ad's texts and its one
// image, a plain solid colour.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

public abstract class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private List<Image> images;

    NativeAd(String headline, String body, String callToAction, int imageColor) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = Collections.singletonList(new Image(imageColor));
    }

    public static final class Image {
        private final Drawable drawable;

        Image(int color) {
            drawable = new ColorDrawable(color);
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * This stub's destroy only swaps in an empty image list, while the SDK's destroy releases the
     * ad's underlying resources.
     */
    public void destroy() {
        images = Collections.emptyList();
    }
}
