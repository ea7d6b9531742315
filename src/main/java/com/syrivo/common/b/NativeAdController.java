/*
 * Fills a 280 by 250 container with an AdMob native ad, either an app-install or a content ad, and
 * falls back to a house image from the AdAdapter when loading or populating fails.
 * requestNewNativeAd builds an AdLoader whose two format listeners inflate and populate a fresh ad
 * view and replace the container's children, while its failure listener calls loadHouseAd. The
 * loading and loaded flags gate requests: a new one starts only when neither is set, and
 * showContainer consumes loaded by clearing it so the next show fetches again. The house view is a
 * separate child of the parent layout that follows the container's visibility.
 */
package com.syrivo.common.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.syrivo.common.a.AdHostActivity;
import com.syrivo.common.ui.MaskImageView;

import java.util.List;

@SuppressWarnings("ALL")
public final class NativeAdController {

    /**
     * Layout that receives both the native ad container and the house view.
     */
    RelativeLayout parentLayout;
    private AdHostActivity activity;
    /**
     * House ad view, inflated once and re-attached by loadHouseAd whenever a new image decodes.
     */
    View houseView;

    private AdAdapter adapter;
    private MaskImageView screenImage;
    private String currentHouseAdId="";
    private RelativeLayout nativeAdContainer;
    private NativeAppInstallAd appInstallAd;
    private NativeAppInstallAdView appInstallAdView;
    private NativeContentAdView contentAdView;
    private NativeContentAd contentAd;
    private Bitmap houseBitmap;
    /**
     * loading is true while an AdLoader request is pending; loaded is true from a native ad's
     * arrival until clearLoaded or a populate failure.
     */
    private boolean loading=false;
    private boolean loaded=false;

    public NativeAdController(AdHostActivity activity, RelativeLayout parentLayout, final AdAdapter adapter){
        this.activity=activity;
        this.parentLayout=parentLayout;
        this.adapter=adapter;
        if(adapter==null) throw new IllegalStateException("NativeAdController AdAdapter is NULL.");
        // Inflated without a parent; loadHouseAd attaches it with the adapter's native layout
        // params.
        houseView= LayoutInflater.from(activity).inflate(com.marble.shoot.fun.R.layout.cooyo_native1,null);
        screenImage=houseView.findViewById(R.id.screen);
        screenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentHouseAdId stays empty until a house ad has been decoded, so earlier clicks are
                // ignored.
                if(currentHouseAdId!=null&&currentHouseAdId.length()>0){
                    // The adapter records the click with a placeholder position before the host
                    // opens the ad.
                    NativeAdController.this.adapter.onNativeClicked(currentHouseAdId,"NoAdPos");
                    NativeAdController.this.activity.openAd(currentHouseAdId);
                }
            }
        });

        nativeAdContainer = new RelativeLayout(activity);
        // The container must be added first, because addView stores the params that
        // getLayoutParams returns below.
        parentLayout.addView(nativeAdContainer, createLayoutParams());

        // The size is given in density-independent pixels and converted for the device; at density
        // 2.0 this gives 560 by 500 pixels.
        AdSize adSize = new AdSize(280,250);
        ViewGroup.LayoutParams layoutParams= nativeAdContainer.getLayoutParams();
        layoutParams.width=adSize.getWidthInPixels(activity);
        layoutParams.height=adSize.getHeightInPixels(activity);
        // The first request starts as soon as the controller exists.
        requestNewNativeAd();
    }

    @SuppressWarnings("deprecation")
    private RelativeLayout.LayoutParams createLayoutParams() {
        return adapter.getNativeLayoutParams();
    }

    public boolean isLoaded(){
        return loaded;
    }

    public void clearLoaded(){
        loaded=false;
    }
    public void requestNewNativeAd(){
	    // Returns while a request is pending or an unconsumed ad is loaded, so showContainer must
	    // clear loaded before a new ad can be fetched.
	    if(loading||loaded) return;
	    loaded=false;
        loading=true;
        log("requestNewNativeAd");

        // Ads from the previous request are destroyed before the next one is made; their
        // references stay set until a new ad replaces them.
        if(contentAd!=null) contentAd.destroy();
        if(appInstallAd!=null) appInstallAd.destroy();

        final AdLoader.Builder builder = new AdLoader.Builder(activity, AdHostActivity.nativeAdUnitId);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                log("onAppInstallAdLoaded");
                // The loaded notice is posted to the UI thread before the flags change and before
                // this ad is populated.
                activity.runOnUiThread(new NativeLoadedRunnable(NativeAdController.this));
                loaded=true;
                loading=false;
                NativeAdController.this.appInstallAd=appInstallAd;
                // The previous app-install view drops its media view and is destroyed before a
                // fresh layout is inflated for the new ad.
                if(appInstallAdView!=null) {
                    appInstallAdView.setMediaView(null);
                    appInstallAdView.destroy();
                }
                appInstallAdView=(NativeAppInstallAdView)activity.getLayoutInflater().inflate(com.marble.shoot.fun.R.layout.ad_app_install,null);
                // Any exception while populating, such as a missing view or an empty image list,
                // resets both flags and falls back to the house ad, leaving the container's
                // current children in place.
                try {
                    NativeAppInstallAdView adView = appInstallAdView;
                    VideoController vc = appInstallAd.getVideoController();
                    // Video lifecycle events for this ad go to a VideoLifecycleCallback tied to
                    // this controller.
                    vc.setVideoLifecycleCallbacks(new VideoLifecycleCallback(NativeAdController.this));
                    // Registering each asset view with the ad view lets the SDK link those views
                    // to the ad's assets and clicks.
                    adView.setHeadlineView(adView.findViewById(R.id.progress_horizontal));
                    adView.setBodyView(adView.findViewById(com.marble.shoot.fun.R.id.appinstall_body));
                    adView.setCallToActionView(adView.findViewById(R.id.progress_circular));
                    adView.setIconView(adView.findViewById(R.id.home));
                    adView.setPriceView(adView.findViewById(com.marble.shoot.fun.R.id.appinstall_price));
                    adView.setStarRatingView(adView.findViewById(com.marble.shoot.fun.R.id.appinstall_stars));
                    adView.setStoreView(adView.findViewById(com.marble.shoot.fun.R.id.appinstall_store));

                    ((TextView)adView.getHeadlineView()).setText(appInstallAd.getHeadline());
                    ((TextView)adView.getBodyView()).setText(appInstallAd.getBody());
                    ((Button)adView.getCallToActionView()).setText(appInstallAd.getCallToAction());
                    ((ImageView)adView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());

                    // Video ads use the media view, all others the first image.
                    MediaView mediaView = adView.findViewById(com.marble.shoot.fun.R.id.appinstall_media);
                    ImageView imageView = adView.findViewById(R.id.split_action_bar);

                    if (vc.hasVideoContent()) {
                        adView.setMediaView(mediaView);
                        imageView.setVisibility(View.GONE);
                    } else {
                        adView.setImageView(imageView);
                        mediaView.setVisibility(View.GONE);
                        List<NativeAd.Image> images = appInstallAd.getImages();
                        // get(0) throws on an empty list, which the catch turns into the house ad
                        // fallback.
                        imageView.setImageDrawable(images.get(0).getDrawable());
                    }

                    // Price, store and rating may be missing, so they are hidden when null.
                    if (appInstallAd.getPrice() == null) {
                        // INVISIBLE rather than GONE keeps the layout's space for the missing
                        // field.
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView)adView.getPriceView()).setText(appInstallAd.getPrice());
                    }

                    if (appInstallAd.getStore() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView)adView.getStoreView()).setText(appInstallAd.getStore());
                    }
                    if (appInstallAd.getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar)adView.getStarRatingView())
                                .setRating(appInstallAd.getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    // Assign native ad object to the native view.
                    adView.setNativeAd(appInstallAd);
                }catch(Exception e){
                    loading=false;
                    loaded=false;
                    log("populateAppInstallAdView Fail");
                    loadHouseAd();
                    return;
                }

                // The container's children are replaced only after population succeeded.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(appInstallAdView);
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                log("onContentAdLoaded");
                activity.runOnUiThread(new NativeLoadedRunnable(NativeAdController.this));
                loaded=true;
                loading=false;
                NativeAdController.this.contentAd=contentAd;
                if(contentAdView!=null) {
                    contentAdView.setMediaView(null);
                    contentAdView.destroy();
                }
                // A fresh content layout is inflated for each ad, after the old view has been
                // destroyed.
                contentAdView=(NativeContentAdView)activity.getLayoutInflater().inflate(com.marble.shoot.fun.R.layout.ad_content,null);
                NativeContentAdView adView = contentAdView;
                adView.setHeadlineView(adView.findViewById(com.marble.shoot.fun.R.id.contentad_headline));
                adView.setImageView(adView.findViewById(R.id.add));
                adView.setBodyView(adView.findViewById(com.marble.shoot.fun.R.id.contentad_body));
                adView.setCallToActionView(adView.findViewById(com.marble.shoot.fun.R.id.contentad_call_to_action));
                adView.setLogoView(adView.findViewById(R.id.multiply));
                adView.setAdvertiserView(adView.findViewById(com.marble.shoot.fun.R.id.contentad_advertiser));

                ((TextView)adView.getHeadlineView()).setText(contentAd.getHeadline());
                ((TextView)adView.getBodyView()).setText(contentAd.getBody());
                ((TextView)adView.getCallToActionView()).setText(contentAd.getCallToAction());
                ((TextView)adView.getAdvertiserView()).setText(contentAd.getAdvertiser());

                List<NativeAd.Image> images = contentAd.getImages();

                // With no images the image view keeps whatever its layout shows by default.
                if (images.size() > 0) {
                    ((ImageView)adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }

                // The logo may be missing and is hidden then.
                NativeAd.Image logoImage = contentAd.getLogo();

                if (logoImage == null) {
                    adView.getLogoView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView)adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
                    adView.getLogoView().setVisibility(View.VISIBLE);
                }

                // Binding the ad object comes after all asset views are filled in, and the view is
                // shown only after that.
                adView.setNativeAd(contentAd);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(contentAdView);
            }
        });


        // Native video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // The single failure listener covers both formats, clearing the flags so a later request
        // can run and showing a house ad meanwhile.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                loading=false;
                loaded=false;
                log("onAdFailedToLoad" + errorCode);
                loadHouseAd();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().addTestDevice("771F4BC30CDFF471B673CC7315DCA148").build());
    }

    public void showContainer(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Acts only when the container is not already visible; without an unconsumed
                // native ad it shows a house ad and starts a request, otherwise it consumes the ad
                // by clearing loaded.
                if(nativeAdContainer!=null&&nativeAdContainer.getVisibility()!=RelativeLayout.VISIBLE) {
                    nativeAdContainer.setVisibility(RelativeLayout.VISIBLE);
                    houseView.setVisibility(RelativeLayout.VISIBLE);
                    // For example, a first show after the constructor's request arrived clears
                    // loaded; after hideContainer, the next show finds loaded false and fetches
                    // again.
                    if(!isLoaded()) {
                        NativeAdController.this.loadHouseAd();
                        requestNewNativeAd();
                    }else{
                        clearLoaded();
                    }
                }
            }
        });
    }

    public void hideContainer(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(nativeAdContainer!=null&&nativeAdContainer.getVisibility()!=RelativeLayout.GONE) {
                    nativeAdContainer.setVisibility(RelativeLayout.GONE);
                    houseView.setVisibility(RelativeLayout.GONE);
                }
            }
        });
    }

    public void loadHouseAd(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is removed before it is added back at the end, because adding a view
                // that already has a parent throws; on every early return it stays removed.
                parentLayout.removeView(houseView);
                // Matches the container's visibility so a house ad loaded while hidden stays
                // hidden.
                houseView.setVisibility(nativeAdContainer.getVisibility());
                if(NativeAdController.this.activity.isBuyer()) return;
                if(!NativeAdController.this.activity.isNetworkAvailable()) return;

                String[] nativePaths= adapter.getNativePaths();
                if(nativePaths==null||nativePaths.length==0) return;
                String houseAdId = adapter.pickNativeId(true);
                Bitmap newBitmap=BitmapFactory.decodeFile(adapter.getNativePath(houseAdId));

                // On a decode failure, currentHouseAdId and the shown image keep their previous values.
                if(newBitmap==null) {
                    log("loadHouseNative " + houseAdId + " fail bitmap is null");
                    return;
                }
                // The id is set only after a successful decode, so a click always opens the ad
                // that is shown.
                currentHouseAdId =houseAdId;
                // The new bitmap is shown before the old one is recycled, so the image view never
                // draws a recycled bitmap.
                screenImage.setImageBitmap(newBitmap);
                if(houseBitmap!=null&&!houseBitmap.isRecycled()){
                    houseBitmap.recycle();
                }
                houseBitmap =newBitmap;

                // Added with the adapter's native params, the same source the container's params
                // came from.
                parentLayout.addView(houseView, createLayoutParams());
                log("loadHouseNative "+currentHouseAdId+" okay");
            }
        });

    }

    private boolean logEnabled =true;
    /**
     * Every message is printed to standard output with a "nativeAd:" prefix while logEnabled is
     * true.
     */
    private void log(String text){
        if(logEnabled) System.out.println("nativeAd:"+text);
    }

}
