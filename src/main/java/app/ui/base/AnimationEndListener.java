package app.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanex.pixelcity.Playing;
import com.brasanex.pixelcity.R;

import effects.particle.view.ParticleOverlay;

import game.CompletionListener;
import game.board.SoundPlayer;

/**
 * Runs when the solved frames have moved side by side: drops the stars (three, or two when a hint
 * was used), then offers NEXT on the Done button, brings the bar's buttons back and starts the
 * particle effect.
 */
public class AnimationEndListener extends AnimatorListenerAdapter {

    public final Playing playing;

    public AnimationEndListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        playing.findViewById(R.id.frmS1).setVisibility(View.VISIBLE);
        playing.findViewById(R.id.frmS2).setVisibility(View.VISIBLE);
        playing.findViewById(R.id.frmS3).setVisibility(View.VISIBLE);

        playing.playStars(playing.hintUsed ? 2 : 3, new CompletionListener() {
            @Override
            public void onComplete() {
                ((ImageView) playing.findViewById(R.id.ivDone)).setImageResource(R.drawable.click_btn_next);
                ((TextView) playing.findViewById(R.id.tvDone)).setText("NEXT");
                ((ViewGroup) playing.findViewById(R.id.ivDone).getParent()).setVisibility(View.VISIBLE);
                playing.findViewById(R.id.ivDone).setEnabled(true);
                // The bar's buttons, hidden while the frames moved, come back with NEXT.
                for (int id : new int[]{R.id.btnExit, R.id.btnLevels, R.id.btnRetry, R.id.btnSettings}) {
                    playing.findViewById(id).setVisibility(View.VISIBLE);
                    playing.findViewById(id).setEnabled(true);
                }
                SoundPlayer.getInstance(playing.getApplicationContext()).playSound(SoundPlayer.completeSoundId);

                if (playing.overlay == null) {
                    playing.overlay = new ParticleOverlay(playing);
                    ((FrameLayout) playing.findViewById(R.id.frmParent)).addView(playing.overlay);
                }
                playing.overlay.setVisibility(View.VISIBLE);
                playing.overlay.start();
            }
        });
    }
}
