package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.PAGAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/**
 * Stand-in for the Pangle SDK's banner ad: its view calls back shown when it comes on screen.
 */
public class PAGBannerAd extends PAGAd {
    private final PAGBannerSize size;
    private FrameLayout bannerView;

    private PAGBannerAd(String slotId, double price, PAGBannerSize size) {
        super(slotId, price);
        this.size = size;
    }

    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        load(slotId, (slot, price) -> new PAGBannerAd(slot, price, request.size), listener);
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getBannerView() {
        if (bannerView == null) {
            bannerView = new FrameLayout(PAGSdk.context());
            float density = bannerView.getResources().getDisplayMetrics().density;
            // An empty frame in this stub, unlike Pangle's banner view, which holds the ad's
            // creative; its size is the request's dp times the screen density, so 320 x 50 at
            // density 2 gives 640 x 100 pixels.
            bannerView.setLayoutParams(new FrameLayout.LayoutParams((int) (size.width * density), (int) (size.height * density)));
            bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    open();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    PAGSdk.closed(slotId, PAGBannerAd.this);
                }
            });
        }
        return bannerView;
    }

    public void destroy() {
        PAGSdk.closed(slotId, this);
        listener = null;
    }
}
