/*
 * Exercises the Setting activity opened from Playing's Settings button. It checks the title's
 * outline, how the panel fits on screen, the switches and what they change in the rest of the
 * game, the daily notification alarm, and the rate, feedback and privacy buttons. open builds
 * Setting from the intent Playing started and reuses a Playing already held in the field. A test
 * may therefore set preferences and start Playing itself before opening settings. Switch effects
 * are checked through GamePreference values, SoundPlayer's music and sound pool, Playing's
 * vibrator and the shadowed alarm and notification managers.
 */
package com.brasanex.pixelcity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckBox;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import game.board.GameData;
import game.board.SoundPlayer;
import multidex.GamePreference;
import utility.TextViewOutline;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Set by open on first use, or directly by a test that must start the game after changing
     * preferences.
     */
    Playing playing;

    // Playing's Settings button, then the Setting it starts
    Setting open() {
        if (playing == null)
            playing = GameStart.startPlaying().get();
        playing.findViewById(R.id.btnSettings).performClick();
        Intent intent = shadowOf(playing).getNextStartedActivity();
        return Robolectric.buildActivity(Setting.class, intent).setup().get();
    }

    static CheckBox check(Setting setting, int id) {
        return setting.findViewById(id);
    }

    @Test
    public void switchesPersistAndTakeEffect() {
        Setting setting = open();
        TextViewOutline title = setting.findViewById(R.id.ivTitle);
        // The title's outline width equals GameData.getTileSize(3): black around white text.
        assertEquals(GameData.getTileSize(3), title.outlineSize);
        assertEquals(Color.BLACK, title.outlineColor);
        assertEquals(Color.WHITE, title.textColor);

        // Every control of the panel lies within the display's width
        GameStart.idle();
        int width = setting.getResources().getDisplayMetrics().widthPixels;
        for (int id : new int[]{R.id.btnClose, R.id.cbMusic, R.id.cbSound, R.id.cbVibrate, R.id.cbNotification,
                R.id.cbRateUs, R.id.btnFeedback, R.id.btnPrivacy, R.id.btnRA}) {
            int[] at = new int[2];
            setting.findViewById(id).getLocationOnScreen(at);
            // Each control's left edge is at 0 or more, and its right edge, left plus width, is at
            // most the display width.
            assertTrue(at[0] >= 0 && at[0] + setting.findViewById(id).getWidth() <= width);
        }

        // Two taps turn music off and back on; the stored ism value and playback follow each tap.
        check(setting, R.id.cbMusic).performClick();
        assertFalse(GamePreference.getBoolean("ism") || SoundPlayer.music.isPlaying());
        check(setting, R.id.cbMusic).performClick();
        assertTrue(GamePreference.getBoolean("ism") && SoundPlayer.music.isPlaying());

        check(setting, R.id.cbSound).performClick();
        check(setting, R.id.cbVibrate).performClick();
        // Sound and vibration are switched off and stored as false under iss and isv.
        assertFalse(GamePreference.getBoolean("iss") || GamePreference.getBoolean("isv"));

        // Close is silent now and slides away
        ShadowSoundPool pool = shadowOf(SoundPlayer.instance.soundPool);
        // Earlier plays are cleared so that only sounds from here on count.
        pool.clearPlayed();
        setting.findViewById(R.id.btnClose).performClick();
        assertTrue(setting.isFinishing());
        // Closing uses out_updownanim as its exit transition.
        assertEquals(R.anim.out_updownanim, shadowOf(setting).getPendingTransitionExitAnimationResourceId());

        // A solved level then neither sounds nor vibrates
        GameStart.paintAll(playing);
        playing.findViewById(R.id.ivDone).performClick();
        GameStart.idle();
        assertTrue(playing.solved);
        // No click, fill or level-end sound was played once sound was off.
        assertFalse(pool.wasResourcePlayed(R.raw.sound_buttonclick) || pool.wasResourcePlayed(R.raw.sound_fillpixel)
                || pool.wasResourcePlayed(R.raw.sound_s1));
        // The vibrator shadow records zero milliseconds, so the solved level did not vibrate.
        assertEquals(0, shadowOf(playing.vibrator).getMilliseconds());
    }

    @Test
    public void dailyNotificationPostsOnlyWhileSwitchedOn() {
        // Stored before Playing starts, so the alarm that Playing schedules fires with the switch
        // off.
        GamePreference.putBoolean("isn", false);
        playing = GameStart.startPlaying().get();
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Starting the game schedules a repeating alarm with a one-day interval.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        NotificationManager nm = app.getSystemService(NotificationManager.class);

        alarms.fireAlarm(alarm);
        GameStart.idle();
        // With isn false, the fired alarm posts nothing.
        assertEquals(0, shadowOf(nm).size());

        Setting setting = open();
        assertFalse(check(setting, R.id.cbNotification).isChecked());
        check(setting, R.id.cbNotification).performClick();
        // One tap turns the switch on and stores true under isn.
        assertTrue(GamePreference.getBoolean("isn"));

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());   // the day after
        GameStart.idle();
        // Now one notification is posted on the pixelcity_daily channel, and that channel exists
        // on the manager.
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("pixelcity_daily", n.getChannelId());
        assertTrue(nm.getNotificationChannel("pixelcity_daily") != null);
        assertEquals("Pixel City", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String line = n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
        // Its big text is one of the Notify_text strings.
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.Notify_text)).contains(line));
        // The bitwise AND tests the auto-cancel bit whatever other flags are set.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(R.mipmap.ic_launcher, n.icon);
        assertEquals(Notification.PRIORITY_HIGH, n.priority);
        // Tapping the notification opens Splash.
        assertEquals(Splash.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void rateUsYesOpensTheStorePageAndNoDismisses() {
        Setting setting = open();
        setting.findViewById(R.id.cbRateUs).performClick();
        // Accepting the rate prompt starts a view intent for the game's store page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameStart.idle();
        Intent store = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.brasanex.pixelcity", store.getDataString());

        setting.findViewById(R.id.cbRateUs).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the second prompt and starts nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        GameStart.idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void feedbackAndPrivacyOpenOncePerSecond() {
        Setting setting = open();
        setting.findViewById(R.id.btnFeedback).performClick();
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent under EXTRA_INTENT; the test checks its single address
        // and a subject starting with the game's name.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@studio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Pixel City"));

        // Within the second a tap does nothing
        setting.findViewById(R.id.btnPrivacy).performClick();
        // Nothing started: the privacy tap came within a second of the feedback tap.
        assertNull(shadowOf(setting).getNextStartedActivity());
        // Once a second has passed, the same tap opens the privacy page with a view intent.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        setting.findViewById(R.id.btnPrivacy).performClick();
        Intent page = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://company.example/privacypolicy.html", page.getDataString());

        // With no mail app to choose from
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities makes starting an intent that no activity resolves throw, and a second
        // passes so the tap counts. Setting then shows an error toast instead of the chooser.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        setting.findViewById(R.id.btnFeedback).performClick();
        assertEquals("Any Error Occurred", ShadowToast.getTextOfLatestToast());
    }
}
