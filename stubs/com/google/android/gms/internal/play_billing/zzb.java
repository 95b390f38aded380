// Stand-in for the Play Billing client library's internal helpers (logging, reply bundles, buy intent extras): a small working replacement, written from this project's callers.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingFlowParams;

public class zzb {

    // Verbose log
    public static void zzm(String tag, String message) {
        Log.v(tag, message);
    }

    // Warning log
    public static void zzn(String tag, String message) {
        Log.w(tag, message);
    }

    // Warning log with the exception
    public static void zzo(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    // Response code of a service reply (6, an error, when there is none)
    public static int zzb(Bundle reply, String tag) {
        if (reply == null) {
            zzn(tag, "Unexpected null bundle received!");
            return 6;
        }
        return reply.getInt("RESPONSE_CODE", 0);
    }

    // Debug message of a service reply
    public static String zzj(Bundle reply, String tag) {
        return reply == null ? "" : reply.getString("DEBUG_MESSAGE", "");
    }

    // Extras of a buy intent request
    public static Bundle zzf(BillingFlowParams params, boolean acknowledgeSupported, boolean pendingPurchases,
                             boolean alternativeBilling, String version) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", version);
        if (params.prorationMode != 0) {
            bundle.putInt("prorationMode", params.prorationMode);
        }
        if (params.obfuscatedAccountId != null) {
            bundle.putString("accountId", params.obfuscatedAccountId);
        }
        if (params.oldSkuPurchaseToken != null) {
            bundle.putString("oldSkuPurchaseToken", params.oldSkuPurchaseToken);
        }
        if (params.obfuscatedProfileId != null) {
            bundle.putString("obfuscatedProfileId", params.obfuscatedProfileId);
        }
        if (params.vrPurchaseFlow) {
            bundle.putBoolean("vr", true);
        }
        if (acknowledgeSupported && pendingPurchases) {
            bundle.putBoolean("enablePendingPurchases", true);
        }
        if (alternativeBilling) {
            bundle.putBoolean("enableAlternativeBilling", true);
        }
        return bundle;
    }
}
