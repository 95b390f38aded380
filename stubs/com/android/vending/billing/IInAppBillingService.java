// Stand-in for the Play Store's in-app billing service interface: the calls the billing client
// stand-in (stubs/com/android/billingclient/api) makes on the store's binder, written from this project's callers.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    // 0 when the API version and item type ("inapp", "subs") are supported
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    // ITEM_ID_LIST in, DETAILS_LIST (SKU details JSON) out
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

    // BUY_INTENT, a pending intent to the store's purchase screen
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type) throws RemoteException;

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, Bundle extras)
            throws RemoteException;

    Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extras)
            throws RemoteException;

    // The service side: a local binder that is its own interface
    abstract class Stub extends Binder implements IInAppBillingService {

        static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
