package com.amazon.aps.ads;

/**
 * Stand-in for an Amazon Publisher Services bid: the slot and format it was made for and its price
 * point, the encoded price that the publisher's price table turns into a CPM. A bid renders once.
 */
public class ApsAd {
    final String slotUuid;
    final ApsAdFormat format;
    private final String pricePoint;
    boolean rendered;

    ApsAd(String slotUuid, ApsAdFormat format, String pricePoint) {
        this.slotUuid = slotUuid;
        this.format = format;
        this.pricePoint = pricePoint;
    }

    public String getPricePoint() {
        return pricePoint;
    }

    /** Takes the bid for a render of this format; false once rendered or for another format. */
    boolean takeFor(ApsAdFormat renderFormat) {
        if (rendered || format != renderFormat) {
            return false;
        }
        rendered = true;
        return true;
    }
}
