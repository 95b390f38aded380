package game.board;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.ImageView;

import com.brasanex.pixelcity.R;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Board image cell. The caller sets cellName and cellIndex; nothing here assigns them.
 */
public class BlockImageView extends AppCompatImageView {

    public String cellName;
    public int cellIndex;

    public Rect visibleRect;

    public BlockImageView(Context context) {
        super(context, null, 0);
        new Point();
        visibleRect = new Rect();

        setImageResource(R.drawable.draw_bb);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Posted so the rect is captured after layout, once only.
        post(new ImageRectUpdater(this));
    }


    public int getCI() {
        return cellIndex;
    }

    public String getCS() {
        return cellName;
    }

}
