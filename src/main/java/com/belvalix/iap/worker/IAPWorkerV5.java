/*
 * Queries consumable and non-consumable ids as "inapp" items, stores each returned SkuDetails both
 * as an IAPProductInfo and in IAPProductsV5, and starts a purchase flow from that stored
 * SkuDetails. isProductSyncing is set before the query is sent and cleared in every branch of
 * onQueryProductsResult, so overlapping queries are dropped. startPurchase reads what a finished
 * query stored.
 */
package com.belvalix.iap.worker;

import A0.f_2;

import S0.g_2;
import S0.n_2;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPErrorCode;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV5;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IAPWorkerV5 extends IAPWorker {
    public IAPWorkerV5(
            Activity activity,
            IAPIDelegate delegate,
            IAPData iapData,
            IAPConfig iapConfig
    ) {
        super(activity, delegate, iapData, iapConfig);
        // With a null activity only the base constructor runs, so products is not set to an
        // IAPProductsV5 here.
        if (activity == null) {
            return;
        }
        products = new IAPProductsV5();
        IAPLogger.log("IAPWorkerV5", "IAPWorkerV5", "初始化");
    }

    private IAPProductsV5 getProductsV5() {
        return (IAPProductsV5) products;
    }

    // Product

    @Override
    public String getVersion() {
        return "V5";
    }

    @Override
    public void queryProducts() {
        // The flag stays set until onQueryProductsResult runs, so calls before then are ignored.
        if (isProductSyncing) {
            IAPLogger.log("IAPWorkerV5", "queryProducts", "重复的商品请求，忽略");
            return;
        }
        IAPLogger.log("IAPWorkerV5", "queryProducts", "开始查询商品.");

        IAPProductType[] types = {IAPProductType.Consumable, IAPProductType.Non_Consumable};
        final List<String> productIds = config.getProductIds(types);

        ArrayList<String> skuList = new ArrayList<>(productIds);
        n_2 params = new n_2(0);
        params.a = "inapp";
        params.b = skuList;

        isProductSyncing = true;
        billingClient.c(
                params,
                new e_2(this, 0)
        );
    }

    // 供商品查询回调调用
    public static void n(IAPWorkerV5 worker, g_2 result, ArrayList list) {
        worker.onQueryProductsResult(result, list);
    }

    private void onQueryProductsResult(g_2 result, List<SkuDetails> skuDetailsList) {
        int responseCode = result.a;
        // Only response code 0 counts as success; other codes are logged with the result.
        if (responseCode == 0) {
            // A null or empty list skips onProductSyncSuccess and leaves isProductSyncFinished
            // unchanged.
            if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                IAPLogger.log("IAPWorkerV5", "queryProducts", "未查询到任何商品。");
            } else {
                for (SkuDetails skuDetails : skuDetailsList) {
                    String title = skuDetails.b.optString("title");
                    String price = skuDetails.b.optString("price");
                    IAPLogger.log("IAPWorkerV5", "queryProducts", "查询到商品: " + title + ": " + price);
                    // optString returns an empty string for a missing key, so an absent field
                    // becomes "" rather than null.
                    JSONObject object = skuDetails.b;
                    final IAPProductInfo productInfo = new IAPProductInfo(
                            object.optString("productId"),
                            object.optString("title"),
                            object.optString("description"),
                            object.optString("price")
                    );
                    products.addProductInfo(productInfo);
                    // The SkuDetails is kept because startPurchase passes it to the billing flow.
                    getProductsV5().addSkuDetail(skuDetails);
                }
                // Success is posted once, after every item is stored.
                activity.runOnUiThread(delegate::onProductSyncSuccess);
                isProductSyncFinished = true;
            }
        } else {
            IAPLogger.log("IAPWorkerV5", "queryProducts", "查询商品失败: " + result);
        }
        isProductSyncing = false;
    }

    // Purchase

    @Override
    public void startPurchase(final String productId) {
        // A false precheck returns before isPurchasing is touched.
        boolean isContinue = preCheckPurchasingProduct(productId);
        if (!isContinue) {
            return;
        }
        isPurchasing = true;
        IAPLogger.log("IAPWorkerV5", "startPurchase", "开始购买");

        final S0.f_2 billingFlowParams;
        {
            f_2 builder = new f_2(6);
            S0.e_2 isOfferPersonalized = new S0.e_2();
            isOfferPersonalized.a = true;
            builder.d = isOfferPersonalized;

            // This product must have come back in a completed query, since its SkuDetails is read
            // from what onQueryProductsResult stored.
            final SkuDetails skuDetails = getProductsV5().getDetails(productId);
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(skuDetails);
            builder.c = skuDetailsList;
            billingFlowParams = builder.b();
        }
        {
            final g_2 result = billingClient.b(activity, billingFlowParams);
            // A nonzero launch code is logged and reported to the delegate on the UI thread.
            if (result.a != 0) {
                IAPLogger.log("IAPWorkerV5", "startPurchase", "购买失败: " + result);
                activity.runOnUiThread(() -> onStartPurchaseFailed(productId, result));
            }
        }
    }

    /**
     * Passes FlowStartError's code and field b of the launch result to the delegate.
     */
    private void onStartPurchaseFailed(String productId, g_2 result) {
        delegate.onProductPurchaseFail(
                productId,
                IAPErrorCode.FlowStartError.getErrorCode(),
                result.b
        );
    }
}
