/*
 * Lazily created holder of one SoundPool with six preloaded effects. The effect IDs are static and
 * are set when the instance is built, so they mean nothing until getInstance has run once. Music
 * playback goes through the static music player, which nothing here assigns. Effects play only
 * when the "iss" preference is on, and music resumes only when "ism" is on. Both checks read
 * GamePreference, so they need its onCreate to have run.
 */
package game.board;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.brasanex.pixelcity.R;

import multidex.GamePreference;

public class SoundPlayer {

    public static MediaPlayer music;
    public static int fillSoundId, clickSoundId, completeSoundId, sound1Id, sound2Id, sound3Id;


    public static SoundPlayer instance;
    public final SoundPool soundPool;

    public SoundPlayer(Context context) {
        // Lollipop and later build the pool with game-usage audio attributes, and older versions
        // use the stream-type constructor. Both allow up to 10 simultaneous streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(10).build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
        }
        // SoundPool loads asynchronously, so playing an ID before its load finishes may produce no
        // sound.
        clickSoundId = soundPool.load(context, R.raw.sound_buttonclick, 1);
        fillSoundId = soundPool.load(context, R.raw.sound_fillpixel, 1);
        completeSoundId = soundPool.load(context, R.raw.sound_levelcomplete, 1);

        sound1Id = soundPool.load(context, R.raw.sound_s1, 1);
        sound2Id = soundPool.load(context, R.raw.sound_s2, 1);
        sound3Id = soundPool.load(context, R.raw.sound_s3, 1);
    }

    public static SoundPlayer getInstance(Context context) {
        // Only the first caller's context is used for loading; contexts passed on later calls are
        // ignored.
        if (instance == null)
            instance = new SoundPlayer(context);
        return instance;
    }

    public static void pauseMusic() {
        // Safe to call before any music is assigned: a null or stopped player is left alone.
        if (music != null && music.isPlaying()) {
            music.pause();
        }
    }

    public static void resumeMusic() {
        if (GamePreference.getBoolean("ism")) {
            if (music != null && !music.isPlaying()) {
                music.start();
            }
        }
    }

    /**
     * Plays at full left and right volume, priority 1, with no loop and at normal rate. Any
     * exception is logged and swallowed, so a failed sound never reaches the caller.
     */
    public void playSound(int soundId) {
        try {
            if (GamePreference.getBoolean("iss")) {
                soundPool.play(soundId, 1, 1, 1, 0, 1);
            }
        } catch (Exception e) {
            Log.d("__GameSound__", "sound: ");
            e.printStackTrace();
        }
    }

}
