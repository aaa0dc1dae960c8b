package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/**
 * Stand-in for the ad SDK's interstitial: a show is closed at once.
 */
public class InterstitialAd extends StandInAd {

    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        super(posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        fill();
        listener.onAdReady();
    }

    /**
     * This stub shows nothing: onAdShow and then onAdClose fire at once, with no user dismissal.
     */
    public void showAd() {
        if (!take()) {
            listener.onAdFailed(NOT_FILLED, "no ad filled");
            return;
        }
        listener.onAdShow();
        listener.onAdClose();
    }
}
