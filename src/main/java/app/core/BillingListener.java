/*
 * Handles Play Billing connection and purchase callbacks for a BillingController. Connection
 * callbacks update the controller's connecting and ready flags. Purchase updates can be reported
 * as a pay_show analytics event. For successful results, each purchase's SKUs are passed to the
 * controller, and the result is then logged.
 */
package app.core;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.tiktok.util.JSON;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker;
import config.BillingConfig;
import logging.SdkLogger;
import app.tracking.DebugSettings;
import app.tracking.EventReporter;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BillingListener implements PurchasesUpdatedListener, BillingClientStateListener {
   public final BillingController controller;

   public BillingListener(BillingController controller) {
      this.controller = controller;
   }

   @Override
   public void onBillingServiceDisconnected() {
      // A disconnect clears both flags, so the controller is neither connecting nor ready.
      this.controller.connecting.set(false);
      this.controller.ready.set(false);
   }

   @Override
   public void onBillingSetupFinished(BillingResult result) {
      this.controller.connecting.set(false);
      // Response code 0 is the billing library's OK code; any other code leaves ready false.
      this.controller.ready.set(result.getResponseCode() == 0);
   }

   @Override
   public void onPurchasesUpdated(BillingResult result, List purchases) {
      if (result != null && purchases != null) {
         try {
            // Reporting runs only when the debug flag is on; any exception while building or
            // sending the event is swallowed, so it cannot stop the SKU handling below.
            if (DebugSettings.payEventsEnabled) {
               JSONArray skuInfo = JSON.buildArr();
               for (Purchase purchase : (List<Purchase>) purchases) {
                  JSON.putArr(skuInfo, JSON.build(purchase.getOriginalJson()));
               }
               int responseCode = result.getResponseCode();
               SdkLogger sdkLogger = EventReporter.sdkLogger;
               JSONObject meta = JSON.build();
               // The event nests the code and each purchase's original JSON, e.g.
               // {"meta":{"code":0,"sku_info":[...]}}.
               JSON.putInt(meta, "code", responseCode);
               JSON.putObject(meta, "sku_info", skuInfo);
               JSONObject payload = JSON.build();
               JSON.putObject(payload, "meta", meta);
               AnalyticsTracker.getInstance().track("pay_show", payload);
            }
         } catch (Throwable ignored) {
         }
      }
      BillingController controller = this.controller;
      // SKUs are forwarded only for an OK result with tracking enabled; null purchases and
      // purchases without SKUs are skipped, and several SKUs from one purchase go in one call.
      if (result != null && purchases != null && result.getResponseCode() == 0 && BillingConfig.purchaseTrackingEnabled) {
         for (Purchase purchase : (List<Purchase>) purchases) {
            if (purchase == null) {
               continue;
            }
            ArrayList<String> skus = purchase.getSkus();
            if (skus != null && !skus.isEmpty()) {
               controller.onSkusPurchased(skus);
            }
         }
      }
      // This runs for every callback, including null or failed results; String.valueOf turns a
      // null result into "null".
      BillingController.logger.debug("on billing result: ".concat(String.valueOf(result)));
   }
}
