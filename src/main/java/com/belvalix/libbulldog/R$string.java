/*
 * Holds integer identifiers for string resources as public static fields, read by callers to look
 * up configuration strings.
 */
package com.belvalix.libbulldog;

public final class R$string {

    /**
     * These fields are not final, so the compiler does not inline them and readers see the value
     * held at run time.
     */
    public static int admobBigBannerId = 0x7f13001f;

    public static int adConfigData = 0x7f13001d;
    public static int adjust_app_token = 0x7f13001e;

    public static int appsFlyerId = 0x7f130030;

    public static int facebookSmallAdID = 0x7f13012c;
    public static int facebook_app_id = 0x7f13012d;
    public static int facebook_invite_url = 0x7f13012f;
    public static int facebook_referral_key = 0x7f130130;

    public static int max_sdk_key = 0x7f130181;
    public static int um_channel_list = 0x7f1302f6;
    public static int um_country_list = 0x7f1302f7;
    public static int um_type = 0x7f1302f8;
    public static int um_weight_list = 0x7f1302f9;

    /**
     * The private constructor blocks instantiation.
     */
    private R$string() {
    }

}
