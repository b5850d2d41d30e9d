package com.fyber.inneractive.sdk.external;

/** Stand-in for the Fyber SDK's request error codes. */
public enum InneractiveErrorCode {
    NO_FILL
}
