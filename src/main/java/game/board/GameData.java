/*
 * Static state shared by the whole game: screen metrics, the two fonts, the ad helper, the
 * selected level and the level list. GamePreference.onCreate fills the fonts and levels. density
 * and screenWidth must be set before either sizing helper is called, because both helpers read
 * them.
 */
package game.board;

import android.graphics.Typeface;

import app.ads.AdsHelper;

import org.json.JSONArray;

public class GameData {

    public static int density, screenWidth, screenHeight;

    public static Typeface titleFont, bodyFont;
    public static AdsHelper adsHelper;
    public static int selectedLevel;
    public static JSONArray levels;

    // Scales a size by a divisor picked from the screen width to density ratio
    public static int getTileSize(int size) {
        // The ratio checks below run in order, so a boundary value such as exactly 1.12 takes the
        // earlier branch. Example: density 3, screenWidth 1080 gives r = 360, which takes the last
        // branch, so v = 446. Then size 200 gives 600 / 446 = 1 after integer division.
        int newSize = size * density;
        float r = screenWidth / (float) density;
        int v = 404;

        if (r < 1) {
            v += 231;
        } else if (r >= 1 && r <= 1.12) {
            v += 210;
        } else if (r >= 1.12 && r <= 1.23) {
            v += 189;
        } else if (r >= 1.23 && r <= 1.34) {
            v += 168;
        } else if (r >= 1.34 && r <= 1.45) {
            v += 147;
        } else if (r >= 1.45 && r <= 1.56) {
            v += 126;
        } else if (r >= 1.56 && r <= 1.67) {
            v += 105;
        } else if (r >= 1.67 && r <= 1.77) {
            v += 84;
        } else if (r >= 1.77 && r <= 1.89) {
            v += 63;
        } else if (r >= 1.89) {
            v += 42;
        }
        return newSize / v;
    }

    public static int getScaledSize(int width) {
        // Integer division truncates the result. Example: width 100 on a 1080-wide screen gives
        // 108000 / 719 = 150.
        return (width * screenWidth) / 719;
    }

}
