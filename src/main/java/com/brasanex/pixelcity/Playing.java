/*
 * Runs one level of a pixel colouring puzzle. The level is the entry of GameData.levels selected
 * by the "lpl" preference, and it is shown as two grids of the same row/column shape: a top board
 * the player fills, and a bottom preview painted with the level's "hb" colours. A strip of
 * swatches built from "sc" sits beside them. onCreate sizes the controls, creates the empty grid
 * containers and posts loadLevel, which runs buildLevel, which runs buildGrid, setupBoard and
 * saveLevelImage. Moving to another level always means resetLevel followed by loadLevel, either
 * directly (skip or next) or after the slide-out in onNewIntent (retry, or after a solve).
 * Rewarded and interstitial ads through GameData.adsHelper gate hints, paid skips and the step
 * after a solve. Progress lives in the GamePreference keys "lpl", "cl", "ls" + level and "li_" +
 * level.
 */
package com.brasanex.pixelcity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ui.base.AdLoadListener;
import app.ui.base.AnimationEndListener;
import app.ui.base.BaseActivity;
import app.ui.base.CellClickListener;
import app.ui.base.TouchListener;

import effects.particle.view.ParticleOverlay;

import app.ads.AdCallback;
import app.ads.AdsHelper;
import app.ads.InterstitialCallback;

import game.board.BlockImageView;
import game.board.BlockRow;
import game.CompletionListener;
import game.board.GameData;
import game.board.PixelView;
import game.board.SoundPlayer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import multidex.GamePreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of the level being played. All grid, row and swatch fields are rebuilt for each
 * level by resetLevel and loadLevel, so they describe only the current level.
 */
public class Playing extends BaseActivity {
    public ShimmerFrameLayout topFrame;
    public ShimmerFrameLayout bottomFrame;
    public AdView adView;
    public LinearLayout topGrid;
    public LinearLayout bottomGrid;
    /**
     * One BlockRow per vertical strip of topGrid, in build order, so topRows.get(r).getBlock(c) is
     * cell (r, c). buildGrid fills it and resetLevel empties it; bottomRows mirrors it for
     * bottomGrid.
     */
    public ArrayList<BlockRow> topRows = new ArrayList<>();
    public ArrayList<BlockRow> bottomRows = new ArrayList<>();
    /**
     * Created lazily inside moveCursor's posted runnable and added to frmParent. An alpha of 0
     * hides it without removing it, so later moves reuse the same view.
     */
    public ImageView swatchCursor;
    /**
     * Cell edge in pixels that computeCellSize returns for the top frame; the bottom grid's size
     * is computed separately in buildLevel and not stored.
     */
    public int topCellSize;
    public int swatchSize;
    /**
     * Colour string of the selected swatch, set by moveCursor. resetLevel puts it back to this
     * opaque-white value.
     */
    public String currentColor = "#FFFFFFFF";
    /**
     * Filled in loadLevel with the on-screen rectangle of topFrame's parent, just before the
     * slide-in starts.
     */
    public Rect visibleRect = new Rect();
    /**
     * Kept in "sc" order, so a swatch's index here is the index handed to its CellClickListener.
     */
    public ArrayList<BlockImageView> swatches = new ArrayList<>();
    /**
     * After the first hint of a level, later hint taps skip the ad dialog. resetLevel clears it
     * for the next level.
     */
    public boolean hintUsed = false;
    public JSONObject levelData;
    public int levelIndex = 0;
    /**
     * Set once clickBtnDone finds every top cell filled; from then on clickBtnDone advances
     * instead of checking the board.
     */
    public boolean solved;
    public Vibrator vibrator;
    public ParticleOverlay overlay;

    /**
     * Offline, a loaded ad is paused and hidden. With an ad already loaded (tag true), it is
     * resumed. Otherwise a new request is made, unless the activity is finishing or "rad" is set.
     */
    public void refreshAd() {
        if (!GamePreference.isNetworkConnected(this)) {
            if (adView != null)
                pauseAd();

            return;
        }

        if (adView != null && (boolean) adView.getTag()) {
            adView.resume();
            adView.setVisibility(View.VISIBLE);
        } else if (!isFinishing() && !GamePreference.getBoolean("rad") && GamePreference.isNetworkConnected(this)) {

            if (adView != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdLoadListener(this));
            }
        }
    }

    /**
     * Handles two phases on the same handler. While the level is unsolved, it checks the board and
     * runs the finish animation. Once solved is true, it moves on, possibly after an interstitial.
     */
    public void clickBtnDone(final View view) {
        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.clickSoundId);

        // The view is disabled so repeated taps cannot start a second advance while an ad or the
        // slide-out is running.
        if (solved) {
            view.setEnabled(false);

            AdsHelper adsHelper = GameData.adsHelper;

            // The whole advance lives in onAdClosedWithoutReward. It is called directly when no
            // interstitial is shown, or passed to InterstitialCallback for when one is.
            AdCallback callback = new AdCallback() {
                @Override
                public void onAdRewarded() {

                }

                @Override
                public void onAdClosedWithoutReward() {

                    // On the last level there is no next entry, so the Levels screen opens
                    // instead. For example, with 40 levels this happens when lpl is 39.
                    if (GamePreference.getInt("lpl") == GameData.levels.length() - 1) {
                        view.setEnabled(true);
                        Intent intent = new Intent(Playing.this, Levels.class);
                        startActivity(intent);
                    } else {

                        // "cl" rises only when the level just finished equals it. With lpl 3 and
                        // cl 3, both become 4. With lpl 1 and cl 3, only lpl moves on, to 2.
                        if (GamePreference.getInt("lpl") == GamePreference.getInt("cl"))
                            GamePreference.putInt("cl", GamePreference.getInt("cl") + 1);

                        GamePreference.putInt("lpl", GamePreference.getInt("lpl") + 1);

                        // onNewIntent is reused as "slide out, reset, load", and it now loads the
                        // level held in the updated lpl.
                        onNewIntent(getIntent());
                    }
                }
            };

            // Show the interstitial if one is loaded, otherwise continue right away
            if (adsHelper.interstitialAd != null && !GamePreference.getBoolean("rad")) {
                Log.d("__AdsHelper__", "ShowInterstitialAd: ");
                InterstitialAd interstitialAd = adsHelper.interstitialAd;
                if (interstitialAd == null) {
                    Log.d("__AdsHelper__", "The interstitial ad wasn't ready yet.");
                } else {
                    interstitialAd.show(adsHelper.activity);
                    adsHelper.interstitialAd.setFullScreenContentCallback(new InterstitialCallback(adsHelper, callback));
                }
            } else {
                callback.onAdClosedWithoutReward();
                // Without a shown interstitial, the level advances at once and a fresh
                // interstitial is requested for a later solve.
                adsHelper.loadInterstitialAd();
            }

        } else {

            // Cleared by the first unfilled cell found. The break leaves only the inner loop, but
            // the flag stays false, so the outcome is the same.
            boolean canSolve = true;

            for (int r = 0; r < topRows.size(); r++) {
                for (int c = 0; c < topRows.get(r).getBlockCount(); c++) {
                    if (!topRows.get(r).getBlock(c).filled) {
                        canSolve = false;
                        break;
                    }
                }
            }

            if (!canSolve) {
                Toast.makeText(Playing.this, "Please, fill all pixels!", Toast.LENGTH_SHORT).show();
                // Shakes the button about its centre between -10 and 10 degrees. A repeat count of
                // 10 means 11 runs of 50 ms, about 550 ms in all.
                RotateAnimation anim = new RotateAnimation(-10, 10, view.getWidth() / 2.0F, view.getHeight() / 2.0F);
                anim.setRepeatCount(10);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setDuration(50);
                view.startAnimation(anim);
            } else {

                view.setEnabled(false);
                solved = true;

                // Each cell redraws now that solved is true.
                for (int r = 0; r < topRows.size(); r++)
                    for (int c = 0; c < topRows.get(r).getBlockCount(); c++) {
                        topRows.get(r).getBlock(c).updateView();
                    }

                ((LinearLayout) findViewById(R.id.llSC)).removeAllViews();
                // With the swatch list empty, moveCursor(null) hides the cursor, and any cursor
                // move still animating also ends hidden (see moveCursor).
                swatches.clear();
                moveCursor(null);

                ((ViewGroup) findViewById(R.id.ivHint).getParent()).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivHint).setEnabled(false);

                ((ViewGroup) findViewById(R.id.ivSkip).getParent()).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivSkip).setEnabled(false);

                ((ViewGroup) findViewById(R.id.ivDone).getParent()).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivDone).setEnabled(false);

                findViewById(R.id.btnExit).setVisibility(View.INVISIBLE);
                findViewById(R.id.btnLevels).setVisibility(View.INVISIBLE);
                findViewById(R.id.btnRetry).setVisibility(View.INVISIBLE);
                findViewById(R.id.btnSettings).setVisibility(View.INVISIBLE);

                findViewById(R.id.btnExit).setEnabled(false);
                findViewById(R.id.btnLevels).setEnabled(false);
                findViewById(R.id.btnRetry).setEnabled(false);
                findViewById(R.id.btnSettings).setEnabled(false);

                // Cell scale goes back to 1 before the frames are moved and scaled.
                for (int r = 0; r < topRows.size(); r++) {
                    for (int c = 0; c < topRows.get(r).getBlockCount(); c++) {
                        ImageView iv = topRows.get(r).getBlock(c);
                        iv.setScaleX(1);
                        iv.setScaleY(1);
                    }
                }

                // Window positions of each frame's parent. View.Y is relative to the parent, so
                // each target Y subtracts its parent's window Y to land at the same window
                // position.
                int[] p1 = new int[2];
                int[] p2 = new int[2];

                ((ViewGroup) bottomFrame.getParent()).getLocationInWindow(p1);
                ((ViewGroup) topFrame.getParent()).getLocationInWindow(p2);

                // Along X, GameData.density is split into quarters: the bottom frame is centred at
                // density/4 and the top frame at 3·density/4. For example, with density 1000 and a
                // bottom frame 300 wide, newX1 = 250 - 150 = 100. Along Y, both frames are centred
                // on GameData.screenWidth / 2.
                int newX2 = GameData.density / 2;
                int newX1 = GameData.density / 4 - bottomFrame.getWidth() / 2;
                int newY1 = 0, newY2 = 0;
                float scale1 = 1.0F;
                float scale2 = 1.0F;

                // A frame at least as wide as tall is scaled by width to 90% of half of density.
                // With density 1000, maxSize is 450, so a 600-wide top frame gets scale 0.75.
                // Scaling about the default centre pivot keeps the centres computed above.
                if (topFrame.getWidth() >= topFrame.getHeight()) {

                    float maxSize = (GameData.density / 2) * 0.9F;
                    scale1 = maxSize / bottomFrame.getWidth();
                    scale2 = maxSize / topFrame.getWidth();

                    newY1 = GameData.screenWidth / 2 - bottomFrame.getHeight() / 2;
                    newY2 = GameData.screenWidth / 2 - topFrame.getHeight() / 2;

                    newX2 = GameData.density / 4 + (GameData.density / 2) - topFrame.getWidth() / 2;

                } else {

                    // A taller frame is scaled by height instead, to 90% of a quarter of
                    // screenWidth.
                    float maxSize = (GameData.screenWidth / 4) * 0.9F;
                    scale1 = maxSize / bottomFrame.getHeight();
                    scale2 = maxSize / topFrame.getHeight();

                    newY1 = GameData.screenWidth / 2 - bottomFrame.getHeight() / 2;
                    newY2 = GameData.screenWidth / 2 - topFrame.getHeight() / 2;

                    // Places the top frame's centre at three quarters of density, the same centre
                    // as in the other branch.
                    newX2 = (int) (GameData.density * 0.75 - topFrame.getWidth() / 2);
                }

                // Both frames move and scale together on a linear curve for 1000 ms after a 500 ms
                // delay. AnimationEndListener receives this activity for what follows.
                AnimatorSet anim1 = new AnimatorSet();
                anim1.playTogether(
                        ObjectAnimator.ofFloat(bottomFrame, View.X, newX1),
                        ObjectAnimator.ofFloat(bottomFrame, View.Y, newY1 - p1[1]),
                        ObjectAnimator.ofFloat(bottomFrame, View.SCALE_X, scale1),
                        ObjectAnimator.ofFloat(bottomFrame, View.SCALE_Y, scale1),
                        ObjectAnimator.ofFloat(topFrame, View.X, newX2),
                        ObjectAnimator.ofFloat(topFrame, View.Y, newY2 - p2[1]),
                        ObjectAnimator.ofFloat(topFrame, View.SCALE_X, scale2),
                        ObjectAnimator.ofFloat(topFrame, View.SCALE_Y, scale2)
                );
                anim1.setInterpolator(new LinearInterpolator());
                anim1.setDuration(1000);
                anim1.setStartDelay(500);
                anim1.start();
                anim1.addListener(new AnimationEndListener(this));
            }
        }
    }

    /**
     * After one hint has been earned for the level, the hint is shown again straight away.
     * Otherwise a dialog offers a rewarded ad, and showHint runs only once the reward is granted.
     */
    public void clickBtnHint(View view) {
        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.clickSoundId);

        if (hintUsed) {
            showHint();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog));
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle("WATCH AD");
            builder.setMessage("WATCH AN AD. AND GET HINT.");
            builder.setPositiveButton("WATCH AD.", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Closing the ad without the reward does nothing, so hintUsed stays false and
                    // the next tap offers the ad again.
                    GameData.adsHelper.showRewardedAd(new AdCallback() {
                        @Override
                        public void onAdRewarded() {
                            showHint();
                        }

                        @Override
                        public void onAdClosedWithoutReward() {

                        }
                    });
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            // Create the AlertDialog
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Levels below "cl" advance for free, matching the "NEXT" label loadLevel sets. The level at
     * "cl" or beyond needs a rewarded ad, matching the "SKIP" label.
     */
    public void clickBtnSkip(View view) {
        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.clickSoundId);

        if (levelIndex < GamePreference.getInt("cl")) {

            // Here levelIndex is below cl, so this raise happens only if lpl and cl have changed
            // since the level loaded; normally only lpl moves on.
            if (GamePreference.getInt("lpl") == GamePreference.getInt("cl"))
                GamePreference.putInt("cl", GamePreference.getInt("cl") + 1);

            GamePreference.putInt("lpl", GamePreference.getInt("lpl") + 1);

            // Unlike retry and the post-solve path, this reloads at once with no slide-out
            // animation.
            resetLevel();
            loadLevel();

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog));
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle("SKIP LEVEL");
            builder.setMessage("WATCH AN AD. TO SKIP LEVEL.");
            builder.setPositiveButton("WATCH AD.", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    GameData.adsHelper.showRewardedAd(new AdCallback() {
                        @Override
                        public void onAdRewarded() {

                            // As after solving it, the last level opens the Levels screen, since
                            // there is no level to skip to.
                            if (GamePreference.getInt("lpl") == GameData.levels.length() - 1) {
                                // The early return leaves lpl, cl and the board as they are.
                                startActivity(new Intent(Playing.this, Levels.class));
                                return;
                            }

                            if (GamePreference.getInt("lpl") == GamePreference.getInt("cl"))
                                GamePreference.putInt("cl", GamePreference.getInt("cl") + 1);

                            GamePreference.putInt("lpl", GamePreference.getInt("lpl") + 1);

                            resetLevel();
                            loadLevel();
                        }

                        @Override
                        public void onAdClosedWithoutReward() {

                        }
                    });
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            // Create the AlertDialog
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Builds the level read into levelData by loadLevel. "row" and "colum" give both grids the
     * same shape, and each grid is sized to fit its own frame. computeCellSize and the swatch size
     * read measured view sizes, so this must run after layout. That is why onCreate posts
     * loadLevel. A JSONException stops the build where it happens and is only logged.
     */
    public final void buildLevel() {
        try {
            int topRow = levelData.getInt("row");
            int topColumn = levelData.getInt("colum");

            topCellSize = computeCellSize(topFrame, topRow, topColumn);

            buildGrid(topGrid, topRow, topColumn, topCellSize);

            int bs = computeCellSize(bottomFrame, topRow, topColumn);

            buildGrid(bottomGrid, topRow, topColumn, bs);

            JSONArray colors = levelData.getJSONArray("sc");

            // A swatch is 70% of the strip's height, shrunk if all of them would not fit across
            // density. With a strip 200 high, size is 140; with 16 colours and density 1080,
            // 140·16 = 2240 > 1080, so size becomes 1080 / 16 = 67.
            swatchSize = (int) (((LinearLayout) findViewById(R.id.llSC)).getHeight() * 0.7F);

            if (swatchSize * colors.length() > GameData.density)
                swatchSize = GameData.density / colors.length();

            LinearLayout.LayoutParams sP = new LinearLayout.LayoutParams(swatchSize, swatchSize);

            for (int i = 0; i < colors.length(); i++) {
                BlockImageView imageView = new BlockImageView(this);
                ((LinearLayout) findViewById(R.id.llSC)).addView(imageView, sP);
                String colorString = colors.getString(i);
                // Color.parseColor throws IllegalArgumentException, not JSONException, so a
                // malformed colour is not caught by this method.
                int color = Color.parseColor(colorString);
                // The parsed ARGB int is stored in color and the original string in colorName;
                // swatch order follows "sc" and becomes the CellClickListener index.
                imageView.color = color;
                imageView.colorName = colorString;
                imageView.setBackgroundColor(color);
                // Each swatch is drawn at 90% of its cell, leaving a gap between neighbours.
                imageView.setScaleX(0.9F);
                imageView.setScaleY(0.9F);
                swatches.add(imageView);
            }

            // Attaches the touch and swatch listeners and selects swatch 0, so "sc" needs at least
            // one entry.
            setupBoard();

            // The cell marking in saveLevelImage runs in a posted runnable, after setupBoard has
            // already cleared every top cell.
            saveLevelImage();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds row vertical BlockRows to the horizontal grid, each holding column PixelViews of
     * size×size. A cell at position (r, c) is the c-th view in the r-th strip, which is the same
     * (r, c) used to index "hb" and "bb". The identity checks against topGrid and bottomGrid
     * decide which row list a strip is recorded in, so the grids must be the current fields from
     * createGrids.
     */
    public final void buildGrid(final LinearLayout grid, int row, int column, int size) {

        LinearLayout.LayoutParams rP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Strips are centred across the grid, and each cell is centred in its strip. One cell
        // LayoutParams object is shared by every cell of the grid.
        rP.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams iP = new LinearLayout.LayoutParams(size, size, Gravity.CENTER);

        for (int r = 0; r < row; r++) {
            BlockRow blockRow = new BlockRow(this);
            blockRow.setOrientation(LinearLayout.VERTICAL);
            blockRow.setIndex(r);
            grid.addView(blockRow, rP);

            if (grid == topGrid)
                topRows.add(blockRow);
            else if (grid == bottomGrid)
                bottomRows.add(blockRow);

            for (int c = 0; c < column; c++) {
                PixelView imageView = new PixelView(this);
                // The cell records its (r, c), which lets later code map a view back to its "hb"
                // and "bb" entries.
                imageView.position.set(r, c);
                blockRow.addView(imageView, iP);
                blockRow.block.add(imageView);
            }
        }
    }

    /**
     * Loads the level whose index is in "lpl". It runs after layout (posted from onCreate) or
     * after resetLevel, which gives it empty grids to fill.
     */
    public final void loadLevel() {

        /* BACKGROUND EFFECT */
        Random rnd = new Random();
        // Each channel is 150 plus nextInt(105), so it lies between 150 and 254. That gives a
        // light random colour for the bottom of a white-topped gradient.
        int color = Color.rgb(150 + rnd.nextInt(105), 150 + rnd.nextInt(105), 150 + rnd.nextInt(105));
        GradientDrawable gD = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, color});
        gD.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        ((ImageView) findViewById(R.id.lottieBG)).setImageDrawable(gD);

        ((ViewGroup) topFrame.getParent()).getGlobalVisibleRect(visibleRect);
        // Both frames slide in from density pixels to the right over 500 ms, sharing one Animation
        // instance.
        TranslateAnimation anim1 = new TranslateAnimation(GameData.density, 0, 0, 0);
        anim1.setDuration(500);
        anim1.setFillAfter(false);
        topFrame.startAnimation(anim1);
        bottomFrame.startAnimation(anim1);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Retry and done come back on only after the slide-in ends; clickBtnRetry disables
                // itself, and this is where it is re-enabled.
                findViewById(R.id.btnRetry).setEnabled(true);
                findViewById(R.id.ivDone).setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        try {

            levelIndex = GamePreference.getInt("lpl");
            ((TextView) findViewById(R.id.tvLevel)).setText("LEVEL " + (levelIndex + 1));
            // An index past the end of GameData.levels throws JSONException here, so the label is
            // set but nothing is built.
            levelData = GameData.levels.getJSONObject(levelIndex);

            // Uses the same test as clickBtnSkip, so the label always matches what tapping will
            // do.
            if (levelIndex < GamePreference.getInt("cl")) {
                ((ImageView) findViewById(R.id.ivSkip)).setImageResource(R.drawable.click_btn_next);
                ((TextView) findViewById(R.id.tvSkip)).setText("NEXT");
            } else {
                ((ImageView) findViewById(R.id.ivSkip)).setImageResource(R.drawable.click_btn_skip);
                ((TextView) findViewById(R.id.tvSkip)).setText("SKIP");
            }

            buildLevel();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the level's "hb" colour on every top cell. The entry at hb[r][c] goes to cell (r, c)
     * as its pulse colour, colour name and background, then applyHint runs. A short or missing row
     * throws JSONException, which is logged, and cells after that point keep their previous look.
     */
    public void showHint() {

        // Set before the colours are read, so a failed read still counts as the hint being used.
        hintUsed = true;

        try {
            JSONArray hints = levelData.getJSONArray("hb");

            for (int r = 0; r < topRows.size(); r++) {
                for (int c = 0; c < topRows.get(r).getBlockCount(); c++) {
                    PixelView pixelView = topRows.get(r).getBlock(c);

                    String color = hints.getJSONArray(r).getString(c);


                    // Any running animation on the cell is cancelled before its background is
                    // replaced.
                    if (pixelView.animator != null)
                        pixelView.animator.cancel();

                    int colorValue = Color.parseColor(color);

                    pixelView.pulseColor = colorValue;
                    pixelView.hintColorName = color;
                    pixelView.setBackgroundColor(colorValue);

                    pixelView.applyHint();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives each top cell its "bb" entry through setBehave, then clears and redraws it. After that
     * it attaches input: one TouchListener on frmTouch for the board, and one CellClickListener
     * per swatch, carrying its index.
     */
    public final void setupBoard() {

        try {
            JSONArray behaveArray = levelData.getJSONArray("bb");

            for (int r = 0; r < topRows.size(); r++) {
                for (int c = 0; c < topRows.get(r).getBlockCount(); c++) {
                    topRows.get(r).getBlock(c).setBehave(behaveArray.getJSONArray(r).getString(c));
                    topRows.get(r).getBlock(c).clearColor();
                    topRows.get(r).getBlock(c).updateView();
                }
            }

            findViewById(R.id.frmTouch).setOnTouchListener(new TouchListener(this));

            for (int i = 0; i < swatches.size(); i++)
                swatches.get(i).setOnClickListener(new CellClickListener(this, i));

            // Starts with the first swatch selected, which also sets currentColor.
            moveCursor(swatches.get(0));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints the bottom grid with the "hb" colours at scale 1, then, after the next layout pass,
     * snapshots it as a Base64 PNG under "li_" + levelIndex. It also marks as already filled every
     * top cell whose bottom counterpart's getFillColorName() matches the transparent, black or white
     * string resources. That marking assumes topRows and bottomRows have the same shape.
     */
    public final void saveLevelImage() {

        try {
            JSONArray hints = levelData.getJSONArray("hb");

            for (int r = 0; r < bottomRows.size(); r++) {
                for (int c = 0; c < bottomRows.get(r).getBlockCount(); c++) {
                    PixelView pixelView = bottomRows.get(r).getBlock(c);
                    // Scale 1 keeps the snapshot at the grid's laid-out size.
                    pixelView.setScaleX(1.0F);
                    pixelView.setScaleY(1.0F);
                    String color = hints.getJSONArray(r).getString(c);

                    if (pixelView.animator != null)
                        pixelView.animator.cancel();

                    int colorValue = Color.parseColor(color);

                    pixelView.fillColor = colorValue;
                    pixelView.fillColorName = color;
                    pixelView.setBackgroundColor(colorValue);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        bottomGrid.post(new Runnable() {
            @Override
            public void run() {
                try {
                    bottomGrid.setDrawingCacheEnabled(true);
                    // The bitmap is copied before the drawing cache is turned off, because turning
                    // it off lets the view drop the cached bitmap.
                    Bitmap b = Bitmap.createBitmap(bottomGrid.getDrawingCache());
                    bottomGrid.setDrawingCacheEnabled(false);
                    String key = "li_" + levelIndex;
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect.
                    b.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    GamePreference.editor.putString(key, encoded);
                    // commit writes the preference synchronously on the UI thread.
                    GamePreference.editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sits outside the try, so the marking still runs when the snapshot fails.
                for (int r = 0; r < bottomRows.size(); r++) {
                    for (int c = 0; c < bottomRows.get(r).getBlockCount(); c++) {

                        if (bottomRows.get(r).getBlock(c).getFillColorName().contentEquals(getResources().getString(R.string.transparent))
                                || bottomRows.get(r).getBlock(c).getFillColorName().contentEquals(getResources().getString(R.string.black))
                                || bottomRows.get(r).getBlock(c).getFillColorName().contentEquals(getResources().getString(R.string.white)))
                            topRows.get(r).getBlock(c).setFilled(true);
                    }
                }
            }
        });
    }

    /**
     * Sets up everything that stays the same across levels: the activity-bound AdsHelper, button,
     * star and text sizes, fonts, the first grid containers and the vibrator. Building the level
     * waits for layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);

        // Every Playing instance replaces the shared GameData.adsHelper with an AdsHelper bound
        // to this activity, which is what showRewardedAd and the interstitial use.
        GameData.adsHelper = new AdsHelper(this);

        // POST_NOTIFICATIONS must be requested at runtime on API 33 and up; the request uses code
        // 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }

        findViewById(R.id.llBad).getLayoutParams().height = GameData.getScaledSize(60);

        adView = findViewById(R.id.adView);
        // refreshAd and pauseAd unbox this tag as a boolean, so it must hold false before the
        // first focus change, or the cast would throw on null.
        adView.setTag(false);

        LinearLayout.LayoutParams btnLevelParams = (LinearLayout.LayoutParams) findViewById(R.id.btnLevels).getLayoutParams();
        // Sizes come from GameData.getTileSize, with fixed ratios. If getTileSize(35) gave 70, the
        // button would be 70 × 56 with 20-pixel margins.
        int btnLevelSize = GameData.getTileSize(35);
        btnLevelParams.width = btnLevelSize;
        btnLevelParams.height = btnLevelSize * 28 / 35;
        int levelMargin = btnLevelSize * 10 / 35;
        btnLevelParams.setMargins(levelMargin, levelMargin, levelMargin, levelMargin);

        LinearLayout.LayoutParams btnExitParams = (LinearLayout.LayoutParams) findViewById(R.id.btnExit).getLayoutParams();
        int btnExitSize = GameData.getTileSize(50);
        btnExitParams.height = btnExitSize;
        btnExitParams.width = btnExitSize;
        // The margin uses 10/35 of a 50-based size. A size of 100 gives margins of 28.
        int btnMargin = btnExitSize * 10 / 35;
        btnExitParams.setMargins(btnMargin, btnMargin, btnMargin, btnMargin);

        LinearLayout.LayoutParams btnSettingsParams = (LinearLayout.LayoutParams) findViewById(R.id.btnSettings).getLayoutParams();
        int btnSettingsSize = GameData.getTileSize(50);
        btnSettingsParams.height = btnSettingsSize;
        btnSettingsParams.width = btnSettingsSize;
        int settingsMargin = btnSettingsSize * 10 / 35;
        btnSettingsParams.setMargins(settingsMargin, settingsMargin, settingsMargin, settingsMargin);

        LinearLayout.LayoutParams retryParams = (LinearLayout.LayoutParams) findViewById(R.id.btnRetry).getLayoutParams();
        int btnRetrySize = GameData.getTileSize(48);
        retryParams.width = btnRetrySize;
        // Height is 54/48 of the width; for example, width 96 gives height 108 and margins of 20.
        retryParams.height = btnRetrySize * 54 / 48;
        int retryMargin = btnRetrySize * 10 / 48;
        retryParams.setMargins(retryMargin, retryMargin, retryMargin, retryMargin);

        // STARS
        FrameLayout.LayoutParams starsParams = (FrameLayout.LayoutParams) findViewById(R.id.frmS1).getLayoutParams();
        // Each star frame is 69/75 as tall as it is wide. S1 gets a right margin and S3 a left
        // margin of 100/75 of the size, which spreads them out on either side of S2.
        int starsSize = GameData.getTileSize(75);
        starsParams.width = starsSize;
        starsParams.height = starsSize * 69 / 75;
        starsParams.rightMargin = starsSize * 100 / 75;

        starsParams = (FrameLayout.LayoutParams) findViewById(R.id.frmS2).getLayoutParams();
        starsSize = GameData.getTileSize(75);
        starsParams.width = starsSize;
        starsParams.height = starsSize * 69 / 75;

        starsParams = (FrameLayout.LayoutParams) findViewById(R.id.frmS3).getLayoutParams();
        starsSize = GameData.getTileSize(75);
        starsParams.width = starsSize;
        starsParams.height = starsSize * 69 / 75;
        starsParams.leftMargin = starsSize * 100 / 75;

        ((TextView) findViewById(R.id.tvLevel)).setTypeface(GameData.titleFont);
        ((TextView) findViewById(R.id.tvHint)).setTypeface(GameData.bodyFont);
        ((TextView) findViewById(R.id.tvDone)).setTypeface(GameData.bodyFont);
        ((TextView) findViewById(R.id.tvSkip)).setTypeface(GameData.bodyFont);

        ((TextView) findViewById(R.id.tvLevel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getTileSize(30));
        ((TextView) findViewById(R.id.tvHint)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getTileSize(15));
        ((TextView) findViewById(R.id.tvDone)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getTileSize(15));
        ((TextView) findViewById(R.id.tvSkip)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getTileSize(15));

        // The grid containers must exist before loadLevel, which reads topFrame and bottomFrame.
        createGrids();

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Posted on the decor view so the first level is built after layout, when the frames and
        // swatch strip have real sizes.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                loadLevel();
            }
        });
    }

    /**
     * Pauses and hides a loaded ad and resets the tag to false, so regaining focus makes a fresh
     * request on the same view instead of resuming.
     */
    public void pauseAd() {
        if (adView != null && (boolean) adView.getTag()) {
            adView.pause();
            adView.setVisibility(View.INVISIBLE);
            adView.setTag(false);
        }
    }

    public void clickBtnExit(View view) {
        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.clickSoundId);
        showQuitDialog();
    }

    public void clickBtnLevels(View view) {
        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.clickSoundId);
        Intent levels = new Intent(this, Levels.class);
        startActivity(levels);
    }

    /**
     * onNewIntent with the current intent slides the frames out and reloads the level in lpl,
     * which has not changed, so the level restarts.
     */
    public void clickBtnRetry(View view) {
        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.clickSoundId);
        view.setEnabled(false);
        onNewIntent(getIntent());
    }

    public void clickBtnSettings(View view) {
        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.clickSoundId);
        Intent intent = new Intent(this, Setting.class);
        startActivity(intent);
    }

    /**
     * Selects a swatch: currentColor changes at once, while the cursor's move waits for the
     * swatch's parent to lay out. Passing null only hides the cursor.
     */
    public final void moveCursor(final BlockImageView imageView) {

        if (imageView == null) {
            if (swatchCursor != null)
                swatchCursor.setAlpha(0);
            return;
        }

        currentColor = imageView.getColorName();

        ((ViewGroup) imageView.getParent()).post(new Runnable() {
            @Override
            public void run() {

                int[] p = new int[2];
                imageView.getLocationInWindow(p);

                if (swatchCursor == null) {
                    swatchCursor = new ImageView(Playing.this);
                    swatchCursor.setAlpha(0);
                    ((FrameLayout) findViewById(R.id.frmParent)).addView(swatchCursor);
                    swatchCursor.setImageResource(R.drawable.dwb_str);
                }

                // The cursor is 90% of the swatch size, the same share the swatches are scaled to.
                FrameLayout.LayoutParams cP = new FrameLayout.LayoutParams((int) (swatchSize * 0.9F), (int) (swatchSize * 0.9F));

                swatchCursor.setLayoutParams(cP);

                ObjectAnimator xN = ObjectAnimator.ofFloat(swatchCursor, View.X, p[0]);
                ObjectAnimator yN = ObjectAnimator.ofFloat(swatchCursor, View.Y, p[1]);

                AnimatorSet aS = new AnimatorSet();
                // The cursor glides to the swatch's window position in 250 ms while still hidden,
                // and becomes visible only when it gets there.
                aS.setDuration(250);
                aS.playTogether(xN, yN);
                aS.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // If the swatches were emptied during the glide, as a solve or reset does,
                        // the cursor stays hidden.
                        swatchCursor.setAlpha(swatches.isEmpty() ? 0 : 1);
                    }
                });
                aS.start();
            }
        });
    }

    /**
     * Returns the screen to a blank level: cells cleared, stars hidden, controls restored, flags
     * reset, old grids and frames detached, and fresh empty ones made by createGrids. loadLevel
     * must follow, since the grids, row lists and swatches are left empty.
     */
    public final void resetLevel() {

        for (int r = 0; r < topRows.size(); r++) {
            for (int c = 0; c < topRows.get(r).getBlockCount(); c++) {
                topRows.get(r).getBlock(c).clearColor();
                topRows.get(r).getBlock(c).updateView();
            }
        }

        findViewById(R.id.frmS1).setVisibility(View.INVISIBLE);
        findViewById(R.id.frmS2).setVisibility(View.INVISIBLE);
        findViewById(R.id.frmS3).setVisibility(View.INVISIBLE);

        // The star images go back to transparent, the start value of the animations in playStars.
        findViewById(R.id.ivS1).setAlpha(0);
        findViewById(R.id.ivS2).setAlpha(0);
        findViewById(R.id.ivS3).setAlpha(0);

        ((ImageView) findViewById(R.id.ivDone)).setImageResource(R.drawable.click_btn_done);
        ((ViewGroup) findViewById(R.id.ivDone).getParent()).setVisibility(View.VISIBLE);
        findViewById(R.id.ivDone).setEnabled(true);
        ((TextView) findViewById(R.id.tvDone)).setText("DONE");

        ((ViewGroup) findViewById(R.id.ivHint).getParent()).setVisibility(View.VISIBLE);
        findViewById(R.id.ivHint).setEnabled(true);
        ((ViewGroup) findViewById(R.id.ivSkip).getParent()).setVisibility(View.VISIBLE);
        findViewById(R.id.ivSkip).setEnabled(true);

        if (overlay != null) {
            overlay.stopEffect();
            overlay.setVisibility(View.GONE);
        }

        // hintUsed is cleared here, so every new level starts with an ad-gated hint again.
        currentColor = "#FFFFFFFF";
        solved = false;

        hintUsed = false;

        // Pending slide animations are stopped before their views are detached.
        bottomGrid.clearAnimation();
        topGrid.clearAnimation();

        bottomGrid.removeAllViews();
        topGrid.removeAllViews();

        ((ShimmerFrameLayout) bottomGrid.getParent()).removeView(bottomGrid);
        ((ShimmerFrameLayout) topGrid.getParent()).removeView(topGrid);

        ((FrameLayout) bottomFrame.getParent()).removeView(bottomFrame);
        ((FrameLayout) topFrame.getParent()).removeView(topFrame);

        // createGrids replaces the topFrame, bottomFrame, topGrid and bottomGrid fields.
        // buildGrid's identity checks then match the new grids.
        createGrids();

        ((LinearLayout) findViewById(R.id.llSC)).removeAllViews();

        topRows.clear();
        bottomRows.clear();

        swatches.clear();

        moveCursor(null);
    }

    /**
     * Inflates smr_lvl twice, puts the top copy in frmLM and the bottom copy in frmLMN, and gives
     * each a centred, horizontal LinearLayout grid. Clipping is off on the grids, so scaled cells
     * may draw past a grid's bounds.
     */
    public final void createGrids() {

        /** MAIN FRAME LAYOUT **/
        FrameLayout.LayoutParams lP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lP.gravity = Gravity.CENTER;

        LayoutInflater inflater = getLayoutInflater();
        topFrame = (ShimmerFrameLayout) inflater.inflate(R.layout.smr_lvl, null);
        bottomFrame = (ShimmerFrameLayout) inflater.inflate(R.layout.smr_lvl, null);

        ((FrameLayout) findViewById(R.id.frmLM)).addView(topFrame, lP);
        ((FrameLayout) findViewById(R.id.frmLMN)).addView(bottomFrame, lP);

        /** CREATE BOTTOM GRID **/
        bottomGrid = new LinearLayout(this);
        FrameLayout.LayoutParams pFP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        pFP.bottomMargin = 0;
        pFP.rightMargin = 0;
        pFP.topMargin = 0;
        pFP.leftMargin = 0;
        pFP.gravity = Gravity.CENTER;
        bottomGrid.setGravity(Gravity.CENTER);
        bottomGrid.setLayoutParams(pFP);
        bottomGrid.setOrientation(LinearLayout.HORIZONTAL);
        bottomGrid.setClipToPadding(false);
        bottomGrid.setClipChildren(false);
        bottomFrame.addView(bottomGrid, pFP);

        /** CREATE TOP GRID **/
        topGrid = new LinearLayout(this);
        FrameLayout.LayoutParams pFP2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        pFP2.bottomMargin = 0;
        pFP2.rightMargin = 0;
        pFP2.topMargin = 0;
        pFP2.leftMargin = 0;
        pFP2.gravity = Gravity.CENTER;
        topGrid.setGravity(Gravity.CENTER);
        topGrid.setLayoutParams(pFP2);
        topGrid.setOrientation(LinearLayout.HORIZONTAL);
        topGrid.setClipToPadding(false);
        topGrid.setClipChildren(false);

        topFrame.addView(topGrid, pFP2);
    }

    /**
     * Finds the largest square cell that fits the frame's parent. The top board may use 80% of it
     * and the preview 95%. Strips run across, so width is divided by row and height by column. For
     * example, in a 1000×800 parent the top board gets 800×640, and with row 10 and column 8 both
     * give 80. Row and column must be positive, and a parent not yet laid out gives 0.
     */
    public final int computeCellSize(FrameLayout frameLayout, int row, int column) {
        float factor = (frameLayout == topFrame) ? 0.8F : 0.95F;
        int maxWidth = (int) (((ViewGroup) frameLayout.getParent()).getWidth() * factor);
        int maxHeight = (int) (((ViewGroup) frameLayout.getParent()).getHeight() * factor);
        int tileWidthByRow = maxWidth / row;
        int tileHeightByColumn = maxHeight / column;
        return Math.min(tileWidthByRow, tileHeightByColumn);
    }

    public final void showQuitDialog() {

        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_simple);
        // Fade animation for the dialog's window.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.FadeAnimation;
        ((TextView) dialog.findViewById(R.id.tvDesc)).setText("ARE YOU SURE, YOU WANT TO QUIT GAME?");
        ((TextView) dialog.findViewById(R.id.tvTitle)).setTypeface(GameData.titleFont);
        ((TextView) dialog.findViewById(R.id.tvDesc)).setTypeface(GameData.titleFont);
        ((TextView) dialog.findViewById(R.id.tvQuit)).setTypeface(GameData.titleFont);
        ((TextView) dialog.findViewById(R.id.tvKeepPlaying)).setTypeface(GameData.titleFont);
        dialog.findViewById(R.id.tvQuit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.clickSoundId);
                dialog.dismiss();
                // Quitting closes this activity.
                finish();
            }
        });
        dialog.findViewById(R.id.tvKeepPlaying).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.clickSoundId);
                dialog.dismiss();
            }
        });

        if (!dialog.isShowing()) {
            // The activity window is made not focusable while the dialog is shown, then made
            // focusable again. Together with hideSystemBars on the dialog's window, this keeps the
            // system bars hidden while the dialog is up.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            hideSystemBars(dialog.getWindow());
        }
    }

    /**
     * Saves the star count for the level in "lpl" under "ls" + that index, then animates that many
     * stars. Each star scales from 5 to 1, fades in and turns from -90 to 0 over 500 ms. Later
     * stars start 250 ms apart, and each vibrates (if "isv" is set) and plays a sound when it
     * lands.
     */
    public final void playStars(int star, final CompletionListener listener) {

        GamePreference.putInt("ls" + GamePreference.getInt("lpl"), star);

        // listener.onComplete runs once, when the last star finishes. For a star value other than
        // 1, 2 or 3, nothing animates and the listener is never called.
        switch (star) {
            case 1:
                AnimatorSet aS3 = new AnimatorSet();
                aS3.playTogether(
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS1), View.SCALE_X, 5, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS1), View.SCALE_Y, 5, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS1), View.ALPHA, 0, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS1), View.ROTATION, -90, 0));
                aS3.setDuration(500);
                aS3.setInterpolator(new LinearInterpolator());
                aS3.start();
                aS3.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (GamePreference.getBoolean("isv"))
                            vibrator.vibrate(100);
                        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.sound1Id);
                        listener.onComplete();
                    }
                });
                break;
            case 2:
                AnimatorSet aS = new AnimatorSet();
                aS.playTogether(
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS1), View.SCALE_X, 5, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS1), View.SCALE_Y, 5, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS1), View.ALPHA, 0, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS1), View.ROTATION, -90, 0));
                aS.setDuration(500);
                aS.setInterpolator(new LinearInterpolator());
                aS.start();
                aS.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (GamePreference.getBoolean("isv"))
                            vibrator.vibrate(100);
                        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.sound1Id);
                    }
                });

                // The second star lands 250 ms after the first and plays the second sound.
                AnimatorSet aS2 = new AnimatorSet();
                aS2.playTogether(
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS2), View.SCALE_X, 5, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS2), View.SCALE_Y, 5, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS2), View.ALPHA, 0, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS2), View.ROTATION, -90, 0));
                aS2.setDuration(500);
                aS2.setStartDelay(250);
                aS2.setInterpolator(new LinearInterpolator());
                aS2.start();
                aS2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (GamePreference.getBoolean("isv"))
                            vibrator.vibrate(100);
                        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.sound2Id);
                        listener.onComplete();
                    }
                });

                break;
            case 3:
                AnimatorSet aSet = new AnimatorSet();
                aSet.playTogether(
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS1), View.SCALE_X, 5, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS1), View.SCALE_Y, 5, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS1), View.ALPHA, 0, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS1), View.ROTATION, -90, 0));
                aSet.setDuration(500);
                aSet.setInterpolator(new LinearInterpolator());
                aSet.start();
                aSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (GamePreference.getBoolean("isv"))
                            vibrator.vibrate(100);
                        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.sound1Id);
                    }
                });

                AnimatorSet aS4 = new AnimatorSet();
                aS4.playTogether(
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS2), View.SCALE_X, 5, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS2), View.SCALE_Y, 5, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS2), View.ALPHA, 0, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS2), View.ROTATION, -90, 0));
                aS4.setDuration(500);
                aS4.setStartDelay(250);
                aS4.setInterpolator(new LinearInterpolator());
                aS4.start();

                aS4.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (GamePreference.getBoolean("isv"))
                            vibrator.vibrate(100);
                        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.sound2Id);
                    }
                });

                // The third star starts 500 ms in, and only its end calls the listener.
                AnimatorSet aS5 = new AnimatorSet();
                aS5.playTogether(
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS3), View.SCALE_X, 5, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS3), View.SCALE_Y, 5, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS3), View.ALPHA, 0, 1),
                        ObjectAnimator.ofFloat(findViewById(R.id.ivS3), View.ROTATION, -90, 0));
                aS5.setDuration(500);
                aS5.setStartDelay(500);
                aS5.setInterpolator(new LinearInterpolator());
                aS5.start();
                aS5.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (GamePreference.getBoolean("isv"))
                            vibrator.vibrate(100);
                        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.sound3Id);
                        listener.onComplete();
                    }
                });
                break;
        }
    }

    /**
     * Back opens the quit dialog instead of closing the activity.
     */
    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    /**
     * Slides both frames off to the left by density pixels over 500 ms, then rebuilds from
     * whatever "lpl" now holds. Retry and the post-solve advance both use this path.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TranslateAnimation anim1 = new TranslateAnimation(0, -GameData.density, 0, 0);
        anim1.setDuration(500);
        anim1.setFillAfter(false);
        topFrame.startAnimation(anim1);
        bottomFrame.startAnimation(anim1);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resetLevel();
                loadLevel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Music paused by onStop or by an ad comes back when the game is in front again.
        SoundPlayer.resumeMusic();
    }

    /**
     * Music stops whenever the activity is no longer visible; onResume restarts it.
     */
    @Override
    public void onStop() {
        super.onStop();
        SoundPlayer.pauseMusic();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus is also lost to dialogs, so opening the quit or ad dialogs pauses and hides the
        // banner, and closing them reloads it.
        if (hasFocus)
            refreshAd();
        else
            pauseAd();
    }
}
