package com.belvalix.iap;

/** Why a purchase failed, as the game gets it. */
public enum IAPErrorCode {
    ProductNotFound(1),
    Purchasing(2),
    FlowStartError(3),
    UserCanceled(4),
    PurchaseFailed(5);

    private final int errorCode;

    IAPErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
