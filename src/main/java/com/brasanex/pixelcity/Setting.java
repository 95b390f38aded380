/*
 * Shows the settings screen: it sizes each control from GameData tile sizes, binds four preference
 * checkboxes to their listeners, and handles the rate-us, feedback, privacy, remove-ads and close
 * buttons. The feedback, privacy and close handlers share lastClickTime as a one-second debounce,
 * so a tap on any of them blocks all three for that second; rate-us and remove-ads do not read it.
 * clickBtnRA takes the first entry of skuDetailsList, validates it, fills a BillingFlowParams and
 * then drives the BillingClientImpl fields directly: it checks feature flags, builds an extras
 * Bundle, picks an API version, waits for a buy intent and opens it in ProxyBillingActivity. Every
 * failure in that flow is reported through client.reportPurchasesUpdated. clickBtnClose tears down
 * the same client's connection before finishing the activity.
 */
package com.brasanex.pixelcity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.BillingServiceConnection;
import com.android.billingclient.api.BuyIntentCall;
import com.android.billingclient.api.BuyIntentExtraParamsCall;
import com.android.billingclient.api.ProductDetailsParams;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.internal.play_billing.zzz;

import androidx.appcompat.app.AlertDialog;

import app.settings.listeners.MusicCheckListener;
import app.settings.listeners.NotificationCheckListener;
import app.settings.listeners.RateUsNoListener;
import app.settings.listeners.RateUsYesListener;
import app.settings.listeners.SoundCheckListener;
import app.settings.listeners.VibrateCheckListener;

import app.billing.BillingActivity;

import game.board.GameData;
import game.board.SoundPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import multidex.GamePreference;

// Settings Activity
public class Setting extends BillingActivity {

    // Billing
    public String removeAdsSku = "pixelcityremoveads";
    /**
     * Nothing in this class assigns this list. clickBtnRA reads only element 0, and while the list
     * is null or empty a remove-ads tap plays the click sound and then does nothing.
     */
    public List<SkuDetails> skuDetailsList;

    // For Delay onclicklistener
    public long lastClickTime = 0L;

    // When activity starts
    @Override
    public void onStart() {
        // The entry animation is set after super.onStart on every start, including returns from
        // the email chooser or the purchase screen. The 0 means the outgoing screen gets no
        // animation.
        super.onStart();

        // Start Transition
        this.overridePendingTransition(R.anim.in_updownanim, 0);
    }

    // When activity stops
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * onStop, onPause and onResume only delegate to BillingActivity. This class keeps no lifecycle
     * state of its own, so lastClickTime and skuDetailsList carry over across pause and resume.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before setContentView, so the base class's setup comes before any view lookup
        // below. Each findViewById cast to LinearLayout.LayoutParams needs that view's parent to
        // be a LinearLayout, or a ClassCastException ends onCreate.
        super.onCreate(savedInstanceState);

        // Set Content View
        setContentView(R.layout.activity_setting);

        // Set Layout Size
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.llSettings).getLayoutParams();
        // Changing the existing LayoutParams in place works without requestLayout because onCreate
        // runs before the first layout pass. The float products are truncated by the int cast; for
        // example, screenHeight 1920 gives a height of 1440.
        params.width = (int) (GameData.density * 0.8f);
        params.height = (int) (GameData.screenHeight * 0.75f);

        // CheckBox LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.cbMusic).getLayoutParams();
        // Checkbox switches are twice as wide as they are tall. Integer math rounds down: a tile
        // size of 201 gives 201 * 50 / 100 = 10050 / 100 = 100.
        params.width = GameData.getTileSize(100);
        params.height = params.width * 50 / 100;

        // ImageView LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.ivMusic).getLayoutParams();
        // Row icons are square, at half the checkbox width.
        params.width = GameData.getTileSize(50);
        params.height = params.width;

        // CheckBox LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.cbSound).getLayoutParams();
        params.width = GameData.getTileSize(100);
        params.height = params.width * 50 / 100;

        // ImageView LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.ivSound).getLayoutParams();
        params.width = GameData.getTileSize(50);
        params.height = params.width;

        // CheckBox LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.cbVibrate).getLayoutParams();
        params.width = GameData.getTileSize(100);
        params.height = params.width * 50 / 100;

        // ImageView LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.ivVibrate).getLayoutParams();
        params.width = GameData.getTileSize(50);
        params.height = params.width;

        // CheckBox LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.cbVibrate).getLayoutParams();
        params.width = GameData.getTileSize(100);
        params.height = params.width * 50 / 100;

        // ImageView LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.ivVibrate).getLayoutParams();
        params.width = GameData.getTileSize(50);
        params.height = params.width;

        // CheckBox LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.cbNotification).getLayoutParams();
        // The notification row uses the same 2:1 switch and square icon sizes as the music and
        // sound rows.
        params.width = GameData.getTileSize(100);
        params.height = params.width * 50 / 100;

        // ImageView LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.ivNotification).getLayoutParams();
        params.width = GameData.getTileSize(50);
        params.height = params.width;

        // Rateus ImageView LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.ivRateUs).getLayoutParams();
        // The rate-us, feedback and privacy buttons are square icons, unlike the 2:1 checkboxes.
        params.width = GameData.getTileSize(50);
        params.height = params.width;

        // Rateus Button LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.cbRateUs).getLayoutParams();
        params.width = GameData.getTileSize(50);
        params.height = params.width;

        // Feedback ImageView LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.ivFeedback).getLayoutParams();
        params.width = GameData.getTileSize(50);
        params.height = params.width;

        // Feedback Button LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.btnFeedback).getLayoutParams();
        params.width = GameData.getTileSize(50);
        params.height = params.width;

        // PP ImageView LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.ivPP).getLayoutParams();
        params.width = GameData.getTileSize(50);
        params.height = params.width;

        // PP Button LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.btnPrivacy).getLayoutParams();
        params.width = GameData.getTileSize(50);
        params.height = params.width;

        // RA ImageView LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.ivRA).getLayoutParams();
        params.width = GameData.getTileSize(50);
        params.height = params.width;

        // RA Button LayoutParam
        params = (LinearLayout.LayoutParams) findViewById(R.id.btnRA).getLayoutParams();
        // The remove-ads button uses the 2:1 shape of the checkboxes because it carries a text
        // label, sized later at tile size 25.
        params.width = GameData.getTileSize(100);
        params.height = params.width * 50 / 100;

        // Close Button LayoutParam
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        // The close button sits in a FrameLayout, so its params are cast to
        // FrameLayout.LayoutParams rather than LinearLayout.LayoutParams.
        params1.width = GameData.getTileSize(50);
        params1.height = params1.width;

        // Title Font
        ((TextView) findViewById(R.id.ivTitle)).setTypeface(GameData.titleFont);
        ((TextView) findViewById(R.id.ivTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (GameData.getTileSize(25)));

        // Label Font
        ((TextView) findViewById(R.id.tvMusic)).setTypeface(GameData.titleFont);
        ((TextView) findViewById(R.id.tvMusic)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (GameData.getTileSize(15)));

        // Label Font
        ((TextView) findViewById(R.id.tvSound)).setTypeface(GameData.titleFont);
        ((TextView) findViewById(R.id.tvSound)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (GameData.getTileSize(15)));

        // Label Font
        ((TextView) findViewById(R.id.tvVibrate)).setTypeface(GameData.titleFont);
        ((TextView) findViewById(R.id.tvVibrate)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (GameData.getTileSize(15)));

        // Label Font
        ((TextView) findViewById(R.id.tvNotification)).setTypeface(GameData.titleFont);
        ((TextView) findViewById(R.id.tvNotification)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (GameData.getTileSize(15)));

        // Label Font
        ((TextView) findViewById(R.id.tvRateUs)).setTypeface(GameData.titleFont);
        ((TextView) findViewById(R.id.tvRateUs)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (GameData.getTileSize(15)));

        // Label Font
        ((TextView) findViewById(R.id.tvFeedback)).setTypeface(GameData.titleFont);
        ((TextView) findViewById(R.id.tvFeedback)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (GameData.getTileSize(15)));

        // Label Font
        ((TextView) findViewById(R.id.tvPP)).setTypeface(GameData.titleFont);
        ((TextView) findViewById(R.id.tvPP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (GameData.getTileSize(15)));

        // Label Font
        ((TextView) findViewById(R.id.tvRA)).setTypeface(GameData.titleFont);
        ((TextView) findViewById(R.id.tvRA)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (GameData.getTileSize(15)));

        // Buy Button
        ((TextView) findViewById(R.id.btnRA)).setTypeface(GameData.titleFont);
        ((TextView) findViewById(R.id.btnRA)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (GameData.getTileSize(25)));

        // Music CheckBox Checked Listener
        ((CheckBox) findViewById(R.id.cbMusic)).setChecked(GamePreference.getBoolean("ism"));
        ((CheckBox) findViewById(R.id.cbMusic)).setOnCheckedChangeListener(new MusicCheckListener(this));

        // Sound CheckBox Checked Listener
        ((CheckBox) findViewById(R.id.cbSound)).setChecked(GamePreference.getBoolean("iss"));
        ((CheckBox) findViewById(R.id.cbSound)).setOnCheckedChangeListener(new SoundCheckListener(this));

        // Vibrate CheckBox Checked Listener
        ((CheckBox) findViewById(R.id.cbVibrate)).setChecked(GamePreference.getBoolean("isv"));
        ((CheckBox) findViewById(R.id.cbVibrate)).setOnCheckedChangeListener(new VibrateCheckListener(this));

        // Notification CheckBox Checked Listener
        ((CheckBox) findViewById(R.id.cbNotification)).setChecked(GamePreference.getBoolean("isn"));
        ((CheckBox) findViewById(R.id.cbNotification)).setOnCheckedChangeListener(new NotificationCheckListener(this));

    }

    // Click Rate Us Button
    public void clickBtnRateUs(View v) {

        // Play Click Sound
        SoundPlayer.getInstance(getApplicationContext())
                .playSound(SoundPlayer.clickSoundId);

        // Alert Dialog Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Setting.this, R.style.Theme_AppCompat_Light_Dialog));

        // Icon
        builder.setIcon(R.mipmap.ic_launcher);

        // Title
        builder.setTitle("Rate us");

        // Message
        builder.setMessage("If you enjoy playing Pixel city! Would you like to rate this game? It won't take more than a minute. Thanks for your support.");

        // Positive Button Listener
        builder.setPositiveButton("Rate us", new RateUsYesListener(this));

        // Negative Button Listener
        builder.setNegativeButton("No", new RateUsNoListener(this));

        // Show
        AlertDialog alert1 = builder.create();
        // The dialog is themed through a ContextThemeWrapper over this activity. Both button
        // actions are left to RateUsYesListener and RateUsNoListener, which each receive this
        // activity.
        alert1.show();
    }

    // Click E-mail us Button
    public void clickBtnFeedback(View v) {
        // Delay for OnclickListener
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            // Taps less than 1000 ms after the last accepted one are dropped. For example, a click
            // at 5000 followed by one at 5600 gives 600 < 1000, so the second is ignored.
            // elapsedRealtime is monotonic, so wall-clock changes do not affect the window.
            return;
        }
        // The timestamp moves only on accepted clicks, so ignored taps do not extend the window.
        // With the initial 0, the first click passes once the device has been up for more than a
        // second.
        lastClickTime = SystemClock.elapsedRealtime();

        // Play Click Sound
        SoundPlayer.getInstance(getApplicationContext())
                .playSound(SoundPlayer.clickSoundId);

        // Any exception while building or starting the chooser is caught here and turned into a
        // short toast, so the settings screen stays open.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // EXTRA_EMAIL must be a String array, even for a single recipient.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
            // The subject is the app_name resource followed by a fixed suffix. The body is left
            // empty.
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " For Android v- 1.0.3");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.setType("text/plain");
            // Wrapping in createChooser makes the system ask which app to use each time, instead
            // of using a remembered default.
            startActivity(Intent.createChooser(intent, "Choose an Email client :"));
        } catch (Exception e) {
            // The application context is used for the toast, so the toast does not depend on this
            // activity's window.
            Toast.makeText(getApplicationContext(), "Any Error Occurred", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    // Click Privacy Policy Button
    public void clickBtnPP(View v) {

        // Delay for OnclickListener
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            // Same one-second debounce as clickBtnFeedback, sharing the same lastClickTime.
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Play Click Sound
        SoundPlayer.getInstance(getApplicationContext())
                .playSound(SoundPlayer.clickSoundId);

        // The http URI is parsed from a fixed string and opened by whichever app resolves
        // ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://company.example/privacypolicy.html")));
    }


    // Click Remove Ads Button
    public void clickBtnRA(View v) {

        // Play Click Sound
        SoundPlayer.getInstance(getApplicationContext())
                .playSound(SoundPlayer.clickSoundId);

        // Without a connection only the CheckInternet toast appears. With one, the flow continues
        // only if skuDetailsList holds at least one entry.
        if (GamePreference.isNetworkConnected(this)) {
            if (skuDetailsList != null) {
                if (!skuDetailsList.isEmpty()) {
                    // Only element 0 is bought; any further entries in skuDetailsList are ignored.
                    SkuDetails skuDetails = skuDetailsList.get(0);
                    List<SkuDetails> skusList = new ArrayList<>();
                    skusList.add(skuDetails);

                    // Validate the products to buy
                    if (skusList.isEmpty()) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    // If skuDetailsList held a null at index 0, this throws
                    // IllegalArgumentException out of the click handler before any billing call.
                    if (skusList.contains(null)) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                    if (skusList.size() > 1) {
                        SkuDetails firstSku = skusList.get(0);
                        String firstType = firstSku.getType();
                        int typeCount = skusList.size();
                        for (int index = 0; index < typeCount; index++) {
                            SkuDetails sku = skusList.get(index);
                            // Types must match unless either the first SKU or the current one is
                            // "play_pass_subs". For example, "inapp" followed by "subs" throws,
                            // while "play_pass_subs" followed by "subs" passes.
                            if (!firstType.equals("play_pass_subs") && !sku.getType().equals("play_pass_subs")
                                    && !firstType.equals(sku.getType())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                        String firstPackage = firstSku.getPackageName();
                        int packageCount = skusList.size();
                        for (int index = 0; index < packageCount; index++) {
                            SkuDetails sku = skusList.get(index);
                            // The package-name check is skipped by the same play_pass_subs type
                            // test, not by anything about the package itself.
                            if (!firstType.equals("play_pass_subs") && !sku.getType().equals("play_pass_subs")
                                    && !firstPackage.equals(sku.getPackageName())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }

                    // Billing Flow Params
                    BillingFlowParams params = new BillingFlowParams();
                    // This is true exactly when the first SKU's getPackageName() is non-empty. Any
                    // true value among these fields makes the request need
                    // client.extraParamsSupported further down.
                    params.hasSkuPackageName = !skusList.get(0).getPackageName().isEmpty();
                    params.obfuscatedAccountId = null;
                    params.obfuscatedProfileId = null;
                    params.oldSkuPurchaseToken = null;
                    params.prorationMode = 0;
                    // This copies the list so that later changes to skusList don't reach
                    // params.skuDetailsList.
                    params.skuDetailsList = new ArrayList<>(skusList);
                    params.vrPurchaseFlow = false;
                    params.productDetailsParamsList = zzu.zzh();

                    // Launch Billing Flow
                    BillingClientImpl client = (BillingClientImpl) billingClient;
                    // Each path that breaks out of failed assigns result, and the disconnected
                    // path assigns SERVICE_DISCONNECTED at the end of its block. Java's
                    // definite-assignment rule therefore lets client.reportPurchasesUpdated read
                    // it.
                    BillingResult result;
                    // Two labelled blocks route every failure to the single
                    // client.reportPurchasesUpdated call at the bottom. "break failed" reports
                    // whatever result was set. "break disconnected" falls through to
                    // BillingResults.SERVICE_DISCONNECTED first. A nonzero response code reports
                    // its own result and returns, and a successful launch also returns, so neither
                    // reaches client.reportPurchasesUpdated at the end.
                    failed:
                    {
                        disconnected:
                        {
                            // When client.isReady() is false, no request is built and the result
                            // is BillingResults.SERVICE_DISCONNECTED.
                            if (client.isReady()) {
                                // Works on a fresh copy, so the loops below iterate a list that
                                // nothing else holds.
                                ArrayList<SkuDetails> skus = new ArrayList<>();
                                skus.addAll(params.skuDetailsList);
                                List productDetails = params.productDetailsParamsList;
                                SkuDetails first = (SkuDetails) zzz.zza(skus, null);
                                ProductDetailsParams firstProduct = (ProductDetailsParams) zzz.zza(productDetails, null);
                                // optString returns an empty string when productId is absent, so
                                // sku is never null, though it may be empty.
                                String sku = first.parsedJson.optString("productId");
                                String type = first.getType();
                                // Each of these checks stops before any request is sent. It sets a
                                // distinct BillingResults result and breaks out to
                                // client.reportPurchasesUpdated, so at most one of them is
                                // reported.
                                if (type.equals("subs") && !client.subscriptionsSupported) {
                                    zzb.zzn("BillingClient", "Current client doesn't support subscriptions.");
                                    result = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                                    break failed;
                                }
                                // With the params built above, a SKU whose getPackageName() is
                                // non-empty on a client without extraParamsSupported stops here
                                // with EXTRA_PARAMS_NOT_SUPPORTED.
                                if ((params.vrPurchaseFlow || params.obfuscatedAccountId != null || params.obfuscatedProfileId != null
                                        || params.prorationMode != 0 || params.hasSkuPackageName)
                                        && !client.extraParamsSupported) {
                                    zzb.zzn("BillingClient", "Current client doesn't support extra params for buy intent.");
                                    result = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                                    break failed;
                                }
                                if (skus.size() > 1 && !client.multiItemSupported) {
                                    zzb.zzn("BillingClient", "Current client doesn't support multi-item purchases.");
                                    result = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                                    break failed;
                                }
                                if (!productDetails.isEmpty() && !client.productDetailsSupported) {
                                    zzb.zzn("BillingClient",
                                            "Current client doesn't support purchases with ProductDetails.");
                                    result = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                                    break failed;
                                }
                                // The flag is read once and then used both for this check and as
                                // an argument to zzb.zzf, so both see the same value.
                                boolean alternativeBilling = client.alternativeBillingEnabled;
                                if (alternativeBilling && !client.extraParamsSupported) {
                                    zzb.zzn("BillingClient", "Current client doesn't support alternative billing.");
                                    result = BillingResults.ALTERNATIVE_BILLING_NOT_SUPPORTED;
                                    break failed;
                                }
                                Handler handler;
                                Callable callable;
                                // With client.extraParamsSupported set, a full extras bundle is
                                // built and sent through BuyIntentExtraParamsCall. Otherwise
                                // BuyIntentCall receives only the sku and type, and params is
                                // never read.
                                if (client.extraParamsSupported) {
                                    // The extras start from what zzb.zzf returns for params and
                                    // four client values. Every key added below is placed on top
                                    // of that bundle.
                                    Bundle bundle = zzb.zzf(params, client.acknowledgeSupported, client.pendingPurchasesEnabled,
                                            alternativeBilling, client.libraryVersion);
                                    if (!skus.isEmpty()) {
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> offerIds = new ArrayList<>();
                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                        ArrayList<String> serializedDocids = new ArrayList<>();
                                        boolean hasOfferIdTokens = false;
                                        boolean hasOfferIds = false;
                                        boolean hasOfferTypes = false;
                                        boolean hasSerializedDocids = false;
                                        // Each offer list gets exactly one entry per SKU, even an
                                        // empty one, so position i always matches SKU i.
                                        // skuDetailsTokens is the exception and collects only
                                        // non-empty tokens.
                                        for (SkuDetails details : skus) {
                                            if (!details.parsedJson.optString("skuDetailsToken").isEmpty()) {
                                                skuDetailsTokens.add(details.parsedJson.optString("skuDetailsToken"));
                                            }
                                            String offerIdToken = details.parsedJson.optString("offerIdToken");
                                            if (offerIdToken.isEmpty()) {
                                                // When the camel-case offerIdToken key is empty, the
                                                // underscore key offer_id_token is tried next.
                                                offerIdToken = details.parsedJson.optString("offer_id_token");
                                            }
                                            String offerId = details.parsedJson.optString("offer_id");
                                            // optInt returns 0 when offer_type is missing, and 0
                                            // is treated as no offer type.
                                            int offerType = details.parsedJson.optInt("offer_type");
                                            String serializedDocid = details.parsedJson.optString("serializedDocid");
                                            offerIdTokens.add(offerIdToken);
                                            // The |= flags mean one non-empty value puts the whole
                                            // list into the bundle, empties included. For example,
                                            // tokens "" and "t" send ["", "t"].
                                            hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                                            offerIds.add(offerId);
                                            hasOfferIds |= !TextUtils.isEmpty(offerId);
                                            offerTypes.add(Integer.valueOf(offerType));
                                            hasOfferTypes |= offerType != 0;
                                            hasSerializedDocids |= !TextUtils.isEmpty(serializedDocid);
                                            serializedDocids.add(serializedDocid);
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (hasOfferIdTokens) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                        if (hasOfferIds) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                        }
                                        if (hasOfferTypes) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                        }
                                        if (hasSerializedDocids) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                        }
                                        // The first SKU travels as the sku argument of the call,
                                        // so the additional lists start at index 1 and keep
                                        // product IDs and types at matching positions.
                                        if (skus.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                                            for (int index = 1; index < skus.size(); index++) {
                                                additionalSkus.add(skus.get(index).parsedJson.optString("productId"));
                                                additionalSkuTypes.add(skus.get(index).getType());
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        ArrayList<String> additionalSkus = new ArrayList<>(productDetails.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetails.size() - 1);
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        if (productDetails.size() > 0) {
                                            ProductDetailsParams firstParams = (ProductDetailsParams) productDetails.get(0);
                                            throw null;
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // When an offer token list was added and
                                    // client.offerIdTokenSupported is false, the flow stops with
                                    // BillingResults.OFFER_ID_TOKEN_NOT_SUPPORTED before any
                                    // request.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.offerIdTokenSupported) {
                                        result = BillingResults.OFFER_ID_TOKEN_NOT_SUPPORTED;
                                        break failed;
                                    }
                                    boolean hasSkuPackageName;
                                    // hasSkuPackageName feeds the API version choice below. It is
                                    // true only when the first SKU's getPackageName() is
                                    // non-empty.
                                    if (!TextUtils.isEmpty(first.getPackageName())) {
                                        // The package name goes into the bundle under
                                        // skuPackageName as well as setting the flag used for the
                                        // API version.
                                        bundle.putString("skuPackageName", first.getPackageName());
                                        hasSkuPackageName = true;
                                    } else {
                                        if (firstProduct != null) {
                                            throw null;
                                        }
                                        hasSkuPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    // PROXY_PACKAGE is read from this settings activity's own
                                    // launch intent, not from params. A null intent only leads to
                                    // a zzb.zzn call with a message, and the flow continues.
                                    Intent activityIntent = getIntent();
                                    if (activityIntent == null) {
                                        zzb.zzn("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        // getPackageInfo with flags 0 is used only for
                                        // versionName. An uninstalled proxy package yields the
                                        // literal "package not found" instead of stopping the
                                        // flow.
                                        try {
                                            bundle.putString("proxyPackageVersion",
                                                    client.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Billing API version to request the buy intent with
                                    int apiVersion;
                                    // The first matching condition wins: 17, then 15, then 9, then
                                    // 7 or 6. For example, client.productDetailsSupported false
                                    // with client.skuPackageNameSupported true and a package name
                                    // gives 15.
                                    if (client.productDetailsSupported && !productDetails.isEmpty()) {
                                        apiVersion = 17;
                                    } else if (client.skuPackageNameSupported && hasSkuPackageName) {
                                        apiVersion = 15;
                                    } else if (client.acknowledgeSupported) {
                                        apiVersion = 9;
                                    } else {
                                        // With vrPurchaseFlow always false in this method, a
                                        // client that supports neither product details, sku
                                        // package names nor acknowledge ends up at version 6.
                                        apiVersion = params.vrPurchaseFlow ? 7 : 6;
                                    }
                                    // The chosen version, sku, type, params and finished bundle
                                    // all go to BuyIntentExtraParamsCall. The bundle is not
                                    // changed after this point.
                                    callable = new BuyIntentExtraParamsCall(client, apiVersion, sku, type, params, bundle);
                                    handler = client.mainHandler;
                                } else {
                                    // In this branch no bundle is built, so offer tokens, the
                                    // proxy package and the package name are never sent.
                                    callable = new BuyIntentCall(client, sku, type);
                                    handler = client.mainHandler;
                                }
                                // The request runs through client.runAsync with a 5000 ms limit,
                                // and the get below also waits at most 5000 ms.
                                Future future = client.runAsync(callable, 5000L, null, handler);
                                try {
                                    // get blocks the thread that called clickBtnRA until the
                                    // bundle arrives or 5000 ms pass.
                                    Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    // Only a code of 0 from zzb.zzb counts as success. zzb.zzj
                                    // supplies the debug message used for the error result.
                                    int responseCode = zzb.zzb(buyIntentBundle, "BillingClient");
                                    String debugMessage = zzb.zzj(buyIntentBundle, "BillingClient");
                                    // A nonzero code is passed to client.reportPurchasesUpdated
                                    // with its debug message, and no purchase screen opens.
                                    if (responseCode != 0) {
                                        zzb.zzn("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        BillingResult errorResult = new BillingResult();
                                        errorResult.responseCode = responseCode;
                                        errorResult.debugMessage = debugMessage;
                                        client.reportPurchasesUpdated(errorResult);
                                        return;
                                    }
                                    // The PendingIntent stored under BUY_INTENT is passed to
                                    // ProxyBillingActivity under the same key. This method does
                                    // not start the PendingIntent itself.
                                    Intent intent = new Intent(this, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                    startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    zzb.zzo("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                    result = BillingResults.SERVICE_TIMEOUT;
                                    break failed;
                                } catch (Exception e) {
                                    zzb.zzo("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                    break disconnected;
                                }
                                // On success, client.reportPurchasesUpdated is not called from
                                // this method.
                                return;
                            }
                        }
                        // This is reached both when client.isReady() is false and when the catch
                        // above breaks out of disconnected.
                        result = BillingResults.SERVICE_DISCONNECTED;
                    }
                    // Exactly one failure result reaches the client here for each flow that did
                    // not return early.
                    client.reportPurchasesUpdated(result);
                }
            }
        } else {
            // The toast text comes from the CheckInternet string resource, and no billing state is
            // touched.
            Toast.makeText(this, getResources().getString(R.string.CheckInternet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the shared one-second debounce, plays the click sound, ends the billing connection
     * and then finishes. The exit animation is set after finish(), with 0 meaning the screen
     * underneath does not animate.
     */
    public void clickBtnClose(View v) {

        // Delay for OnclickListener
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Play Click Sound
        SoundPlayer.getInstance(getApplicationContext())
                .playSound(SoundPlayer.clickSoundId);

        // End Billing Connection
        BillingClientImpl client = (BillingClientImpl) billingClient;
        try {
            // The broadcast manager is unregistered first, before the service connection and
            // executor are released.
            client.broadcastManager.unregister();
            if (client.serviceConnection != null) {
                BillingServiceConnection connection = client.serviceConnection;
                // connection.lock is used as the lock, so the two fields change together as seen
                // by any code that holds the same lock.
                synchronized (connection.lock) {
                    // Clearing the listener and setting ended under the lock means code that holds
                    // the same lock never sees one change without the other.
                    connection.listener = null;
                    connection.ended = true;
                }
            }
            // The service is unbound only when both client.serviceConnection and client.service
            // are non-null. client.service is cleared either way.
            if (client.serviceConnection != null && client.service != null) {
                zzb.zzm("BillingClient", "Unbinding from service.");
                client.context.unbindService(client.serviceConnection);
                // serviceConnection is set to null only when unbindService ran, so it stays set
                // when client.service was already null.
                client.serviceConnection = null;
            }
            client.service = null;
            ExecutorService executor = client.executor;
            if (executor != null) {
                // shutdownNow interrupts running tasks and drops queued ones. Nulling the field
                // then keeps any later close from shutting down the same executor again.
                executor.shutdownNow();
                client.executor = null;
            }
        } catch (Exception e) {
            // An exception here is caught and passed to zzb.zzo, but the finally block still sets
            // connectionState and the activity still finishes.
            zzb.zzo("BillingClient", "There was an exception while ending connection!", e);
        } finally {
            // This runs in finally, so client.connectionState is 3 even when teardown threw.
            client.connectionState = 3;
        }

        // Finish Activity
        finish();

        // Start/End Transition
        this.overridePendingTransition(0, R.anim.out_updownanim);
    }
}
