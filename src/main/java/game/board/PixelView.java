/*
 * Board cell that keeps a fill colour, a grid position, a filled flag and an attached object, and
 * shows its state only through its background colour. setBehave stores the colour and paints it.
 * updateView and clearColor repaint the cell from the filled flag, and applyHint makes an unfilled
 * cell pulse between white and pulseColor. pulseColor and hintColorName are only read here, so the
 * caller must set them. The constructor shrinks the cell to 97.5% and posts a PixelRectUpdater
 * that records its screen rectangle.
 */
package game.board;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import com.brasanex.pixelcity.R;

import androidx.appcompat.widget.AppCompatImageView;

public class PixelView extends AppCompatImageView {

    /**
     * fillColor is the colour the cell shows once filled, and pulseColor is the target of the hint
     * pulse.
     */
    public int fillColor, pulseColor;
    public String fillColorName, hintColorName;
    public Rect visibleRect;
    public Point position;

    public ValueAnimator animator;
    public boolean filled = false;
    public Object object;

    public PixelView(Context context) {
        super(context, null, 0);
        position = new Point();
        visibleRect = new Rect();
        applyDefaultScale();

        post(new PixelRectUpdater(this));

    }

    /**
     * fillColorName must already be set through setBehave, or equals throws NullPointerException.
     * Cells whose name matches the transparent or black string resource never pulse. Each call
     * replaces animator, so stopPulse can cancel only the latest pulse.
     */
    public void startPulse() {
        if (fillColorName.equals(getResources().getString(R.string.transparent)) ||
                fillColorName.equals(getResources().getString(R.string.black)))
            return;
        int from = Color.WHITE;
        int to = pulseColor;
        // Fades from white to pulseColor over 1500 ms, reverses and repeats forever until
        // stopPulse cancels it.
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setBackgroundColor((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void stopPulse() {
        // Does nothing if no pulse was ever started. Otherwise it restores fillColor even on an
        // unfilled cell, which is why clearColor and updateView set their own background
        // afterwards.
        if (animator != null) {
            animator.cancel();
            setBackgroundColor(fillColor);
        }
    }

    public void clearColor() {
        // Blank, unfilled look; the cell keeps its fill colour for when it is painted.
        stopPulse();
        filled = false;
        setBackgroundColor(Color.WHITE);
    }

    public void updateView() {
        // A filled cell shows its fill colour; an unfilled one stays blank.
        stopPulse();
        setBackgroundColor(filled ? fillColor : Color.WHITE);
    }

    public void applyHint() {
        // The hint colour is already painted; unfilled cells pulse to it until they are painted.
        if (!filled)
            startPulse();
    }

    public void applyDefaultScale() {
        setScaleX(0.975f);
        setScaleY(0.975f);
    }

    public String getHintColorName() {
        return hintColorName;
    }

    public int getFillColor() {
        return fillColor;
    }

    public Point getPosition() {
        return position;
    }

    public Object getObject() {
        return object;
    }

    public String getFillColorName() {
        return fillColorName;
    }

    public void set(Object object) {
        this.object = object;
    }

    public void setBehave(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as a
        // bad hex form. The colour is painted right away, whatever the filled flag says.
        fillColor = Color.parseColor(color);
        fillColorName = color;
        setBackgroundColor(Color.parseColor(color));
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }
}
