package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's configuration handed to the init listener; nothing reads it here. */
public class AppLovinSdkConfiguration {
}
