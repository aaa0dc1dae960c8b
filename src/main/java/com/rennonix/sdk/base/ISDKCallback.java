/*
 * Declares the four result hooks the ad helper reports through to script.
 */
package com.rennonix.sdk.base;

public interface ISDKCallback {
    void onInitResult(int result);
    void onViewVideoResult(int result);
    void onFullScreenVideoResult(int result);
    void onInterstitialResult(int result);
}
