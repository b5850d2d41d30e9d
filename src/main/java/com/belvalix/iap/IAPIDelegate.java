/*
 * IAPUtils implements these callbacks; IAPWorker reports its purchase checks and purchase updates
 * through them.
 */
package com.belvalix.iap;

/** Receives a worker's results. */
public interface IAPIDelegate {
    void onProductSyncSuccess();

    void onProductPurchaseSuccess(String productId, String purchaseJson);

    void onProductPurchaseFail(String productId, int errorCode, String message);
}
