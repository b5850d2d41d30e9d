package com.bytedance.sdk.openadsdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Stand-in for the Pangle SDK: what its loaded ads share. An ad loads for a slot id with the fill
 * that PAGSdk.setFill gave the slot (its bid price comes back in getMediaExtraInfo); a slot with no
 * fill fails with Pangle's no-fill code 20001. An opened ad calls back shown; the user's actions
 * (PAGSdk.clickAd, closeAd) call back clicked and dismissed (PAGSdk.finishAd: see PAGRewardedAd).
 * The stand-in keeps no record of the auction's win and loss notices.
 */
public abstract class PAGAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String slotId;
    private final double price;
    protected PAGAdInteractionListener listener;

    protected PAGAd(String slotId, double price) {
        this.slotId = slotId;
        this.price = price;
    }

    /** Answers on the main thread, as the SDK does. */
    protected static <T extends PAGAd> void load(String slotId, BiFunction<String, Double, T> make, PAGLoadListener<T> listener) {
        MAIN.post(() -> {
            Double price = PAGSdk.fillOf(slotId);
            if (PAGSdk.isDebugLog()) {
                Log.d("PAGSdk", "load " + slotId + (price == null ? ": no fill" : ": filled at " + price));
            }
            if (price == null) {
                listener.onError(20001, "no ad filled");
            } else {
                listener.onAdLoaded(make.apply(slotId, price));
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", price);
        return info;
    }

    public void win(Double auctionPrice) {
    }

    public void loss(Double auctionPrice, String lossReason, String winBidder) {
    }

    /** On screen: the slot's ad that the user's actions reach. */
    protected void open() {
        PAGSdk.opened(slotId, this);
        MAIN.post(() -> {
            if (listener != null) {
                listener.onAdShowed();
            }
        });
    }

    public void clickByUser() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void closeByUser() {
        PAGSdk.closed(slotId, this);
        if (listener != null) {
            listener.onAdDismissed();
        }
    }
}
