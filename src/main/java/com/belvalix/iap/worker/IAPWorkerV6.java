/*
 * Queries consumable and non-consumable ids as "inapp" product details, stores each result both as
 * an IAPProductInfo and in IAPProductsV6, and launches a purchase flow from those stored details.
 * queryProducts validates its request first, throwing IllegalArgumentException on a null id, an
 * empty list or more than one product type, and only then sets isProductSyncing.
 * onQueryProductsResult clears that flag on every path and is reached either directly from three
 * client checks or through the static n.
 */
package com.belvalix.iap.worker;

import A0.f_2;

import R0.B_2;
import R0.H_2;
import R0.r_2;

import S0.g_2;
import S0.j_2;
import S0.m_2;
import S0.n_2;
import S0.s_2;
import S0.x_2;

import android.app.Activity;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV6;
import com.tiktok.appevents.o_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class IAPWorkerV6 extends IAPWorker {
    public IAPWorkerV6(
            Activity activity,
            IAPIDelegate delegate,
            IAPData iapData,
            IAPConfig iapConfig
    ) {
        super(activity, delegate, iapData, iapConfig);
        this.products = new IAPProductsV6();
        IAPLogger.log("IAPWorkerV6", "IAPWorkerV6", "V6版本初始化");
    }

    private IAPProductsV6 getProductsV6() {
        return (IAPProductsV6) this.products;
    }

    @Override
    public String getVersion() {
        return "V6";
    }

    @Override
    public void queryProducts() {
        // Ignored while a query is in flight; onQueryProductsResult clears the flag.
        if (this.isProductSyncing) {
            IAPLogger.log("IAPWorkerV6", "queryProducts", "重复的商品请求，忽略");
            return;
        }
        IAPLogger.log("IAPWorkerV6", "queryProducts", "开始查询商品.");

        IAPProductType[] types = {IAPProductType.Consumable, IAPProductType.Non_Consumable};
        final List<String> productIds = this.config.getProductIds(types);

        List<m_2> products = new ArrayList<>();
        for (String id : productIds) {
            r_2 product = new r_2();
            product.a = id;
            product.b = "inapp";
            // The null check runs before the entry is added, so any null id throws before the flag
            // is set.
            if (id == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            products.add(new m_2(product));
        }

        B_2 paramsBuilder = new B_2(7);
        // An empty id list throws here, also before isProductSyncing is set, so the flag stays
        // clear.
        if (products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // 除 play_pass_subs 外，所有商品必须是同一类型
        HashSet<Object> productTypes = new HashSet<>();
        // Field b of each entry other than "play_pass_subs" goes into the set; two or more
        // distinct values throw.
        for (m_2 product : products) {
            if (!"play_pass_subs".equals(product.b)) {
                productTypes.add(product.b);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        paramsBuilder.b = zzu.zzj(products);
        H_2 params = new H_2(paramsBuilder);

        // Set only after all validation, so an exception above never leaves it set.
        this.isProductSyncing = true;
        e_2 listener = new e_2(this, 16);
        S0.b_2 client = (S0.b_2) this.billingClient;
        // Each branch below passes an empty list, which clears the flag whatever the code: a
        // nonzero code returns early, and code 0 returns on the empty check.
        if (!client.a()) {
            g_2 result = s_2.l;
            client.f.x(o_2.z(2, 7, result));
            onQueryProductsResult(result, new ArrayList<>());
        } else if (!client.q) {
            zzb.zzj("BillingClient", "Querying product details is not supported.");
            g_2 result = s_2.r;
            client.f.x(o_2.z(20, 7, result));
            onQueryProductsResult(result, new ArrayList<>());
        } else if (client.h(new x_2(client, params, listener, 0), 30000L, new j2.b_2(9, client, listener), client.e()) == null) {
            g_2 result = client.g();
            client.f.x(o_2.z(25, 7, result));
            onQueryProductsResult(result, new ArrayList<>());
        }
    }

    // 供商品查询回调调用
    public static void n(IAPWorkerV6 worker, g_2 result, ArrayList list) {
        worker.onQueryProductsResult(result, list);
    }

    private void onQueryProductsResult(g_2 result, List<j_2> productDetailsList) {
        int responseCode = result.a;
        if (responseCode != 0) {
            IAPLogger.log("IAPWorkerV6", "queryProducts", "查询商品失败: " + result);
            this.isProductSyncing = false;
            return;
        }
        // An empty list ends the sync without calling onProductSyncSuccess or setting
        // isProductSyncFinished.
        if (productDetailsList.size() <= 0) {
            IAPLogger.log("IAPWorkerV6", "queryProducts", "未查询到任何商品。");
            this.isProductSyncing = false;
            return;
        }
        for (j_2 productDetails : productDetailsList) {
            final String price;
            // With a() null the price is the literal "Error"; otherwise it is field a of that
            // object, e.g. an a of "$0.99" is logged and stored as "$0.99".
            if (productDetails.a() != null) {
                price = productDetails.a().a;
            } else {
                price = "Error";
            }
            IAPLogger.log("IAPWorkerV6", "queryProducts", "查询到商品: " + productDetails.e + ": " + price);
            // Field c serves as the id here, the same key IAPProductsV6 maps the details by, so
            // both stores agree on the id.
            IAPProductInfo productInfo = new IAPProductInfo(productDetails.c, productDetails.f, productDetails.g, price);
            this.products.addProductInfo(productInfo);
            getProductsV6().addProductDetails(productDetails);
        }
        // Success is posted on the UI thread once, after every item is stored.
        this.activity.runOnUiThread(this.delegate::onProductSyncSuccess);
        this.isProductSyncFinished = true;
        this.isProductSyncing = false;
    }

    @Override
    public void startPurchase(final String productId) {
        boolean isContinue = preCheckPurchasingProduct(productId);
        if (!isContinue) {
            return;
        }
        this.isPurchasing = true;
        IAPLogger.log("IAPWorkerV6", "startPurchase", "开始购买");

        n_2 productParamsBuilder = new n_2(0);
        // Details come from what onQueryProductsResult stored under this id, so the product must
        // have come back in a completed query.
        j_2 productDetails = getProductsV6().getProductDetails(productId);
        productParamsBuilder.b = productDetails;
        // Field a is set to a().b only when a() is non-null; otherwise it keeps what n_2(0) left,
        // and the zzm.zzc check below receives that value.
        if (productDetails.a() != null) {
            productParamsBuilder.a = productDetails.a().b;
        }
        zzm.zzc((j_2) productParamsBuilder.b, "ProductDetails is required for constructing ProductDetailsParams.");
        zzm.zzc((String) productParamsBuilder.a, "offerToken is required for constructing ProductDetailsParams.");
        S0.d_2 productParams = new S0.d_2(productParamsBuilder);

        List<S0.d_2> productList = Collections.singletonList(productParams);
        f_2 builder = new f_2(6);
        S0.e_2 isOfferPersonalized = new S0.e_2();
        isOfferPersonalized.a = true;
        builder.d = isOfferPersonalized;
        builder.b = new ArrayList<>(productList);
        S0.f_2 billingFlowParams = builder.b();

        // 结果在监听器里返回
        this.billingClient.b(this.activity, billingFlowParams);
    }

}
