/*
 * The constructor connects the billing client, and its connection results are only logged. This
 * class only reads products and isProductSyncFinished and never sets isPurchasing to true; those
 * are set from outside it. A subclass's purchase start goes through preCheckPurchasingProduct,
 * which either reports the failure to the delegate at once or remembers the product id. Every
 * update from the client lands in onPurchasesUpdated, which turns it into one success call per
 * purchased product or into a single failure for the remembered id.
 */
package com.belvalix.iap.worker;

import S0.g_2;

import android.app.Activity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPErrorCode;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.product.IAPProducts;

import java.util.List;

/**
 * The base of the purchase workers: it builds and connects the billing client and turns its
 * purchase results into the delegate's success or failure.
 */
public abstract class IAPWorker {
    public final Activity activity;
    public final IAPIDelegate delegate;
    public final IAPConfig config;
    public IAPProducts products;
    public S0.b_2 billingClient;
    public boolean isProductSyncing;
    public boolean isProductSyncFinished;
    public boolean isPurchasing;
    /**
     * Remembered by preCheckPurchasingProduct, so a failed update, which carries no product list
     * to read, can still name one; it is null before any check passes.
     */
    private String purchasingProductId;

    public IAPWorker(Activity activity, IAPIDelegate delegate, IAPData iapData, IAPConfig iapConfig) {
        this.activity = activity;
        this.delegate = delegate;
        this.config = iapConfig;
        // Without an activity the constructor returns early: billingClient stays null and no
        // connection starts.
        if (activity == null) {
            IAPLogger.log("IAPWorker", "IAPWorker", "activity 为空");
            return;
        }
        // Purchase updates from the client reach onPurchasesUpdated through this method reference.
        billingClient = new S0.b_2(activity, this::onPurchasesUpdated);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(g_2 result) {
                IAPLogger.log("IAPWorker", "startConnection", "连接结果: " + result);
            }

            @Override
            public void onBillingServiceDisconnected() {
                IAPLogger.log("IAPWorker", "startConnection", "连接断开");
            }
        });
    }

    public abstract String getVersion();

    public abstract void queryProducts();

    public abstract void startPurchase(String productId);

    /** A purchase starts only for a queried product and while no other purchase runs. */
    protected boolean preCheckPurchasingProduct(String productId) {
        IAPErrorCode error = null;
        // A running purchase is checked first, so Purchasing wins over ProductNotFound when both
        // hold.
        if (isPurchasing) {
            error = IAPErrorCode.Purchasing;
        } else if (!isProductSyncFinished || products.getProductInfo(productId) == null) {
            error = IAPErrorCode.ProductNotFound;
        }
        if (error != null) {
            IAPLogger.log("IAPWorker", "startPurchase", "不能购买: " + productId + " " + error);
            // The failure goes to the delegate at once, with the error's name as its message:
            // ProductNotFound, for example, gives code 1 and message "ProductNotFound".
            delegate.onProductPurchaseFail(productId, error.getErrorCode(), error.name());
            return false;
        }
        // Only a passed check updates the remembered id; a rejected call leaves the previous one
        // in place.
        purchasingProductId = productId;
        return true;
    }

    private void onPurchasesUpdated(g_2 result, List<Purchase> purchases) {
        // Cleared before the result is checked, so any update, whether success or failure, lets
        // the next purchase pass the check.
        isPurchasing = false;
        if (result.a == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                // Each product of each purchase gets its own success call, carrying the whole
                // purchase's JSON, so a purchase of two products is reported twice.
                for (String productId : purchase.getProducts()) {
                    IAPLogger.log("IAPWorker", "onPurchasesUpdated", "购买成功: " + productId);
                    delegate.onProductPurchaseSuccess(productId, purchase.getOriginalJson());
                }
            }
            return;
        }
        IAPLogger.log("IAPWorker", "onPurchasesUpdated", "购买失败: " + result);
        // An a of 1 becomes UserCanceled (code 4). Any other value, or an a of 0 with a null list,
        // becomes PurchaseFailed (code 5), reported under the remembered id with b as the message.
        IAPErrorCode error = result.a == 1 ? IAPErrorCode.UserCanceled : IAPErrorCode.PurchaseFailed;
        delegate.onProductPurchaseFail(purchasingProductId, error.getErrorCode(), result.b);
    }
}
