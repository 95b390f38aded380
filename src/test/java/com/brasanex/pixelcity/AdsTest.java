/*
 * Drives Playing's ad paths end to end under Robolectric: rewarded ads behind the hint and skip
 * buttons, the interstitial between levels and the banner. Each test starts the game through
 * GameStart, taps a control, and confirms the alert dialog where an ad is offered. It then runs
 * the main looper and checks the board, the preference values and the latest toast. Ad loading and
 * network state are steered through the static AdRequest.failLoads flag and the shadowed
 * ConnectivityManager. The flag is reset after every test because a static value outlives a single
 * test.
 */
package com.brasanex.pixelcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdCallback;
import app.ads.AdsHelper;
import app.ads.RewardedCallback;
import game.board.GameData;
import game.board.PixelView;
import game.board.SoundPlayer;
import multidex.GamePreference;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Runs after each test; without it, a test that sets failLoads would leave later tests in the
     * same run with no ads.
     */
    @After
    public void loadAgain() {
        AdRequest.failLoads = false;
    }

    // Taps the button and WATCH AD, and lets the ad play (without advancing the clock).
    static void watchAd(Playing playing, int button) {
        playing.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle runs only tasks already due, so work posted with a delay stays queued until a test
        // calls GameStart.idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void goOffline(Playing playing) {
        // Marks the default network inactive on the shadowed ConnectivityManager, which Playing
        // then reports with the CheckInternet toast.
        shadowOf((ConnectivityManager) playing.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    @Test
    public void aRewardedHintPaintsTheHintAndPulsesTheRest() {
        Playing playing = GameStart.startPlaying().get();
        watchAd(playing, R.id.ivHint);

        assertTrue(playing.hintUsed);
        // Block 0 of the first row starts filled and block 1 does not; the hint leaves the first
        // without an animator and pulses the second in its fill colour.
        PixelView white = playing.topRows.get(0).getBlock(0);
        PixelView red = playing.topRows.get(0).getBlock(1);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) white.getBackground()).getColor());
        assertNull(white.animator);        // filled already: no pulse
        assertNotNull(red.animator);
        assertEquals(0xFFE53935, red.pulseColor);

        // Once used, a hint needs no ad until the level changes.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        playing.findViewById(R.id.ivHint).performClick();
        // The latest dialog is still the earlier one, so the second tap opened no new ad offer.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // Painting still works while the pulse runs: after paintAll the pulsing cell takes colour
        // 0xFFE53935.
        GameStart.paintAll(playing);
        assertEquals(0xFFE53935, ((ColorDrawable) red.getBackground()).getColor());
    }

    @Test
    public void skippingTheNewestLevelTakesARewardedAd() {
        Playing playing = GameStart.startPlaying().get();
        watchAd(playing, R.id.ivSkip);
        // Skipping from the first level writes 1 to both lpl and cl and loads the four-row board,
        // and the hint becomes available again.
        GameStart.idle();
        assertEquals(1, GamePreference.getInt("lpl"));
        assertEquals(1, GamePreference.getInt("cl"));
        assertEquals(4, playing.topRows.size());
        assertFalse(playing.hintUsed);
    }

    @Test
    public void skippingAReachedLevelNeedsNoAd() {
        // With cl already at 2, the skip button moves on directly: no alert dialog appears, lpl
        // becomes 1 and cl stays 2.
        GamePreference.putInt("cl", 2);
        Playing playing = GameStart.startPlaying().get();
        playing.findViewById(R.id.ivSkip).performClick();
        GameStart.idle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, GamePreference.getInt("lpl"));
        assertEquals(2, GamePreference.getInt("cl"));
    }

    @Test
    public void withNoAdTheToastSaysWhyAndNothingMoves() {
        // Loads fail here, so no rewarded ad is ready when the offer is accepted; Playing shows
        // NoAdAvailable and cl stays 0.
        AdRequest.failLoads = true;
        Playing playing = GameStart.startPlaying().get();
        watchAd(playing, R.id.ivSkip);
        assertEquals(playing.getString(R.string.NoAdAvailable), ShadowToast.getTextOfLatestToast());
        assertEquals(0, GamePreference.getInt("cl"));

        // failLoads is still set, yet offline the message is CheckInternet, so the network check
        // decides the toast before the missing ad does.
        goOffline(playing);
        watchAd(playing, R.id.ivHint);
        assertEquals(playing.getString(R.string.CheckInternet), ShadowToast.getTextOfLatestToast());
        assertFalse(playing.hintUsed);
    }

    @Test
    public void theInterstitialShowsBetweenLevelsUnlessAdsAreRemoved() {
        Playing playing = GameStart.startPlaying().get();
        // The first solve-and-continue shows the interstitial, which pauses the music.
        PlayingTest.solveAndContinue(playing);
        assertFalse(SoundPlayer.music.isPlaying());   // paused under the interstitial
        assertEquals(1, GamePreference.getInt("lpl"));

        // With rad set, the interstitial is skipped. Music is resumed by hand first so the
        // assertion below reflects this second move alone, and lpl goes from 1 to 2.
        GamePreference.putBoolean("rad", true);
        SoundPlayer.resumeMusic();
        PlayingTest.solveAndContinue(playing);
        assertTrue(SoundPlayer.music.isPlaying());
        assertEquals(2, GamePreference.getInt("lpl"));
    }

    @Test
    public void aRewardedAdThatFailsToShowClosesWithoutRewardAndIsReplaced() {
        Playing playing = GameStart.startPlaying().get();
        AdsHelper helper = GameData.adsHelper;
        RewardedAd failed = helper.rewardedAd;
        // A one-element array lets the anonymous callback record the call, since it may capture
        // only effectively final locals.
        final boolean[] closed = {false};
        new RewardedCallback(helper, new AdCallback() {
            @Override
            public void onAdRewarded() {
            }

            @Override
            public void onAdClosedWithoutReward() {
                closed[0] = true;
            }
        }).onAdFailedToShowFullScreenContent(new AdError("Internal error."));
        // Idling lets the callback's posted work run: the listener hears onAdClosedWithoutReward,
        // and the helper now holds a different RewardedAd object than before.
        GameStart.idle();
        assertTrue(closed[0]);
        assertNotNull(helper.rewardedAd);
        assertNotSame(failed, helper.rewardedAd);
    }

    static void refocus(Playing playing) {
        // Focus is lost and regained, as when a dialog opens and closes, and then five seconds of
        // posted work run.
        playing.onWindowFocusChanged(false);
        playing.onWindowFocusChanged(true);
        GameStart.idle();
    }

    @Test
    public void theBannerShowsOnlyOnlineWithAdsOn() {
        Playing playing = GameStart.startPlaying().get();
        // The adView tag holds a boolean that the test reads next to its visibility; right after
        // start it is true and the banner is visible.
        assertTrue((boolean) playing.adView.getTag());
        assertEquals(View.VISIBLE, playing.adView.getVisibility());

        // Focus goes to a dialog and comes back: the banner is asked for again and shows.
        refocus(playing);
        assertTrue((boolean) playing.adView.getTag());
        assertEquals(View.VISIBLE, playing.adView.getVisibility());

        // With ads removed it is dropped and not asked for again.
        GamePreference.putBoolean("rad", true);
        refocus(playing);
        // With rad set, the tag turns false after refocusing.
        assertFalse((boolean) playing.adView.getTag());

        GamePreference.putBoolean("rad", false);
        goOffline(playing);
        refocus(playing);
        assertFalse((boolean) playing.adView.getTag());
        // assertNotSame compares boxed ints: Integer caches small values, so an equal visibility
        // would box to the same object and fail, while a different one passes.
        assertNotSame(View.VISIBLE, playing.adView.getVisibility());

        // Back online, it is asked for again and shows.
        shadowOf((ConnectivityManager) playing.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(true);
        // Only the regained focus is sent, and the looper is idled without moving the clock, so
        // the banner shows from work that is already due.
        playing.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, playing.adView.getVisibility());
    }
}
