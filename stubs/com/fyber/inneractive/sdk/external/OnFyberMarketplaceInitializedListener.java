package com.fyber.inneractive.sdk.external;

/** Stand-in for the Fyber SDK's init callback. */
public interface OnFyberMarketplaceInitializedListener {
    enum FyberInitStatus { SUCCESSFULLY, INVALID_APP_ID }

    void onFyberMarketplaceInitialized(FyberInitStatus status);
}
