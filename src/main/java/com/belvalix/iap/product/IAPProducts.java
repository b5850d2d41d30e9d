/*
 * Keeps product records keyed by productId in insertion order, which is the order IAPUtils lists
 * them to the game.
 */
package com.belvalix.iap.product;

import com.belvalix.iap.IAPProductInfo;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** The products found by the last queries, by product id. */
public class IAPProducts {
    private final Map<String, IAPProductInfo> productInfos = new LinkedHashMap<>();

    /**
     * A second record with the same id replaces the first but keeps the first one's position in
     * the order.
     */
    public void addProductInfo(IAPProductInfo info) {
        productInfos.put(info.productId, info);
    }

    public IAPProductInfo getProductInfo(String productId) {
        return productInfos.get(productId);
    }

    public Collection<IAPProductInfo> getProductInfos() {
        return productInfos.values();
    }
}
