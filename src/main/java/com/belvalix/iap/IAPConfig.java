package com.belvalix.iap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The game's product ids by product type. */
public class IAPConfig {
    private final Map<IAPProductType, List<String>> productIds = new EnumMap<>(IAPProductType.class);

    public void setProductIds(IAPProductType type, String[] ids) {
        productIds.put(type, Arrays.asList(ids));
    }

    /** The ids of the given types, in the order of the types. */
    public List<String> getProductIds(IAPProductType[] types) {
        List<String> ids = new ArrayList<>();
        for (IAPProductType type : types) {
            if (productIds.containsKey(type)) {
                ids.addAll(productIds.get(type));
            }
        }
        return ids;
    }
}
