/*
 * Application class that initialises shared state before any activity runs. onCreate opens the
 * default SharedPreferences into static fields, loads both fonts into GameData and parses the
 * level JSON asset into GameData.levels. The static get and put helpers dereference those fields,
 * so they throw NullPointerException if used before onCreate. attachBaseContext installs MultiDex
 * before onCreate runs.
 */
package multidex;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import java.io.IOException;
import java.io.InputStream;

import game.board.GameData;

import org.json.JSONArray;
import org.json.JSONException;

public class GamePreference extends MultiDexApplication {

    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    // Music, sound, notification and vibration flags default to on
    public static boolean getBoolean(String key) {
        // Any other unset key defaults to false. Example: an unset "ism" returns true, while an
        // unset "abc" returns false.
        return preferences.getBoolean(key, (key.contentEquals("ism") || key.contentEquals("iss")
                || key.contentEquals("isn") || key.contentEquals("isv")));
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * Returns true as soon as any listed network reports CONNECTED. A missing manager, a null list
     * or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {

        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                if (networkInfos != null) {
                    for (NetworkInfo networkInfo : networkInfos) {
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
            return false;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.commit();
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        editor.apply();

        GameData.titleFont = Typeface.createFromAsset(getAssets(), "font/arm_wresser.ttf");
        GameData.bodyFont = Typeface.createFromAsset(getAssets(), "font/font_minecraft.ttf");

        JSONArray array = null;
        try {
            // The whole asset is read into one buffer sized from available() and decoded as UTF-8.
            InputStream stream = getAssets().open("json/levels___.json");
            int size = stream.available();
            byte[] buffer = new byte[size];

            stream.read(buffer);
            stream.close();
            String json = new String(buffer, "UTF-8");
            array = new JSONArray(json);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        GameData.levels = array;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
