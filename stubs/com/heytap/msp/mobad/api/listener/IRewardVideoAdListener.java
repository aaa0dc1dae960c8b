package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's reward video listener.
 */
public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String msg);

    void onAdFailed(int errType, String errMsg);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long playTime);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... objects);

    void onAdClick(long clickTime);
}
