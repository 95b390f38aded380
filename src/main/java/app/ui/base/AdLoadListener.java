package app.ui.base;

import android.view.View;

import com.brasanex.pixelcity.Playing;
import com.google.android.gms.ads.AdListener;

/**
 * Marks the banner as loaded (tag true, which refreshAd and pauseAd read) and shows it.
 */
public class AdLoadListener extends AdListener {

    public final Playing playing;

    public AdLoadListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        playing.adView.setTag(true);
        playing.adView.setVisibility(View.VISIBLE);
    }
}
