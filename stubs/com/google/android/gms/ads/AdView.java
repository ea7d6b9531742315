// Stand-in for the Google Mobile Ads SDK's banner AdView (see MobileAds): a filled banner is a
// plain solid block of its AdSize.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private final AdEvents events = new AdEvents();
    private AdSize adSize;
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    /**
     * The ad unit ID is ignored in this stub, whereas the SDK keeps it and throws from loadAd if
     * it or the ad size is unset.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        boolean filled = MobileAds.fill;
        events.post(() -> {
            if (!filled) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                return;
            }
            setBackgroundColor(Color.rgb(255, 193, 7));
            setMinimumWidth(adSize.getWidthInPixels(getContext()));
            setMinimumHeight(adSize.getHeightInPixels(getContext()));
            listener.onAdLoaded();
        });
    }

    public void resume() {
        events.resume();
    }

    public void pause() {
        events.pause();
    }

    public void destroy() {
        events.destroy();
        setBackground(null);
        setMinimumWidth(0);
        setMinimumHeight(0);
    }
}
