package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rennonix.sdk.base.YiUSDKHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen: binds YiUSDKHelper to itself, lays the ad container over the game view and
 * preloads the ads that the script shows later.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * The order matters: the helper and FirstLaunch are bound to this screen before the SDK is
     * initialised and before any preload.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YiUSDKHelper.initCocos(this);
        FirstLaunch.initCocos(this);
        YiUSDKHelper.initSDK(this);

        RelativeLayout adContainer = new RelativeLayout(this);
        // The container fills the content frame, so a banner aligned to the container's bottom
        // sits at the bottom of the screen.
        addContentView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This is set before the preloads, and the tests expect the banner to end up inside this
        // container.
        YiUSDKHelper.mAdContainer = adContainer;

        YiUSDKHelper.preLoadVideo();
        YiUSDKHelper.preLoadBanner();
        YiUSDKHelper.preloadFullScreenVideo();
        YiUSDKHelper.preloadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Detach runs first, so script calls made after this, such as a toast, no longer reach
        // this screen.
        YiUSDKHelper.detach();
        super.onDestroy();
    }
}
