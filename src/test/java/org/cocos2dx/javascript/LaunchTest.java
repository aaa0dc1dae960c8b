/*
 * Checks the launch path that starts at the manifest's launcher activity. A FIRST flag in the
 * "com.example.hr_jie" preferences marks the first launch, which asks for permissions with request
 * code 100; once they are answered it initialises the ad SDK where the answer allows and opens
 * SplashActivity, which then opens AppActivity. The launcher activity is looked up through the
 * package manager instead of being named, and started activities are read from Robolectric's queue
 * of started intents. Some tests set Build.VERSION.SDK_INT by reflection and restore it in
 * finally, because which permissions are asked depends on the API level.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test gets a fresh Robolectric application, so preferences and granted permissions start
 * empty unless a test sets them.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Robolectric's application context; its preferences and package manager are the ones the
     * app's own code sees.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity as the phone's launcher does. */
    private Activity launch() throws ClassNotFoundException {
        // The launcher intent carries the launcher activity declared in the manifest, so the test
        // follows whichever class is declared there.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The launcher intent is handed to the activity as on a real launch, and setup takes it
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity started, past the permission dialog's intent, which names no component. */
    private String nextStarted(Activity activity) {
        // Each call removes one intent from the queue. Intents without a component, such as the
        // permission dialog's, are skipped, and null is returned when the queue is empty.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchAsksPermissionsThenInitsAndGoesOnToTheGameScreen() throws Exception {
        Activity first = launch();
        // getBoolean defaults to true when the key is missing, so reading false means the first
        // launch wrote the flag.
        assertFalse(context.getSharedPreferences("com.example.hr_jie", Context.MODE_PRIVATE).getBoolean("FIRST", true));
        PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        // At the test's default API level, the request asks for storage write and fine location,
        // in that order, under code 100.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // Nothing is opened while the request is still waiting for an answer.
        assertNull(nextStarted(first));

        // Granting in the shadow first makes later permission checks agree with the results passed
        // below.
        shadowOf(first.getApplication()).grantPermissions(request.requestedPermissions);
        first.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(SplashActivity.class.getName(), nextStarted(first));
        assertTrue(first.isFinishing());

        // Robolectric only queues the intent from startActivity and does not build the activity,
        // so SplashActivity is built here by hand.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(AppActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchInitsAndOpensSplashWithoutAsking() throws Exception {
        // commit writes before returning, so the flag is already false when the launch reads it.
        context.getSharedPreferences("com.example.hr_jie", Context.MODE_PRIVATE).edit().putBoolean("FIRST", false).commit();
        Activity first = launch();
        // A later launch makes no permission request at all.
        assertNull(shadowOf(first).getLastRequestedPermission());
        assertEquals(SplashActivity.class.getName(), nextStarted(first));
        assertTrue(first.isFinishing());
    }

    private static boolean adSdkInitialised() {
        // The MobAdManager in this project logs under this tag on init, so any line there means
        // init ran.
        return !ShadowLog.getLogsForTag("MobAdManager").isEmpty();
    }

    @Test
    public void firstLaunchWithNothingToAskInitsAndGoesOn() throws Exception {
        // The real API level, saved so it can be restored after each pass.
        int sdk = Build.VERSION.SDK_INT;
        // Phone state is granted in advance for both passes, so it does not trigger a request in
        // either.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // API 22 grants at install; Android 15 with storage and location granted already.
        for (int level : new int[]{Build.VERSION_CODES.LOLLIPOP_MR1, sdk}) {
            // The reflection write changes what Build.VERSION.SDK_INT reports to app code during
            // this pass.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
            try {
                // Clearing the preferences makes each pass a first launch, and clearing the log
                // keeps init from the earlier pass from counting.
                context.getSharedPreferences("com.example.hr_jie", Context.MODE_PRIVATE).edit().clear().commit();
                ShadowLog.clear();
                Activity first = launch();
                assertNull(shadowOf(first).getLastRequestedPermission());
                assertTrue(adSdkInitialised());
                assertEquals(SplashActivity.class.getName(), nextStarted(first));
                assertTrue(first.isFinishing());
            } finally {
                // Restored in finally, so a failed assert cannot leave the fake level behind for
                // later tests.
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            }
            // Granted only after the first pass, so on the second pass at the default level
            // storage and location are already held (with phone state), and nothing is asked.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Test
    public void phoneStateDeniedBelowAndroid10OpensTheGameWithoutInit() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // P is API 28, below Android 10, where the request asks for three permissions with
        // READ_PHONE_STATE first.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            Activity first = launch();
            PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
            assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
            assertEquals(3, request.requestedPermissions.length);

            // With every permission denied, the launch still goes on to SplashActivity but skips
            // ad SDK init.
            first.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            assertFalse(adSdkInitialised());
            assertEquals(SplashActivity.class.getName(), nextStarted(first));
            assertTrue(first.isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
