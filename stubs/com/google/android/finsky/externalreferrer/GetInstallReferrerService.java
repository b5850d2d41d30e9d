package com.google.android.finsky.externalreferrer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

/**
 * Stand-in for the Play Store's install referrer service, which the install referrer client binds
 * to. register puts a Play Store on the device whose service answers the referrer it is given.
 */
public class GetInstallReferrerService extends IGetInstallReferrerService.Stub {
    private static final String PLAY_STORE = "com.android.vending";
    private final String referrer;

    private GetInstallReferrerService(String referrer) {
        this.referrer = referrer;
    }

    /**
     * Ignores the request and answers only the referrer, unlike the Play Store, whose answer also
     * carries click and install-begin timestamps.
     */
    @Override
    public Bundle c(Bundle request) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        return details;
    }

    public static void register(Context context, String referrer) {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = PLAY_STORE;
        playStore.versionCode = 90000000;
        shadowOf(context.getPackageManager()).installPackage(playStore);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = PLAY_STORE;
        service.serviceInfo.name = GetInstallReferrerService.class.getName();
        ComponentName component = new ComponentName(PLAY_STORE, service.serviceInfo.name);
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(component);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(bind, service);
        shadowOf((Application) context.getApplicationContext())
                .setComponentNameAndServiceForBindServiceForIntent(bind, component, new GetInstallReferrerService(referrer));
    }
}
