package com.facebook;

/** Stand-in for the Facebook SDK's graph request methods. */
public enum HttpMethod {
    GET
}
