/*
 * Image view cell that shows one fixed drawable scaled to fit, carries a colour value and colour
 * name, and records where it sits on screen. The constructor posts an ImageRectUpdater, so
 * visibleRect is filled later on the UI thread rather than during construction.
 */
package game.board;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ImageView;

import com.brasanex.pixelcity.R;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Board image cell. The caller sets colorName and color; nothing here assigns them.
 */
public class BlockImageView extends AppCompatImageView {

    public String colorName;
    public int color;

    /**
     * Empty until the posted ImageRectUpdater runs; after that it holds the view's global visible
     * rectangle as of that moment.
     */
    public Rect visibleRect;

    public BlockImageView(Context context) {
        super(context, null, 0);
        visibleRect = new Rect();

        setImageResource(R.drawable.draw_bb);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        post(new ImageRectUpdater(this));
    }


    public int getColor() {
        return color;
    }

    public String getColorName() {
        return colorName;
    }

}
