package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's banner listener.
 */
public interface IBannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(int errCode, String errMsg);

    void onAdFailed(String errMsg);

    void onAdClose();

    void onAdClick();
}
