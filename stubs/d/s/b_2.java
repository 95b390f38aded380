// Stand-in for AndroidX MultiDexApplication under the name the code uses: a plain Application.
package d.s;

import android.app.Application;

public class b_2 extends Application {
}
