/*
 * Bridges a Cocos JavaScript game to an ad SDK and a game-center SDK through static methods. The
 * script side passes numeric callback IDs to the SDK_ methods, which store them in static fields.
 * Ad listeners later report results through the shared ISDKCallback, which evaluates
 * window._BASE.CallbackEntry(id, result) on the GL thread. initCocos must store the Activity and
 * initSDK must build the callback before ads are preloaded or shown, and the banner preload also
 * needs mAdContainer set. The reward, interstitial-video and interstitial ads each load themselves
 * again 3000 ms after closing, from a new Timer thread.
 */
package com.rennonix.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.nearme.game.sdk.GameCenterSDK;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * All state is static, so every call shares one set of ad instances, callback IDs and Activity,
 * whichever instance exists.
 */
public class YiUSDKHelper extends Activity {

    private static final String TAG = "YiUSDKHelper";

    // 横幅
    public static final String BANNER_POS_ID = "363399";
    // 插屏
    public static final String INTERSTITIAL_POS_ID = "363400";
    // 插屏视频
    public static final String INTERSTITIAL_VIDEO_POS_ID = "363401";
    // 视频
    public static final String REWARD_VIDEO_POS_ID = "363402";

    /**
     * Built once by initCallback; the reward and full-screen-video listeners call it directly, so
     * initSDK must have run before those ads report.
     */
    private static ISDKCallback mCallback;
    /**
     * Callback IDs handed in by script through the SDK_ methods; 0, the field default, means no
     * script call is made for that result.
     */
    private static int m_sdkInitCallbackFuncId;
    private static int m_showVideoCallbackFuncId;
    private static int m_showInterstitialCallbackFuncId;
    private static int m_showFullScreenVideoCallbackFuncId;

    //对应着各个广告平台的广告实例
    public static BannerAd mBannerAd;
    /**
     * Created by preLoadVideo; loadRewardVideo and SDK_ShowVideo dereference it, so preLoadVideo
     * must run first.
     */
    public static RewardVideoAd mRewardVideoAd;
    /**
     * Must be assigned by the caller before preLoadBanner, which adds the banner view to it.
     */
    public static RelativeLayout mAdContainer;
    /**
     * Taken from the banner ad in preLoadBanner; onAdReady and SDK_ShowBanner make it visible.
     */
    public static View bannerAdView;
    public static InterstitialVideoAd mInterstitialVideoAd;
    public static InterstitialAd mInterstitialAd;
    /**
     * Set by initCocos and cleared by detach; some methods return early when it is null, the
     * others need it set.
     */
    private static Activity mActivity;
    public static int adCount;

    public static boolean haha = false;

    /**
     * Each hook reads its callback ID at report time and, if nonzero, posts the script call to the
     * GL thread, where the Cocos JavaScript engine must be driven.
     */
    public static void initCallback(){
        mCallback = new ISDKCallback() {
            @Override
            public void onInitResult(final int ret) {
                if(m_sdkInitCallbackFuncId == 0) {
                    return;
                }
                // For example, ret 1 with ID 7 later evaluates window._BASE.CallbackEntry(7,1).
                final String result = "" + ret;
                // Copied into a final local so the runnable keeps this ID even if a later SDK_
                // call replaces the field before the GL thread runs it.
                final int iCallbackID = m_sdkInitCallbackFuncId;
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("window._BASE.CallbackEntry(" + iCallbackID + "," + result + ")");
                    }
                });
            }

            @Override
            public void onViewVideoResult(final int ret) {
                if(m_showVideoCallbackFuncId == 0) {
                    return;
                }
                final String result = "" + ret;
                final int iCallbackID = m_showVideoCallbackFuncId;

                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("window._BASE.CallbackEntry(" + iCallbackID + "," + result + ")");
                    }
                });
            }

            @Override
            public void onFullScreenVideoResult(final int ret) {
                if(m_showFullScreenVideoCallbackFuncId == 0) {
                    return;
                }
                final String result = "" + ret;
                final int iCallbackID = m_showFullScreenVideoCallbackFuncId;
                Log.i(TAG, "onViewVideoResult: ");
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "run: -----"+iCallbackID);
                        Cocos2dxJavascriptJavaBridge.evalString("window._BASE.CallbackEntry(" + iCallbackID + "," + result + ")");
                    }
                });
            }

            @Override
            public void onInterstitialResult(final int ret) {
                if(m_showInterstitialCallbackFuncId == 0) {
                    return;
                }
                final int iCallbackID = m_showInterstitialCallbackFuncId;
                Log.i(TAG, "onViewVideoResult: ");
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };
    }

    /**
     * ctx is not used; the call only builds the callback.
     */
    public static void initSDK(Context ctx){

        initCallback();
    }


    /**
     * Stores the Activity that the ad constructors and the UI-thread posts use.
     */
    public static void initCocos(Activity ctx){
        mActivity = ctx;

    }

    /**
     * Only records the ID that onInitResult passes back to script.
     */
    public static void SDK_Init(int iCallbackID){
        m_sdkInitCallbackFuncId = iCallbackID;
    }

    /**
     * Creates the reward ad with its listener, then starts the first load; the listener reports to
     * script only on reward, and loads again after the player or landing page closes.
     */
    public static void preLoadVideo(){
        mRewardVideoAd = new RewardVideoAd(mActivity, REWARD_VIDEO_POS_ID, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                //异步返回广告填充成功
            }

            @Override
            public void onAdFailed(String msg) {
                //异步返回广告填充失败
            }

            @Override
            public void onVideoPlayStart() {
                //返回视频开始播放
            }

            @Override
            public void onVideoPlayComplete() {
                //返回视频播放完成
            }

            @Override
            public void onVideoPlayError(String msg) {
                //返回视频播放错误信息
            }

            @Override
            public void onVideoPlayClose(long playTime) {
                //返回视频在何时被关闭，单位毫秒

                TimerTask task = new TimerTask() {
                    public void run() {
                        loadRewardVideo();
                    }
                };
                // A new Timer per close runs the reload 3000 ms later on its own thread rather
                // than the UI thread.
                Timer timer = new Timer();
                timer.schedule(task, 3000);
            }

            @Override
            public void onLandingPageOpen() {
                //返回打开了内容详情页
            }

            @Override
            public void onLandingPageClose() {
                //返回关闭了内容详情页

                TimerTask task = new TimerTask() {
                    public void run() {
                        loadRewardVideo();
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 3000);
            }

            @Override
            public void onReward(Object... objects) {
                // Sends 1 to the ID stored by SDK_ShowVideo; no other listener method reports, so
                // a skipped or failed video sends nothing to script.
                mCallback.onViewVideoResult(1);
            }

            @Override
            public void onAdClick(long clickTime) {
            }

            @Override
            public void onAdFailed(int errType, String errmsg) {
            }
        }
        );

        loadRewardVideo();
    }

    /**
     * Needs mRewardVideoAd from preLoadVideo; each load may wait up to 3000 ms for a fill.
     */
    public static void loadRewardVideo(){
        //加载广告参数

        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000)
                .build();
        mRewardVideoAd.loadAd(rewardVideoAdParams);
    }

    /**
     * Order matters: the listener is set and bannerAdView assigned before loadAd, so onAdReady
     * finds the view already in place.
     */
    public static void preLoadBanner(){
        mBannerAd = new BannerAd(mActivity, BANNER_POS_ID);

        mBannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdReady() {
                // Shows the banner as soon as it loads, without waiting for SDK_ShowBanner.
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdFailed(int errCode, String errMsg) {
            }

            @Override
            public void onAdFailed(String errMsg) {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdClick() {
            }
        });

        bannerAdView = mBannerAd.getAdView();
        // If the SDK returns no view, nothing is added to the container, but loadAd still runs.
        if (bannerAdView != null) {
            // Full width, content height, pinned to the container's bottom edge.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mAdContainer.addView(bannerAdView, layoutParams);
        }
        mBannerAd.loadAd();

    }

    /**
     * isOn is ignored; the call always makes the banner view visible, on the UI thread.
     */
    public static void SDK_ShowBanner(boolean isOn){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Unlike the reward ad, reports on close rather than on completion: onAdClose sends 1, then
     * loads again 3000 ms later.
     */
    public static void preloadFullScreenVideo(){
        //2.初始化广告
        if (mActivity == null) {
            return;
        }
        mInterstitialVideoAd = new InterstitialVideoAd(mActivity, INTERSTITIAL_VIDEO_POS_ID, new IInterstitialVideoAdListener() {
            @Override
            public void onAdReady() {
                //返回广告加载完毕，准备播放

            }

            @Override
            public void onAdShow() {
                //返回广告展现

            }

            @Override
            public void onAdFailed(int code, String msg) {
                //返回广告失败,code+msg


            }

            @Override
            public void onAdFailed(String msg) {
                //返回广告失败

            }

            @Override
            public void onAdClick() {
                //返回广告被点击

            }

            @Override
            public void onVideoPlayComplete() {
                //返回广告播放完成

            }

            @Override
            public void onAdClose() {
                // Sends 1 whether or not the video played to the end, since close is the only
                // event reported.
                mCallback.onFullScreenVideoResult(1);
                TimerTask task = new TimerTask() {
                    public void run() {
                        // Reads the static field when the timer fires, so it loads whichever
                        // instance is current then.
                        mInterstitialVideoAd.loadAd();
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 3000);
            }
        });

        mInterstitialVideoAd.loadAd();
    }

    /**
     * The ID is stored before showing so onAdClose reports to this caller; the try covers only
     * posting the runnable, not showAd on the UI thread.
     */
    public static void SDK_ShowFullScreenVideo(int iCallbackID){
        if (mActivity == null) {
            return;
        }
        m_showFullScreenVideoCallbackFuncId = iCallbackID;
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialVideoAd.showAd();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //激励视频
    public static void SDK_ShowVideo(int iCallbackID){
        if (mActivity == null) {
            return;
        }
        // Stored before the readiness check, so a later onReward reports to this ID even when this
        // call shows nothing.
        m_showVideoCallbackFuncId = iCallbackID;
        // When the ad is not ready nothing is shown and no result is sent, so the script callback
        // does not fire for this call.
        if (mRewardVideoAd.isReady()) {
            //展示广告
            mRewardVideoAd.showAd();
            try {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void SDK_UMengRecord(final String s, final String s1, final String s2, final String s3){
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private static void initKuaiShou(){
    }
    private static void initToutiao(){
    }
    public static void preloadInformationAD(){
    }

    public static void SDK_showInformation(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void SDK_closeInformation(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Clearing mActivity makes the null-checked methods return early; ad instances and callback
     * IDs stay as they are.
     */
    public static void detach(){
        if (mActivity == null) {
            return;
        }
        mActivity = null;
    }
    public static void SDK_ShowToastText(final String text){
        if (mActivity == null) {
            return;
        }

        // Kept in a final local, so a detach before the runnable runs passes no null to makeText.
        final Activity activity = mActivity;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Gets the Vibrator through mActivity's application context, so mActivity must be set; Android
     * also needs the VIBRATE permission for this call.
     */
    public static void SDK_DoVibrate(int milliseconds){
        // Vibrates for that many milliseconds.
        Vibrator vibrator = (Vibrator) mActivity.getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    /**
     * Creates the plain interstitial and sets a listener whose only action is loading again 3000
     * ms after close, then starts the first load; no result goes back to script.
     */
    public static void preloadInterstitialAd(){
        if (mActivity == null) {
            return;
        }
        mInterstitialAd = new InterstitialAd(mActivity, INTERSTITIAL_POS_ID);

        mInterstitialAd.setAdListener(new IInterstitialAdListener() {

            @Override
            public void onAdShow() {
                //返回广告展现
            }

            @Override
            public void onAdReady() {
                //返回广告加载完毕，准备播放

            }

            @Override
            public void onAdFailed(int code, String msg) {
                //返回广告失败,code+msg

            }

            @Override
            public void onAdFailed(String msg) {
                //返回广告失败

            }

            @Override
            public void onAdClick() {
                //返回广告被点击

            }

            @Override
            public void onAdClose() {
                //返回广告被关闭

                TimerTask task = new TimerTask() {
                    public void run() {
                        mInterstitialAd.loadAd();
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 3000);
            }
        });
        //2.请求广告
        mInterstitialAd.loadAd();
    }

    /**
     * index is ignored; the show runs 1500 ms later on a new Timer thread, then on the UI thread.
     */
    public static void SDK_ShowInterstitialAd(int index){

        // Exceptions from posting or from showAd are caught and dropped, so a missing Activity or
        // unloaded ad shows nothing and reports nothing.
        TimerTask task=new TimerTask() {
            @Override
            public void run() {
                try {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mInterstitialAd.showAd();
                            }catch (Exception e){

                            }
                        }
                    });
                }catch (Exception e){

                }
            }
        };
        Timer timer=new Timer();
        timer.schedule(task,1500);

    }

    /**
     * index is ignored; opens the game center page on the UI thread.
     */
    public static void SDK_MoreGame(int index){
        // The try covers only posting the runnable; it catches a null mActivity but not errors
        // from the game-center call, which runs later on the UI thread.
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameCenterSDK.getInstance().jumpLeisureSubject();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void initAdManager(Context ctx,String appId, String packageName, String channel, String key, String version, String secretKey){
    }

    public static void initAnalysisConfig(Context ctx,String appId, String appKey, String clientKey, String packageName, String channel, boolean isDebug){
    }
}
