/*
 * An immutable product record, kept in IAPProducts by productId and written by IAPUtils as one
 * JSON object per product; price is kept as text.
 */
package com.belvalix.iap;

public class IAPProductInfo {
    public final String productId;
    public final String title;
    public final String description;
    public final String price;

    public IAPProductInfo(String productId, String title, String description, String price) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.price = price;
    }
}
