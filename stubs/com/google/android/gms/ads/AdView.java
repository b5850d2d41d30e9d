package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner view. A load fills from the ad unit's fill
 * (MobileAds.setFill); once loaded and on screen, it makes its impression (paid event) and the
 * viewer's click (MobileAds.setUser).
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private OnPaidEventListener paidListener;
    private ResponseInfo responseInfo;
    private Long valueMicros;
    private boolean impressed = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** The stand-in's banner takes the size of its layout. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(adUnitId, value -> {
            valueMicros = value;
            impressed = false;
            responseInfo = new ResponseInfo(new AdapterResponseInfo(adUnitId));
            adListener.onAdLoaded();
            impress();
        }, adListener::onAdFailedToLoad);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MobileAds.main.post(this::impress);
    }

    private void impress() {
        if (valueMicros == null || impressed || !isAttachedToWindow()) {
            return;
        }
        impressed = true;
        if (paidListener != null) {
            paidListener.onPaidEvent(new AdValue(valueMicros));
        }
        if (MobileAds.userClicks) {
            adListener.onAdClicked();
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        valueMicros = null;
        responseInfo = null;
    }
}
