package com.android.vending.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Installs the stand-in store (BillingService in stubs/) the way a device has it: package
 * com.android.vending with a service for the billing BIND action, whose binder bindService hands
 * over. The store starts unpaid.
 */
public class PlayStore {

    public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";

    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(BillingService.PACKAGE, BillingService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(BIND));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        BillingService service = Robolectric.buildService(BillingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent(BIND)));
        BillingService.reset();
    }
}
