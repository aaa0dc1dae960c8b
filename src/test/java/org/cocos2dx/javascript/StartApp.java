/*
 * Runs the app from start to finish in Robolectric and prints what happens. It follows each
 * started activity from the launcher intent onward, grants any permission request, and stops when
 * a screen starts nothing that names a component. It then requires that last screen to be
 * AppActivity and makes the script's YiUSDKHelper calls in order, printing the banner visibility,
 * the toast text and the vibration length. Log output is streamed to standard out, so the bridge's
 * evalString lines and the ad logs appear among the prints.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.rennonix.sdk.base.YiUSDKHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The start: Robolectric plays the phone. Launches the app from its launcher intent, grants what
 * it asks, follows each screen to the game screen, then makes the game script's bridge calls.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // Sends every Log line to standard out, so the script callbacks show up as evalString
        // lines.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = null;
        // Each pass builds the activity that the previous one started; when a screen starts
        // nothing, the loop ends with screen holding the last one reached.
        while (intent != null) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Screen reached: " + screen.getClass().getSimpleName());
            PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            if (request != null) {
                System.out.println("Permissions asked: " + Arrays.toString(request.requestedPermissions) + "; granting them");
                shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
                // new int[n] is all zeros and PERMISSION_GRANTED is 0, so every permission is
                // reported granted; three permissions give {0, 0, 0}.
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            }
            // Runs posted work, so activities started from it are queued before the next intent is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            // Skips intents without a component, such as the permission dialog's, and leaves
            // intent null when nothing else was started.
            do {
                intent = shadowOf(screen).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        // For example, a chain that ends on SplashActivity stops here with an error.
        if (!(screen instanceof AppActivity)) {
            throw new IllegalStateException("The game screen was not reached");
        }

        System.out.println("Script calls SDK_Init(1), SDK_ShowBanner(true), SDK_ShowVideo(2), SDK_ShowFullScreenVideo(3)");
        YiUSDKHelper.SDK_Init(1);
        YiUSDKHelper.SDK_ShowBanner(true);
        YiUSDKHelper.SDK_ShowVideo(2);
        YiUSDKHelper.SDK_ShowFullScreenVideo(3);
        // Runs the posted callbacks and banner work before visibility is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Banner visible: " + (YiUSDKHelper.bannerAdView.getVisibility() == View.VISIBLE));

        System.out.println("Script calls SDK_ShowInterstitialAd(0); waiting 2 s");
        YiUSDKHelper.SDK_ShowInterstitialAd(0);
        // The interstitial waits on a real timer, about 1.5 s in the tests, so a 2 s real sleep
        // followed by an idle lets its show run.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Script calls SDK_ShowToastText, SDK_DoVibrate(200), SDK_MoreGame(0)");
        YiUSDKHelper.SDK_ShowToastText("Hello from the game script");
        YiUSDKHelper.SDK_DoVibrate(200);
        YiUSDKHelper.SDK_MoreGame(0);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // getMilliseconds gives the length of the last vibration, 200 here when SDK_DoVibrate
        // passes its argument through.
        System.out.println("Vibration: " + shadowOf(vibrator).getMilliseconds() + " ms");
    }
}
