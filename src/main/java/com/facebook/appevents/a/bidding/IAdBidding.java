package com.facebook.appevents.a.bidding;

/**
 * A bidding ad adapter: the game asks it for a price (answered through OnSdkPriceReady or
 * OnSdkPriceError), then tells it whether its bid won or lost; destructCallback drops the answer of
 * a query still under way.
 */
public interface IAdBidding {

    void bidQueryPrice();

    void destructCallback();

    void notifyWin(float curPrice);

    void notifyLoss(float curPrice);
}
