package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/**
 * Stand-in for the ad SDK's banner: its view is a plain "Ad" label on a solid colour.
 */
public class BannerAd extends StandInAd {

    private final TextView adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        super(posId);
        adView = new TextView(activity);
        adView.setText("Ad");
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(192, 96, 0));
        adView.setGravity(Gravity.CENTER);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * In this stub the ad is filled and onAdReady is called inside loadAd; the real SDK fetches an
     * ad first.
     */
    public void loadAd() {
        fill();
        listener.onAdReady();
    }
}
