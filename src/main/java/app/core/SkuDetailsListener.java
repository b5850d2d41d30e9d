/*
 * Receives SKU details query results from the billing library; the callback body is empty, so both
 * the result and the details list are discarded.
 */
package app.core;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public final class SkuDetailsListener implements SkuDetailsResponseListener {
   @Override
   public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetails) {
   }
}
