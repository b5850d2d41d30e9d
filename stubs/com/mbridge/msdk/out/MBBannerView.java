package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mbridge.msdk.MBridgeSDK;

/**
 * Stand-in for the Mintegral SDK's banner view: loads the ad of a bid token of its unit, logs an
 * impression when it comes on screen, and is then the unit's ad the user's action reaches (a banner
 * ends with its close button).
 */
public class MBBannerView extends FrameLayout implements MBridgeSDK.OnScreen {
    private String unitId;
    private MBridgeIds ids;
    private BannerAdListener listener;
    private boolean loaded;

    public MBBannerView(Context context) {
        super(context);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (loaded && listener != null) {
                    MBridgeSDK.opened(unitId, MBBannerView.this);
                    listener.onLogImpression(ids);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                MBridgeSDK.closed(unitId, MBBannerView.this);
            }
        });
    }

    public void init(BannerSize size, String unitId) {
        this.unitId = unitId;
        ids = new MBridgeIds();
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        MBridgeSDK.post(() -> {
            if (MBridgeSDK.redeemToken(token, unitId)) {
                loaded = true;
                listener.onLoadSuccessed(ids);
            } else {
                listener.onLoadFailed(ids, "bid token is invalid");
            }
        });
    }

    public void release() {
        MBridgeSDK.closed(unitId, this);
        loaded = false;
        listener = null;
    }

    @Override
    public void finish() {
        MBridgeSDK.closed(unitId, this);
        if (listener != null) {
            listener.onCloseBanner(ids);
        }
    }
}
