// Stand-in for the Play Billing client library's ProxyBillingActivity: a small working replacement, written from this project's callers.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;

/**
 * Opens the store's purchase screen (the BUY_INTENT pending intent) and relays its result to the
 * billing client through the PURCHASES_UPDATED broadcast.
 */
public class ProxyBillingActivity extends Activity {

    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            zzb.zzo("ProxyBillingActivity", "Got exception while trying to start a purchase flow.", e);
            Intent result = new Intent();
            result.putExtra("RESPONSE_CODE", 6);
            relay(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (data == null) {
                // Canceled without an answer from the store
                data = new Intent();
                data.putExtra("RESPONSE_CODE", resultCode == RESULT_CANCELED ? 1 : 6);
            }
            relay(data);
        }
    }

    private void relay(Intent result) {
        Intent broadcast = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        broadcast.setPackage(getPackageName());
        broadcast.putExtras(result);
        sendBroadcast(broadcast);
        finish();
    }
}
