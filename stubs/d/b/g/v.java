// Stand-in for AppCompat's AppCompatImageView under the name the code uses: a plain ImageView.
package d.b.g;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class v extends ImageView {

    public v(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
