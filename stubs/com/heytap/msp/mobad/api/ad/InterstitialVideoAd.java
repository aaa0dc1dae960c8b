package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

/**
 * Stand-in for the ad SDK's interstitial video: a show plays the video through at once.
 */
public class InterstitialVideoAd extends StandInAd {

    private final IInterstitialVideoAdListener listener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAd() {
        fill();
        listener.onAdReady();
    }

    /**
     * This stub plays nothing: the show, play-complete and close callbacks fire at once.
     */
    public void showAd() {
        if (!take()) {
            listener.onAdFailed(NOT_FILLED, "no ad filled");
            return;
        }
        listener.onAdShow();
        listener.onVideoPlayComplete();
        listener.onAdClose();
    }
}
