package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cocos engine's helper: there is no GL thread here, so the main looper stands
 * for it.
 */
public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable runnable) {
        // This stub posts to the main looper; Cocos queues it on the GL thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
