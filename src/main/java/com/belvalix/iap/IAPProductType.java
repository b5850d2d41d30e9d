/*
 * Keys of IAPConfig's id lists; IAPUtils.init fills both from the game's arrays.
 */
package com.belvalix.iap;

public enum IAPProductType {
    Consumable,
    Non_Consumable
}
