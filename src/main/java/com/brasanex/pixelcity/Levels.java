/*
 * Builds the level-selection screen from the level count in GameData and the saved progress in
 * GamePreference. onCreate sizes the title, close button and level container from screen metrics,
 * then inflates one item per level into horizontal rows of three. Each item's picture depends on
 * how the level index compares with the stored "cl" value, and its star image comes from the "ls"
 * value for that index. Tapping an item goes to LevelClickListener with its index, while the close
 * handler plays a click sound and leaves with a slide-out animation.
 */
package com.brasanex.pixelcity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.base.BaseActivity;
import app.ui.screens.LevelImageLoader;
import app.ui.screens.LevelClickListener;

import game.board.GameData;
import game.board.SoundPlayer;

import multidex.GamePreference;

public class Levels extends BaseActivity {
    /**
     * Set once in onCreate from GameData.levels and used as the bound of the item loop.
     */
    public int levelCount;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_levels);
        this.levelCount = GameData.levels.length();
        ((TextView) findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getTileSize(25));
        ((TextView) findViewById(R.id.tvTitle)).setTypeface(GameData.titleFont);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        layoutParams.width = layoutParams.height = GameData.getTileSize(50);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) findViewById(R.id.llLevelMain).getLayoutParams();
        layoutParams2.width = (int) (0.9f * GameData.density);
        layoutParams2.height = (int) (GameData.screenWidth * 0.75f);
        // Shared by every row, so each row gets the same scaled height and equal top and bottom
        // margins.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, GameData.getScaledSize(100));
        rowParams.topMargin = rowParams.bottomMargin = GameData.getScaledSize(10);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Stays null only until index 0, which starts a row because 0 % 3 == 0. For example, 7
        // levels give rows holding 0–2, 3–5 and 6.
        LinearLayout linearLayout = null;
        for (int i = 0; i < this.levelCount; i++) {
            // Three levels per row
            if (i % 3 == 0) {
                linearLayout = new LinearLayout(this);
                ((LinearLayout) findViewById(R.id.llLevels)).addView(linearLayout, rowParams);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setWeightSum(3.0f);
            }
            View item = layoutInflater.inflate(R.layout.item_levels, null, false);
            // A zero width with weight 1 against the row's weight sum of 3 gives each item a third
            // of the row, so a partial last row leaves empty space instead of stretching.
            linearLayout.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            ImageView imageView = item.findViewById(R.id.ivQ);
            ImageView starsImage = item.findViewById(R.id.ivStars);
            starsImage.setVisibility(View.VISIBLE);
            // Reached levels show their stored Base64 image, later ones a placeholder
            if (i < GamePreference.getInt("cl")) {
                byte[] imageBytes = Base64.decode(GamePreference.preferences.getString("li_" + i, ""), Base64.DEFAULT);
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
            } else if (i == GamePreference.getInt("cl")) {
                byte[] imageBytes = Base64.decode(GamePreference.preferences.getString("li_" + i, ""), Base64.DEFAULT);
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                if (i != GameData.levels.length() - 1) {
                    imageView.setColorFilter(Color.GRAY);
                }
                // Queued with post so the loader runs on the UI thread after this setup pass, not
                // immediately.
                imageView.post(new LevelImageLoader(this, imageView));
            } else {
                imageView.setImageResource(R.drawable.img_que);
            }
            // Star counts 0 to 3 map to drawables; any other stored value leaves the item layout's
            // own image.
            if (GamePreference.getInt("ls" + i) == 0) {
                starsImage.setImageResource(R.drawable.img_0_stars);
            } else if (GamePreference.getInt("ls" + i) == 1) {
                starsImage.setImageResource(R.drawable.img_1_stars);
            } else if (GamePreference.getInt("ls" + i) == 2) {
                starsImage.setImageResource(R.drawable.img_2_stars);
            } else if (GamePreference.getInt("ls" + i) == 3) {
                starsImage.setImageResource(R.drawable.img_3_stars);
            }
            item.setOnClickListener(new LevelClickListener(this, i));
        }
    }

    public void clickBtnClose(View view) {
        // The sound is triggered before finish so the click is heard as the screen closes.
        SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.clickSoundId);
        finish();
        overridePendingTransition(0, R.anim.out_updownanim);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from a level, so the slide-in plays each time
        // the screen becomes visible.
        overridePendingTransition(R.anim.in_updownanim, 0);
    }
}
