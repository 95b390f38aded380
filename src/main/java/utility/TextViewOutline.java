/*
 * TextView that draws its text twice in every onDraw. The first pass strokes the outline in
 * outlineColor at width outlineSize, with the stored shadow. The second pass fills the text in
 * textColor without a shadow, on top of the outline. setTextColor and setShadowLayer are
 * overridden to record their values, and the internal switching calls the super versions so those
 * records are not overwritten. Outline and shadow settings come from XML attributes. The outline
 * size goes through GameData.getTileSize, so GameData's density and screenWidth must be set before
 * inflation.
 */
package utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brasanex.pixelcity.R;

import game.board.GameData;

@SuppressLint("AppCompatCustomView")
public class TextViewOutline extends TextView {

    public int outlineColor;
    public int outlineSize;

    /**
     * Last colour given to setTextColor, or the inflated colour; the fill pass draws with it.
     */
    public int textColor;

    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public int shadowColor;

    public TextViewOutline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The outline is drawn first so the fill pass covers the inner half of the stroke and only
        // the outer edge shows.
        applyOutline();
        super.onDraw(canvas);

        Paint textPaint = this.getPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(0);
        super.setTextColor(textColor);
        super.setShadowLayer(0, 0, 0, 0);

        super.onDraw(canvas);

    }

    private void setAttributes(AttributeSet attrs) {
        this.setAllCaps(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.setLetterSpacing(0.1f);
        this.setAllCaps(true);

        outlineSize = 0;
        outlineColor = 0;

        // By this point the TextView constructor has applied android:textColor, so the inflated
        // colour is captured here.
        textColor = getCurrentTextColor();

        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewOutline);
            // outline size
            if (attributes.hasValue(R.styleable.TextViewOutline_outlineSize)) {
                // The raw integer is scaled by getTileSize. Example: with density 3 and width
                // 1080, a value of 200 becomes 1.
                outlineSize = GameData.getTileSize(attributes.getInteger(R.styleable.TextViewOutline_outlineSize, 0));
            }

            // outline color
            if (attributes.hasValue(R.styleable.TextViewOutline_outlineColor)) {
                outlineColor = attributes.getColor(R.styleable.TextViewOutline_outlineColor, 0);
            }

            // shadow radius, dx, dy and color
            if (attributes.hasValue(R.styleable.TextViewOutline_android_shadowRadius)
                    || attributes.hasValue(R.styleable.TextViewOutline_android_shadowDx)
                    || attributes.hasValue(R.styleable.TextViewOutline_android_shadowDy)
                    || attributes.hasValue(R.styleable.TextViewOutline_android_shadowColor)) {
                shadowRadius = attributes.getFloat(R.styleable.TextViewOutline_android_shadowRadius, 0);
                shadowDx = attributes.getFloat(R.styleable.TextViewOutline_android_shadowDx, 0);
                shadowDy = attributes.getFloat(R.styleable.TextViewOutline_android_shadowDy, 0);
                shadowColor = attributes.getColor(R.styleable.TextViewOutline_android_shadowColor, 0);
            }
            attributes.recycle();
        }
    }

    /**
     * Leaves the paint in stroke mode with the outline colour and shadow; onDraw's second pass
     * switches it back to fill afterwards.
     */
    public final void applyOutline() {
        Paint textPaint = this.getPaint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(outlineSize);
        super.setTextColor(outlineColor);
        super.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Puts the paint into the same outline state the first draw pass starts in before
        // measuring.
        applyOutline();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Neither setter invalidates the view, so a new outline appears only on the next redraw.
     */
    public void setOutlineColor(int outlinecolor) {
        outlineColor = outlinecolor;
    }

    public void setOutlineSize(int outlinesize) {
        outlineSize = outlinesize;
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        super.setShadowLayer(radius, dx, dy, color);
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
    }

    @Override
    public void setTextColor(int textcolor) {
        super.setTextColor(textcolor);
        textColor = textcolor;
    }
}
