package com.belvalix.iap;

/** The purchase data the bridge hands to a worker; the workers read none of it. */
public class IAPData {
}
