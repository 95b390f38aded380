/*
 * Drives the settings screen's Remove Ads flow against the in-process store that PlayStore
 * installs. It covers the price display, unpaid and paid purchases, an already owned item, a
 * missing store, no network and closing the screen. Helpers open the screen and wait for the
 * price, poll the main looper until a condition holds, and walk a purchase through
 * ProxyBillingActivity and the store's PurchaseActivity. GamePreference "rad" and the button's
 * text are the results checked.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.BillingService;
import com.android.vending.billing.PlayStore;
import com.android.vending.billing.PurchaseActivity;
import com.brasanex.pixelcity.R;
import com.brasanex.pixelcity.Setting;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import multidex.GamePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    // Settings opened with the store installed: connected, the product's price on Remove Ads
    private Setting open() {
        PlayStore.install();
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // The button showing BillingService.PRICE is taken as the sign that billing has connected
        // and answered.
        await(() -> BillingService.PRICE.equals(btnRA(setting).getText().toString()));
        return setting;
    }

    private static Button btnRA(Setting setting) {
        return setting.findViewById(R.id.btnRA);
    }

    // Billing work runs on the client's executor and answers on the main looper.
    private static void await(BooleanSupplier done) {
        // Runs up to 500 rounds of idle plus a 10 ms sleep, about five seconds. It returns without
        // failing, so a timeout shows up in the caller's next assertion.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives the billing executor's threads time to post their answers before
                // the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // Remove Ads, then the store's purchase screen, whose result ProxyBillingActivity relays
    private static void buy(Setting setting) {
        btnRA(setting).performClick();
        // The click starts ProxyBillingActivity from Setting, and that intent is used to build it.
        Intent proxyIntent = shadowOf(setting).getNextStartedActivity();
        ProxyBillingActivity proxy = Robolectric.buildActivity(ProxyBillingActivity.class, proxyIntent).setup().get();
        // The store screen's intent is read from the Application's started activities rather than
        // from the proxy's.
        Intent screenIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PurchaseActivity screen = Robolectric.buildActivity(PurchaseActivity.class, screenIntent).setup().get();
        // Robolectric does not hand results between activities, so the screen's result is passed
        // to the proxy by hand under the request code it used.
        shadowOf(proxy).callOnActivityResult(shadowOf(proxy).getLastIntentSenderRequest().requestCode,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The purchase update is posted to the main looper, and idling lets it reach Setting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsShowThePriceAndAnUnpaidPurchaseChangesNothing() {
        Setting setting = open();
        assertEquals("$0.99", btnRA(setting).getText().toString());

        buy(setting);
        // The store starts unpaid after install, so the purchase comes back without payment and
        // grants nothing.
        assertFalse(GamePreference.getBoolean("rad"));
        assertEquals("$0.99", btnRA(setting).getText().toString());
    }

    @Test
    public void paidPurchaseIsAcknowledgedAndRemovesAds() {
        Setting setting = open();
        // Makes the store's purchases come back as paid, so buy leads to acknowledgement.
        BillingService.completePurchases();

        buy(setting);
        // Acknowledgement answers asynchronously, so the test waits for "rad" before checking the
        // button.
        await(() -> GamePreference.getBoolean("rad"));
        assertTrue(GamePreference.getBoolean("rad"));
        assertEquals("Removed", btnRA(setting).getText().toString());
    }

    @Test
    public void ownedItemToastsAndRemovesAds() {
        Setting setting = open();
        // The store now reports the item as already owned, so the click must stop before any
        // purchase screen opens.
        BillingService.reportOwned();

        btnRA(setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertEquals("You have already remove ads!", ShadowToast.getTextOfLatestToast());
        assertTrue(GamePreference.getBoolean("rad"));
    }

    @Test
    public void withoutTheStoreRemoveAdsOnlyClicks() {
        // Built without PlayStore.install, so no billing service can be bound and the button keeps
        // BUY.
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BUY", btnRA(setting).getText().toString());

        btnRA(setting).performClick();
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offlineRemoveAdsToastsCheckInternet() {
        Setting setting = open();
        // The screen connects first, then the default network is made inactive, so the click
        // reaches the offline check.
        shadowOf((ConnectivityManager) setting.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);

        btnRA(setting).performClick();
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertEquals(setting.getString(R.string.CheckInternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeEndsTheConnectionAndFinishes() {
        Setting setting = open();
        BillingClientImpl client = (BillingClientImpl) setting.billingClient;
        assertTrue(client.isReady());
        // Taps within a second of the last one are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        setting.findViewById(R.id.btnClose).performClick();
        // Close must end the billing connection before finishing: the client's state must be
        // exactly 3 and isReady must turn false.
        assertEquals(3, client.connectionState);
        assertFalse(client.isReady());
        assertTrue(setting.isFinishing());
    }
}
