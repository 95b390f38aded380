package app.ui.screens;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brasanex.pixelcity.Levels;

/**
 * Runs after layout: redraws the current level's small saved picture at the cell's size without
 * filtering, so its pixels stay sharp.
 */
public class LevelImageLoader implements Runnable {

    public final Levels levels;
    public final ImageView imageView;

    public LevelImageLoader(Levels levels, ImageView imageView) {
        this.levels = levels;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Drawable drawable = imageView.getDrawable();
        // No picture is saved before the level was first built, and an unmeasured cell has no size.
        if (!(drawable instanceof BitmapDrawable) || imageView.getWidth() == 0 || imageView.getHeight() == 0)
            return;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The largest size that keeps the picture's proportions inside the cell.
        float scale = Math.min(imageView.getWidth() / (float) bitmap.getWidth(), imageView.getHeight() / (float) bitmap.getHeight());
        imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false));
    }
}
