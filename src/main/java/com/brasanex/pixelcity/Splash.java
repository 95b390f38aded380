package com.brasanex.pixelcity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;

import app.ui.base.BaseActivity;

import game.board.GameData;
import game.board.SoundPlayer;

import utility.GameNotification;

/**
 * The launcher: takes the display's size, starts the sounds and the music, schedules the daily
 * notification and opens the game.
 */
public class Splash extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The game reads density as the display's width and screenWidth as its height, in pixels.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        GameData.density = metrics.widthPixels;
        GameData.screenWidth = metrics.heightPixels;
        GameData.screenHeight = metrics.heightPixels;

        SoundPlayer.getInstance(getApplicationContext());
        if (SoundPlayer.music == null) {
            SoundPlayer.music = MediaPlayer.create(getApplicationContext(), R.raw.music_bg);
            if (SoundPlayer.music != null)
                SoundPlayer.music.setLooping(true);
        }
        SoundPlayer.resumeMusic();

        // Once a day from now; the receiver posts only while "isn" is on.
        PendingIntent daily = PendingIntent.getBroadcast(this, 0, new Intent(this, GameNotification.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, daily);

        startActivity(new Intent(this, Playing.class));
        finish();
    }
}
