package com.mbridge.msdk.mbbid.out;

/** Stand-in for the Mintegral SDK's bid callback. */
public interface BidListennning {
    void onFailed(String msg);

    void onSuccessed(BidResponsed bidResponsed);
}
