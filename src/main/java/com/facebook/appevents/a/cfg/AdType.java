/*
 * Maps the game's numeric ad type to an enum constant and to the AdPlatformAdapter number of the
 * SDK behind it. Each constant holds its number and a platform constant imported from
 * AdPlatformAdapter. getByInteger resolves a number by scanning all constants, and getPlatform
 * then gives the platform.
 */
package com.facebook.appevents.a.cfg;

import static com.facebook.appevents.a.adapter.AdPlatformAdapter.ADMOB;
import static com.facebook.appevents.a.adapter.AdPlatformAdapter.AMAZON;
import static com.facebook.appevents.a.adapter.AdPlatformAdapter.FACEBOOK;
import static com.facebook.appevents.a.adapter.AdPlatformAdapter.FYBER;
import static com.facebook.appevents.a.adapter.AdPlatformAdapter.IRON_SOURCE;
import static com.facebook.appevents.a.adapter.AdPlatformAdapter.MAX;
import static com.facebook.appevents.a.adapter.AdPlatformAdapter.MINTEGRAL;
import static com.facebook.appevents.a.adapter.AdPlatformAdapter.PANGLE;
import static com.facebook.appevents.a.adapter.AdPlatformAdapter.UNITY;

/**
 * The ad types the game names by number (AdUtils.init), each with the platform whose SDK serves it.
 */
public enum AdType {
    /**
     * Unknown is the fallback for getByInteger and carries platform 0 rather than an
     * AdPlatformAdapter constant.
     */
    Unknown(0, 0),
    /**
     * Numbers run 0 to 38 in declaration order, but the lookup matches the stored value, not the
     * position, so reordering constants changes nothing.
     */
    Admob_Video(1, ADMOB),
    Admob_Interstitial(2, ADMOB),
    Admob_Banner(3, ADMOB),
    Admob_AppOpenAds(4, ADMOB),
    Admob_Video_bidding_bind(5, ADMOB),
    Admob_Interstitial_Bidding_bind(6, ADMOB),
    Admob_Banner_bidding_bind(7, ADMOB),
    Admob_Bid_Video(8, ADMOB),
    Admob_Bid_Interstitial(9, ADMOB),
    Admob_Bid_Banner(10, ADMOB),
    /**
     * Several platforms share one constant, e.g. 19, 20 and 21 all give PANGLE, so the platform
     * alone cannot tell which ad type was asked for.
     */
    IronSource_Bid_Video(11, IRON_SOURCE),
    IronSource_Bid_Interstitial(12, IRON_SOURCE),
    IronSource_Bid_Banner(13, IRON_SOURCE),
    Unity_Video(14, UNITY),
    Unity_Interstitial(15, UNITY),
    Pangle_Video(16, PANGLE),
    Pangle_Interstitial(17, PANGLE),
    Pangle_Banner(18, PANGLE),
    Pangle_Bid_Video(19, PANGLE),
    Pangle_Bid_Interstitial(20, PANGLE),
    Pangle_Bid_Banner(21, PANGLE),
    Applovin_MAX_Video(22, MAX),
    Applovin_MAX_Interstitial(23, MAX),
    Applovin_MAX_Banner(24, MAX),
    Applovin_MAX_Pool_Video(25, MAX),
    Applovin_MAX_Pool_Interstitial(26, MAX),
    Applovin_MAX_Pool_Banner(27, MAX),
    Fyber_Video(28, FYBER),
    Fyber_Interstitial(29, FYBER),
    Fyber_Banner(30, FYBER),
    Mintegral_Bid_Video(31, MINTEGRAL),
    Mintegral_Bid_Interstitial(32, MINTEGRAL),
    Mintegral_Bid_Banner(33, MINTEGRAL),
    Amazon_Bid_Interstitial(34, AMAZON),
    Amazon_Bid_Banner(35, AMAZON),
    Facebook_Bid_Video(36, FACEBOOK),
    Facebook_Bid_Interstitial(37, FACEBOOK),
    Facebook_Bid_Banner(38, FACEBOOK);

    /**
     * Must stay unique: getByInteger returns the first constant whose value matches, so a
     * duplicate number would hide the later constant.
     */
    private final int value;
    /**
     * One of the AdPlatformAdapter constants imported above, or 0 for Unknown.
     */
    private final int platform;

    AdType(int value, int platform) {
        this.value = value;
        this.platform = platform;
    }

    /** The AdPlatformAdapter number of the SDK that serves this type (0 for Unknown). */
    public int getPlatform() {
        return platform;
    }

    /** An unknown number gives Unknown, for which AdAdapter.create makes a bare AdAdapter. */
    public static AdType getByInteger(int value) {
        // A linear scan over all 39 constants; e.g. 20 stops at Pangle_Bid_Interstitial, while 39
        // or -1 falls through to Unknown.
        for (AdType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Unknown;
    }
}
