/*
 * Drives YiUSDKHelper's static calls, the ones the game script makes, on an AppActivity that
 * Robolectric builds fresh for each test. Results are checked through log lines, views, toasts and
 * the vibrator shadow. Script callbacks show up as the bridge's "evalString:" log lines, and they
 * appear only once the main looper has run what was posted to it, so most checks idle that looper
 * first. YiUSDKHelper keeps its state in static fields (the callback, the ad container and the
 * banner view), which the tests read directly or by reflection.
 */
package com.rennonix.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The game script's calls, on the game screen as the app sets it up. */
@RunWith(RobolectricTestRunner.class)
public class YiUSDKHelperTest {

    /**
     * The current test's game screen, kept so a test can reach its views or take it through pause,
     * stop and destroy.
     */
    private ActivityController<AppActivity> game;

    @Before
    public void openGameScreen() {
        // setup runs create, start and resume, so AppActivity.onCreate has already bound
        // YiUSDKHelper, added the ad container and preloaded the four ad kinds before any test
        // body runs.
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Runs what was posted to the main looper, then tells whether the script was called with text. */
    private static boolean scriptCalled(String text) {
        // Queued work runs first, because a callback posted but not yet run would be missed; the
        // match needs the exact text after the "evalString: " prefix.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream().anyMatch(l -> l.msg.equals("evalString: " + text));
    }

    /**
     * Unlike scriptCalled, this matches a substring and does not idle the looper, so callers drain
     * the looper themselves when the log comes from posted work.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void initRecordsTheScriptCallbackId() {
        // 5 is the script's callback id, which must come back as the first argument of
        // CallbackEntry.
        YiUSDKHelper.SDK_Init(5);
        // The stored callback is read by reflection and invoked with result 1, as on a finished
        // init, so the expected script call is CallbackEntry(5,1): id first, then result.
        ISDKCallback callback = ReflectionHelpers.getStaticField(YiUSDKHelper.class, "mCallback");
        callback.onInitResult(1);
        assertTrue(scriptCalled("window._BASE.CallbackEntry(5,1)"));
    }

    @Test
    public void bannerSitsAtTheBottomOfTheContainerAndShows() {
        // bannerAdView is already set when setup returns, and the asserts below show it is already
        // inside the container.
        View banner = YiUSDKHelper.bannerAdView;
        // The container is a child of the window's content frame because onCreate adds it with
        // addContentView, on top of the game view.
        assertSame(game.get().findViewById(android.R.id.content), YiUSDKHelper.mAdContainer.getParent());
        assertSame(YiUSDKHelper.mAdContainer, banner.getParent());
        // getRule returns RelativeLayout.TRUE when the rule is set, so this checks that the banner
        // is pinned to the container's bottom edge.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        // Hidden first, so the visibility check below can pass only if SDK_ShowBanner(true) makes
        // the banner visible again.
        banner.setVisibility(View.GONE);
        YiUSDKHelper.SDK_ShowBanner(true);
        // The looper is idled so that a show posted as work runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void rewardVideoCallsBackOnRewardAndNotWhenUnfilled() {
        YiUSDKHelper.SDK_ShowVideo(7);
        // The video preloaded in onCreate is filled, so this show plays through and id 7 is called
        // back with result 1.
        assertTrue(scriptCalled("window._BASE.CallbackEntry(7,1)"));
        // Right after a show the video is unfilled until the reload 3 s later.
        YiUSDKHelper.SDK_ShowVideo(9);
        // The first show used up the filled ad, so id 9 gets no success callback.
        assertFalse(scriptCalled("window._BASE.CallbackEntry(9,1)"));
        // No "not filled" log under the RewardVideoAd tag either, which shows the second request
        // was turned away before RewardVideoAd.showAd ran.
        assertFalse(logged("RewardVideoAd", "not filled"));
    }

    @Test
    public void fullScreenVideoCallsBackOnClose() {
        YiUSDKHelper.SDK_ShowFullScreenVideo(8);
        // Idling inside scriptCalled lets the posted callback run; the expected call is
        // CallbackEntry(8,1).
        assertTrue(scriptCalled("window._BASE.CallbackEntry(8,1)"));
    }

    @Test
    public void interstitialShowsAboutOneAndAHalfSecondsLater() throws InterruptedException {
        // Wall-clock time is used because the delay does not run on the looper's clock, so idling
        // alone cannot move it forward.
        long start = System.currentTimeMillis();
        YiUSDKHelper.SDK_ShowInterstitialAd(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the call and a looper drain nothing is shown yet, because the show waits out
        // the delay.
        assertFalse(logged("InterstitialAd", "shown"));
        // The delay runs on a real timer thread, so real time is waited for.
        long deadline = start + 5000;
        // Polls every 50 ms for up to 5 s, idling each round so a show handed to the looper by the
        // timer runs; the 5 s bound stops a missing show from hanging the test.
        while (!logged("InterstitialAd", "shown") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(logged("InterstitialAd", "shown"));
        // 1400 rather than 1500 gives 100 ms of slack for timer precision: a show 1500 ms after
        // start passes, while one at 1000 ms fails.
        assertTrue(System.currentTimeMillis() - start >= 1400);
    }

    @Test
    public void toastShowsTheTextUntilTheGameScreenIsDestroyed() {
        YiUSDKHelper.SDK_ShowToastText("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // The toast must use the long duration, not the short one.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // Destroying the game screen must stop later toasts, so "bye" adds none and the count
        // stays at 1.
        game.pause().stop().destroy();
        YiUSDKHelper.SDK_ShowToastText("bye");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void vibratesForTheGivenMilliseconds() {
        YiUSDKHelper.SDK_DoVibrate(200);
        Vibrator vibrator = (Vibrator) game.get().getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow of the screen's vibrator service reports that it is running and that its
        // length is the 200 ms passed in.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void moreGameAsksForTheLeisurePage() {
        YiUSDKHelper.SDK_MoreGame(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The GameCenterSDK in this project logs "leisure page asked for" from jumpLeisureSubject,
        // so the log shows SDK_MoreGame reached that call.
        assertTrue(logged("GameCenterSDK", "leisure page"));
    }
}
