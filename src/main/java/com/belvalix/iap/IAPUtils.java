package com.belvalix.iap;

import android.app.Activity;

import com.belvalix.iap.worker.IAPWorker;
import com.belvalix.iap.worker.IAPWorkerV5;
import com.belvalix.iap.worker.IAPWorkerV6;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's purchase bridge: it sets up a worker for the billing version the game asks for
 * (IAPWorkerV6 from version 6 on, else IAPWorkerV5), queries products and starts purchases, and is
 * the worker's delegate, sending each result to the game through handleCallback.
 */
public class IAPUtils implements IAPIDelegate {
    public static final int CALLBACK_PRODUCT_SYNC_SUCCESS = 1;
    public static final int CALLBACK_PURCHASE_SUCCESS = 2;
    public static final int CALLBACK_PURCHASE_FAIL = 3;

    public static Activity mActivity;
    private static IAPWorker worker;

    public static void init(int billingVersion, String[] consumableIds, String[] nonConsumableIds) {
        IAPConfig config = new IAPConfig();
        config.setProductIds(IAPProductType.Consumable, consumableIds);
        config.setProductIds(IAPProductType.Non_Consumable, nonConsumableIds);
        IAPUtils delegate = new IAPUtils();
        worker = billingVersion >= 6
                ? new IAPWorkerV6(mActivity, delegate, new IAPData(), config)
                : new IAPWorkerV5(mActivity, delegate, new IAPData(), config);
    }

    public static void queryProducts() {
        worker.queryProducts();
    }

    public static void startPurchase(String productId) {
        worker.startPurchase(productId);
    }

    /** (CALLBACK_PRODUCT_SYNC_SUCCESS, products JSON, worker version), (CALLBACK_PURCHASE_SUCCESS,
     *  product id, purchase JSON) or (CALLBACK_PURCHASE_FAIL, product id, {"code", "message"}). */
    public static native void handleCallback(int type, String first, String second);

    @Override
    public void onProductSyncSuccess() {
        JSONArray list = new JSONArray();
        try {
            for (IAPProductInfo info : worker.products.getProductInfos()) {
                list.put(new JSONObject().put("productId", info.productId).put("title", info.title)
                        .put("description", info.description).put("price", info.price));
            }
        } catch (JSONException e) {
            IAPLogger.log("IAPUtils", "onProductSyncSuccess", e.toString());
        }
        handleCallback(CALLBACK_PRODUCT_SYNC_SUCCESS, list.toString(), worker.getVersion());
    }

    @Override
    public void onProductPurchaseSuccess(String productId, String purchaseJson) {
        handleCallback(CALLBACK_PURCHASE_SUCCESS, productId, purchaseJson);
    }

    @Override
    public void onProductPurchaseFail(String productId, int errorCode, String message) {
        String error = "{}";
        try {
            error = new JSONObject().put("code", errorCode).put("message", message).toString();
        } catch (JSONException e) {
            IAPLogger.log("IAPUtils", "onProductPurchaseFail", e.toString());
        }
        handleCallback(CALLBACK_PURCHASE_FAIL, productId, error);
    }
}
