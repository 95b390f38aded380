/*
 * Connects the activity to the Play billing service when it is created, then requests product
 * details and acknowledges completed purchases. onCreate builds the billing client, registers the
 * purchases-updated broadcast receiver and binds the billing service. The anonymous setup listener
 * then asks for details of the SKUs in skus, and those results go to SkuDetailsListener.
 * onPurchasesUpdated acknowledges each purchase whose raw purchaseState is not 4 and passes the
 * outcomes to BillingSetupListener, which records the ad removal. The concrete activity must be a
 * Setting, because both listeners and the setup callback cast it to one.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.ui.base.BaseActivity;

import com.android.billingclient.api.AcknowledgeCall;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgeTimeout;
import com.android.billingclient.api.BillingBroadcastManager;
import com.android.billingclient.api.BillingBroadcastReceiver;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.BillingServiceConnection;
import com.android.billingclient.api.ProductRequest;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsCall;
import com.android.billingclient.api.SkuDetailsTimeout;
import com.google.android.gms.internal.play_billing.zzb;
import com.brasanex.pixelcity.Setting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import multidex.GamePreference;

import org.json.JSONObject;

public abstract class BillingActivity extends BaseActivity implements PurchasesUpdatedListener {

    /**
     * Product details last delivered to SkuDetailsListener; null when the query failed or could
     * not be started.
     */
    public List<SkuDetails> skuDetails;
    /**
     * SKUs to query. The setup callback appends removeAdsSku each time setup succeeds, then copies
     * this list into a request.
     */
    public ArrayList<String> skus = new ArrayList<>();
    /**
     * Created in onCreate. Callers cast it to BillingClientImpl to reach readiness, async calls
     * and connection state.
     */
    public BillingClient billingClient;


    /**
     * With response code 0 and a non-null list, each qualifying purchase is acknowledged. With
     * code 7, the toast reports the ads as already removed and the "rad" preference is set
     * directly, without any acknowledgement. Any other code, or code 0 with a null list, is
     * ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.responseCode == 0 && purchases != null) {
            Log.d("Setting___", "onPurchasesUpdated: " + purchases.toString());

            for (int i = 0; i < purchases.size(); i++) {
                int purchaseState;
                // A missing purchaseState defaults to 1, which is treated like any value other
                // than 4 and so is acknowledged. Only 4 maps to state 2, and that purchase is
                // skipped.
                int rawState = purchases.get(i).parsedJson.optInt("purchaseState", 1);
                if (rawState != 4) {
                    purchaseState = 1;
                } else {
                    purchaseState = 2;
                }
                if (purchaseState == 1) {
                    JSONObject purchaseJson = purchases.get(i).parsedJson;
                    // Reads "token" and falls back to "purchaseToken". With org.json, if both are
                    // missing the result is an empty string, which the isEmpty check below reports
                    // as INVALID_PURCHASE_TOKEN.
                    String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                    params.purchaseToken = purchaseToken;
                    BillingSetupListener listener = new BillingSetupListener(this);
                    BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
                    BillingResult result;
                    // The checks run in order: not ready, then empty token, then no acknowledge
                    // support. Each failure is delivered to the listener synchronously at the end
                    // of the loop body.
                    if (!clientImpl.isReady()) {
                        result = BillingResults.SERVICE_DISCONNECTED;
                    } else if (TextUtils.isEmpty(params.purchaseToken)) {
                        zzb.zzn("BillingClient", "Please provide a valid purchase token.");
                        result = BillingResults.INVALID_PURCHASE_TOKEN;
                    } else if (!clientImpl.acknowledgeSupported) {
                        result = BillingResults.ACKNOWLEDGE_NOT_SUPPORTED;
                    } else {
                        // Starts the acknowledgement with a 30-second timeout. A non-null handle
                        // means the call was scheduled, so the loop moves on without calling the
                        // listener here. A null handle falls back to the client's current
                        // connection result.
                        if (clientImpl.runAsync(new AcknowledgeCall(clientImpl, params, listener), 30000L,
                                new AcknowledgeTimeout(listener), clientImpl.callingThreadHandler()) != null) {
                            continue;
                        }
                        result = clientImpl.connectionStateResult();
                    }
                    // The listener records the ad removal only for a response code 0 result, so
                    // these error results leave the preference unchanged.
                    listener.onAcknowledgePurchaseResponse(result);
                }
            }
        } else if (billingResult.responseCode == 7) {
            Toast.makeText(this, "You have already remove ads!", Toast.LENGTH_SHORT).show();
            GamePreference.putBoolean("rad", true);
        }
    }


    /**
     * Creates the billing client and starts the service connection. Every path that does not bind
     * ends by calling the setup listener directly with its result. A successful bind returns early
     * and leaves the listener with the BillingServiceConnection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BillingClientImpl client = new BillingClientImpl(true, this, this);
        this.billingClient = client;
        BillingClientStateListener listener = new BillingClientStateListener() {

            // Only a response code 0 result triggers the in-app details query; any other result
            // does nothing.
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.responseCode == 0) {
                    // This cast throws ClassCastException unless the running activity is a
                    // Setting.
                    Setting setting = (Setting) BillingActivity.this;
                    Objects.requireNonNull(setting);
                    ArrayList arrayList = new ArrayList();

                    arrayList.add(setting.removeAdsSku);

                    // skus is not cleared first, so each further successful setup on the same
                    // activity appends removeAdsSku again.
                    setting.skus.addAll(arrayList);
                    // Requests are built from a copy, so the loop below iterates a snapshot of
                    // skus.
                    ArrayList skuList = new ArrayList<>(setting.skus);
                    SkuDetailsListener skuListener = new SkuDetailsListener(setting);
                    BillingClientImpl clientImpl = (BillingClientImpl) setting.billingClient;
                    BillingResult result;
                    if (!clientImpl.isReady()) {
                        result = BillingResults.SERVICE_DISCONNECTED;
                    } else if (!TextUtils.isEmpty("inapp")) {
                        ArrayList requests = new ArrayList();
                        Iterator it = skuList.iterator();
                        while (it.hasNext()) {
                            String sku = (String) it.next();
                            // An empty or null SKU aborts the whole query with
                            // IllegalArgumentException before anything is sent.
                            if (!TextUtils.isEmpty(sku)) {
                                requests.add(new ProductRequest(sku));
                            } else {
                                throw new IllegalArgumentException("SKU must be set.");
                            }
                        }
                        // Same scheduling rule as the acknowledgement. A non-null handle leaves
                        // SkuDetailsListener to the async call or its 30-second timeout. Otherwise
                        // the connection result is reported below with a null list.
                        if (clientImpl.runAsync(new SkuDetailsCall(clientImpl, "inapp", requests, skuListener), 30000L,
                                new SkuDetailsTimeout(skuListener), clientImpl.callingThreadHandler()) != null) {
                            return;
                        }
                        result = clientImpl.connectionStateResult();
                    } else {
                        zzb.zzn("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        result = BillingResults.EMPTY_SKU_TYPE;
                    }
                    // On this synchronous failure path, SkuDetailsListener stores the null list
                    // and leaves the button text alone.
                    skuListener.onSkuDetailsResponse(result, null);
                }
            }
        };
        BillingResult result;
        // A ready client reports OK at once. Otherwise connectionState chooses between already
        // connecting, already closed, or a fresh connection attempt, as the log messages state.
        if (!client.isReady()) {
            if (client.connectionState == 1) {
                zzb.zzn("BillingClient", "Client is already in the process of connecting to billing service.");
                result = BillingResults.ALREADY_CONNECTING;
            } else {
                if (client.connectionState == 3) {
                    zzb.zzn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    result = BillingResults.SERVICE_DISCONNECTED;
                } else {
                    // Marks the client as connecting before binding, so a second call during the
                    // attempt reports ALREADY_CONNECTING.
                    client.connectionState = 1;
                    BillingBroadcastManager receiverManager = client.broadcastManager;
                    BillingBroadcastReceiver receiver = receiverManager.receiver;
                    Context context = receiverManager.context;
                    IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // The registered flag stops the receiver from being registered twice when
                    // setup is started again after a failed attempt.
                    if (!receiver.registered) {
                        context.registerReceiver(receiver.manager.receiver, intentFilter);
                        receiver.registered = true;
                    }
                    zzb.zzm("BillingClient", "Starting in-app billing setup.");
                    // After a successful bind, this method returns without calling the listener,
                    // which then stays reachable only through this connection object.
                    client.serviceConnection = new BillingServiceConnection(client, listener);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    // Only the first matching service is considered. It must belong to
                    // com.android.vending and have a non-null class name; otherwise the code falls
                    // through to the unavailable result.
                    List<ResolveInfo> queryIntentServices = client.context.getPackageManager().queryIntentServices(intent, 0);
                    if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                        ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String serviceName = serviceInfo.name;
                            if (!"com.android.vending".equals(packageName) || serviceName == null) {
                                zzb.zzn("BillingClient", "The device doesn't have valid Play Store.");
                            } else {
                                ComponentName componentName = new ComponentName(packageName, serviceName);
                                Intent intent2 = new Intent(intent);
                                intent2.setComponent(componentName);
                                intent2.putExtra("playBillingLibraryVersion", client.libraryVersion);
                                // BIND_AUTO_CREATE starts the service if needed. A false return
                                // means binding was refused, and it is handled the same way as a
                                // missing store.
                                if (client.context.bindService(intent2, client.serviceConnection, Context.BIND_AUTO_CREATE)) {
                                    zzb.zzm("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                zzb.zzn("BillingClient", "Connection to Billing service is blocked.");
                            }
                        }
                    }
                    // Resetting to 0 lets a later setup call try again instead of being rejected
                    // as already connecting.
                    client.connectionState = 0;
                    zzb.zzm("BillingClient", "Billing service unavailable on device.");
                    result = BillingResults.BILLING_UNAVAILABLE;
                }
            }
        } else {
            zzb.zzm("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = BillingResults.OK;
        }
        // Reached by every outcome that does not bind, including OK for an already-ready client,
        // which then goes straight to the SKU query.
        listener.onBillingSetupFinished(result);
    }

}
