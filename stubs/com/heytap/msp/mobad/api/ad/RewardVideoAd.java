package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/**
 * Stand-in for the ad SDK's reward video: a show plays the video through at once.
 */
public class RewardVideoAd extends StandInAd {

    private final IRewardVideoAdListener listener;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        Log.i("RewardVideoAd", "loadAd: fetch timeout " + params.fetchTimeout + " ms");
        fill();
        listener.onAdSuccess();
    }

    public boolean isReady() {
        return filled;
    }

    /**
     * This stub plays nothing: start, complete, reward and close fire at once, with play time 0.
     */
    public void showAd() {
        if (!take()) {
            listener.onAdFailed(NOT_FILLED, "no ad filled");
            return;
        }
        listener.onVideoPlayStart();
        listener.onVideoPlayComplete();
        listener.onReward();
        listener.onVideoPlayClose(0);
    }
}
