// Stand-in for the particle-effect view library (a renderer, not rebuilt here): a plain view that
// only knows whether its effect is running.
package effects.particle.view;

import android.content.Context;
import android.view.View;

public class ParticleOverlay extends View {

    public boolean running;

    public ParticleOverlay(Context context) {
        super(context);
    }

    public void start() {
        running = true;
    }

    public void stopEffect() {
        running = false;
    }
}
